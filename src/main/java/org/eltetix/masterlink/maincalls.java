package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;

/** Code module of the main screen's shared values: row height, the admin flag, tables and dates. */
public class maincalls {
	public static int _rowheight = 0;
	public static boolean _isuseradmin = false;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String _process_globals() throws Exception {
		_rowheight = 0;
		_isuseradmin = false;
		return "";
	}

	/** The admin flag kept in UserAdmin.txt; false until the server has sent it. */
	public static boolean _getuseradmin(BA ba) throws Exception {
		// Exists is checked first, so a missing file reads false instead of failing. Only the
		// exact text "true" counts, so "True" or a trailing newline reads false.
		return Common.File.Exists(mtt._filefolder, "UserAdmin.txt") && Common.File.ReadString(mtt._filefolder, "UserAdmin.txt").equals("true");
	}

	public static String _setuseradmin(BA ba, boolean admin) throws Exception {
		// Writes "true" or "false", the same text _getuseradmin compares against.
		Common.File.WriteString(mtt._filefolder, "UserAdmin.txt", String.valueOf(admin));
		_isuseradmin = admin;
		return "";
	}

	public static String _droptable(BA ba, String table, boolean commit) throws Exception {
		// The table name goes straight into the SQL, so it must be a plain name. IF EXISTS makes
		// dropping a missing table a no-op.
		mtt._dbcontact._sqlexecute("DROP TABLE IF EXISTS " + table);
		// With commit false, the caller can drop several tables and commit once.
		if (commit) {
			mtt._dbcontact._commit();
		}
		return "";
	}

	public static String _setcheckboximage(BA ba, ImageViewWrapper iv, boolean checked, boolean editable) throws Exception {
		scrollviews._setcheckboximage(ba, iv, checked, editable, _rowheight);
		return "";
	}

	/** Asks for a date in a modal dialog; cancel leaves the date as it was. */
	public static String _getdate(BA ba, final datemtt date, String title) throws Exception {
		java.util.Calendar c = java.util.Calendar.getInstance();
		// 0 or less means no date yet, so the dialog opens on today.
		if (date._totalseconds > 0) {
			c.setTimeInMillis(date._totalseconds);
		}
		android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(BA.currentActivity, (view, year, month, day) -> {
			java.util.Calendar picked = java.util.Calendar.getInstance();
			// clear() drops the current time of day, so the stored value is local midnight of the
			// chosen day, in milliseconds. The month is 0-based in both the dialog and Calendar.
			picked.clear();
			picked.set(year, month, day);
			date._totalseconds = picked.getTimeInMillis();
		}, c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
		dialog.setTitle(title);
		Common.ShowModal(dialog);
		return "";
	}
}
