package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for B4A's HttpUtils2 HttpJob class, written from this app's calls: a POST runs off the
 * main thread (httputils2service) and then raises JobDone(job) on the target component.
 */
public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	/** Read timeout of the request, in milliseconds. */
	public int _timeout = 30000;
	Object target;
	byte[] response = new byte[0];

	public String _initialize(BA ba, String name, Object target) {
		_jobname = name;
		this.target = target;
		return "";
	}

	public String _poststring(String link, String text) {
		httputils2service._submitjob(this, link, text.getBytes(StandardCharsets.UTF_8));
		return "";
	}

	public String _getstring() {
		return new String(response, StandardCharsets.UTF_8);
	}

	public File.InputStreamWrapper _getinputstream() {
		File.InputStreamWrapper in = new File.InputStreamWrapper();
		in.setObject(new java.io.ByteArrayInputStream(response));
		return in;
	}

	/**
	 * Empty here; B4A's HttpJob.Release deletes the temp file that holds the response.
	 */
	public String _release() {
		return "";
	}
}
