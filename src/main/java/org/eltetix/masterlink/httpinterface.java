package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.StringUtils;

/** Code module that talks to the club's server: named parameters and POST requests. */
public class httpinterface {
	/**
	 * Null until _process_globals runs, so setting or reading a parameter before then throws a
	 * NullPointerException.
	 */
	private static java.util.HashMap<String, String> _parameters = null;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String _process_globals() throws Exception {
		_parameters = new java.util.HashMap<String, String>();
		return "";
	}

	public static String _setparameter(BA ba, String name, String value) throws Exception {
		_parameters.put(name, value);
		return "";
	}

	/** The parameter, or "" when it was never set. */
	public static String _getparameter(BA ba, String name) throws Exception {
		String value = _parameters.get(name);
		return value == null ? "" : value;
	}

	/** The login parameters as one query string. */
	public static String _buildargs(BA ba) throws Exception {
		return "OrgID=" + _getparameter(ba, "OrgID") + "&User=" + _getparameter(ba, "User") + "&Password=" + _getparameter(ba, "Password") + "&Package=" + _getparameter(ba, "Package");
	}

	/** Posts body to BasePath + page; jobdone reaches target when the answer is in. */
	public static String _sendurlpost(BA ba, String jobName, Object target, String page, String body) throws Exception {
		// The default timeout is 30 seconds, which _sendurlposttimeout turns into 30000 ms.
		return _sendurlposttimeout(ba, jobName, target, page, body, 30);
	}

	public static String _sendurlposttimeout(BA ba, String jobName, Object target, String page, String body, int seconds) throws Exception {
		httpjob job = new httpjob();
		job._initialize(ba, jobName, target);
		// httpjob's timeout is in milliseconds: 30 seconds gives 30000.
		job._timeout = seconds * 1000;
		// BasePath and page are joined as plain text, so BasePath must already end where page
		// begins, for example with a slash.
		job._poststring(_getparameter(ba, "BasePath") + page, body);
		return "";
	}

	/** Posts the login (url-encoded) followed by args. */
	public static String _sendencryptrequest(BA ba, String jobName, Object target, String page, String args) throws Exception {
		// Encoding keeps the login's & and = inside the single LoginID value. args is appended
		// raw, so it must start with "&" to form its own field.
		return _sendurlpost(ba, jobName, target, page, "LoginID=" + new StringUtils().EncodeUrl(_buildargs(ba), "UTF8") + args);
	}
}
