package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for B4A's HttpUtils2Service, written from this app's calls: sends each job's request on
 * a worker thread through the JDK's HttpURLConnection, then raises jobdone on the main thread.
 */
public class httputils2service {
	/**
	 * Jobs run one at a time here; B4A's HttpUtils2Service runs them concurrently.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	/** Jobs sent whose jobdone has not been raised yet. */
	public static int _pendingjobs = 0;

	public static void _submitjob(final httpjob job, final String link, final byte[] body) {
		_pendingjobs++;
		worker.execute(() -> {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
				c.setConnectTimeout(30000);
				c.setReadTimeout(job._timeout);
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = c.getOutputStream()) {
					out.write(body);
				}
				job._success = c.getResponseCode() < 300;
				try (InputStream in = job._success ? c.getInputStream() : c.getErrorStream()) {
					job.response = in == null ? new byte[0] : in.readAllBytes();
				}
				if (!job._success)
					job._errormessage = job._getstring();
			} catch (Exception e) {
				job._success = false;
				job._errormessage = e.toString();
			}
			new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
				_pendingjobs--;
				BA.raiseOnComponent(job.target, "jobdone", job);
			});
		});
	}
}
