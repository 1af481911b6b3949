package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Code module of shared helpers: the app's folder and current date, the one database connection
 * with its shared databasemtt, field and XML attribute readers, dialogs and toasts.
 */
public class mtt {
	/**
	 * Empty until _initialize sets it to the internal folder.
	 */
	public static String _filefolder = "";
	public static datemtt _currdate = null;
	public static anywheresoftware.b4a.sql.SQL _sql1 = null;
	public static boolean _createdb = false;
	public static databasemtt _dbcontact = null;
	// column types for recordsetmtt; -1 marks an untyped column
	public static final int _typestring = 1;
	public static final int _typedate = 2;
	public static final int _typeinteger = 3;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String _process_globals() throws Exception {
		_filefolder = "";
		// These are new objects for each process, and _dbcontact must exist before _initialize
		// calls its _initialize.
		_currdate = new datemtt();
		_sql1 = new anywheresoftware.b4a.sql.SQL();
		_createdb = false;
		_dbcontact = new databasemtt();
		return "";
	}

	public static String _initialize(BA ba) throws Exception {
		_filefolder = Common.File.getDirInternal();
		_dbcontact._initialize(ba);
		return "";
	}

	/** Opens the database file and attaches it to db. */
	public static String _setpath(BA ba, databasemtt db, String file, boolean create) throws Exception {
		realsqldatabase rdb = new realsqldatabase();
		rdb._initialize(ba);
		rdb._databasefile = file;
		// Set before _connect, so the flag is in place while the connection opens.
		_createdb = create;
		rdb._connect();
		// The database is attached only after _connect returns; if _connect throws, db keeps the
		// database it had.
		db._database1 = rdb;
		return "";
	}

	/** Resets the builder and attaches the shared database. */
	public static String _initdb(BA ba, dbmanager db) throws Exception {
		db._initialize(ba);
		// Every builder shares the one _dbcontact, so all of them use the same connection and its
		// commits.
		db._dbcontact = _dbcontact;
		return "";
	}

	/** The field as text; SQL NULL reads "null" and an unknown field "". */
	public static String _getfieldstr(BA ba, recordsetmtt rs, String name) throws Exception {
		databasefieldmtt f = rs._field(name);
		return f == null ? "" : BA.ObjectToString(f._stringvalue());
	}

	/**
	 * An unknown field reads 0, the same as a stored 0.
	 */
	public static int _getfieldint(BA ba, recordsetmtt rs, String name) throws Exception {
		databasefieldmtt f = rs._field(name);
		return f == null ? 0 : f._integervalue();
	}

	public static String _parserget(BA ba, SaxParser.AttributesWrapper attributes, String name) throws Exception {
		// The empty namespace matches attributes without a prefix, and a missing attribute reads
		// "".
		String value = attributes.GetValue2("", name);
		return value == null ? "" : value;
	}

	public static String _progressdlgshow(BA ba, String message) throws Exception {
		Common.ProgressDialogShow(ba, BA.ObjectToCharSequence(message));
		return "";
	}

	public static String _progressdlghide(BA ba) throws Exception {
		Common.ProgressDialogHide();
		return "";
	}

	public static String _toastmsgshow(BA ba, String message, boolean longDuration) throws Exception {
		Common.ToastMessageShow(BA.ObjectToCharSequence(message), longDuration);
		return "";
	}

	public static File.InputStreamWrapper _stringtoinputstream(BA ba, String text) throws Exception {
		File.InputStreamWrapper in = new File.InputStreamWrapper();
		// The text is encoded as UTF-8 and held whole in memory.
		in.setObject(new java.io.ByteArrayInputStream(text.getBytes("UTF8")));
		return in;
	}

	/** Sets the height of the scroll view's content panel. */
	public static String _adjustcontentheightwidth(BA ba, ScrollViewWrapper sv, int height) throws Exception {
		// Only the height changes; the width stays as it is.
		sv.getPanel().setHeight(height);
		return "";
	}
}
