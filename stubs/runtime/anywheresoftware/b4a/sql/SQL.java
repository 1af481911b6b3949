package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/** Stand-in for B4A's SQL library, over android.database.sqlite; values are bound with their types. */
public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
				createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
	}

	public boolean IsInitialized() {
		return db != null && db.isOpen();
	}

	public void ExecNonQuery(String statement) {
		db.execSQL(statement);
	}

	public void ExecNonQuery2(String statement, List args) {
		db.execSQL(statement, args.getObject().toArray());
	}

	public Cursor ExecQuery(String query) {
		return db.rawQuery(query, null);
	}

	/** A query whose ? marks take args in order: numbers bind as numbers, null as NULL, the rest as text. */
	public Cursor ExecQuery2(String query, final Object[] args) {
		// This stub takes objects and binds numbers as numbers, whereas B4A's ExecQuery2 takes a
		// String array and binds each value as text.
		return db.rawQueryWithFactory((d, driver, table, q) -> {
			for (int i = 0; i < args.length; i++) {
				Object a = args[i];
				if (a == null)
					q.bindNull(i + 1);
				else if (a instanceof Integer || a instanceof Long)
					q.bindLong(i + 1, ((Number) a).longValue());
				else if (a instanceof Number)
					q.bindDouble(i + 1, ((Number) a).doubleValue());
				else
					q.bindString(i + 1, String.valueOf(a));
			}
			return new SQLiteCursor(driver, table, q);
		}, query, null, null);
	}

	public void BeginTransaction() {
		db.beginTransaction();
	}

	public void TransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void EndTransaction() {
		db.endTransaction();
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getColumnCount() {
			return getObject().getColumnCount();
		}

		public int getRowCount() {
			return getObject().getCount();
		}

		public String GetColumnName(int index) {
			return getObject().getColumnName(index);
		}

		public void setPosition(int position) {
			getObject().moveToPosition(position);
		}

		public double GetDouble2(int index) {
			return getObject().getDouble(index);
		}

		public String GetString2(int index) {
			return getObject().getString(index);
		}

		public byte[] GetBlob2(int index) {
			return getObject().getBlob(index);
		}

		public byte[] GetBlob(String column) {
			return getObject().getBlob(getObject().getColumnIndexOrThrow(column));
		}

		public void Close() {
			getObject().close();
		}
	}
}
