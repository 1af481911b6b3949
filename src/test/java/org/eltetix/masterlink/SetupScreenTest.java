/*
 * Exercises the setup screen that stores the login. A good login writes the server address files,
 * a wrong password or an empty user name leaves them unwritten, and the Desktop choice hides the
 * church field and is stored as Desktop. Before each test, a fresh main screen is started with its
 * first dialog accepted. Results are read from the files the app writes in the application's files
 * directory.
 */
package org.eltetix.masterlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupScreenTest {
	private main home;

	@Before
	public void firstRun() throws Exception {
		home = AppRunner.start(AppRunner::pressOk).get();
	}

	/** The user clicks the main screen's setup button. */
	private setupscreen open() {
		home._btnsetup.getObject().performClick();
		return AppRunner.next(home, setupscreen.class).get();
	}

	/** Types the login and clicks save; true when a request went to the server. */
	private boolean save(setupscreen s, String church, String user, String password) throws Exception {
		s._ettext01.setText(church);
		s._ettext02.setText(user);
		s._ettext03.setText(password);
		s._btnsave.getObject().performClick();
		// Pending jobs are read before waitForServer, because the wait is for those jobs to
		// finish.
		boolean sent = httputils2service._pendingjobs > 0;
		AppRunner.waitForServer();
		return sent;
	}

	private static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), "UTF-8");
	}

	@Test
	public void goodLoginAuthenticatesStoresServerAndShowsOnReopen() throws Exception {
		setupscreen s = open();
		// radio2 is the default choice and shows the church field ettext01; choosing radio1
		// (Desktop) hides it.
		assertTrue(s._radio2.getChecked());
		assertTrue(save(s, "FBC101", "leader", "pass123"));
		assertEquals("Authentication successful", ShadowToast.getTextOfLatestToast());
		// Both server files get the same URL, and DBOPT.txt is empty for a login that is not
		// Desktop.
		assertEquals("https://server.example/_ML/", read("DBURL.txt"));
		assertEquals("https://server.example/_ML/", read("DBRepServer.txt"));
		assertEquals("", read("DBOPT.txt"));
		s = open();
		assertEquals("FBC101", s._ettext01.getText());
		assertEquals("leader", s._ettext02.getText());
		assertEquals("pass123", s._ettext03.getText());
		assertTrue(s._radio2.getChecked() && s._ettext01.getVisible());
	}

	@Test
	public void wrongPasswordShowsTheErrorAndStoresNoServer() throws Exception {
		assertTrue(save(open(), "FBC101", "leader", "wrong"));
		assertEquals("Error retrieving authentication information", ShadowToast.getTextOfLatestToast());
		// A failed authentication writes no DBURL.txt.
		assertFalse(file("DBURL.txt").exists());
	}

	@Test
	public void emptyUserNameIsRefusedWithoutSending() throws Exception {
		// With no user name, save returns false: the check stops before any job is queued, and
		// DBGID.txt is never written.
		assertFalse(save(open(), "FBC101", "", "pass123"));
		assertEquals("Please enter a username", ShadowToast.getTextOfLatestToast());
		assertFalse(file("DBGID.txt").exists());
	}

	@Test
	public void desktopChoiceIsStoredAndReopensAsDesktop() throws Exception {
		setupscreen s = open();
		s._radio1.getObject().performClick();
		assertFalse(s._ettext01.getVisible());
		// The church is left empty because its field is hidden for Desktop. DBOPT.txt and
		// DBGID.txt then both hold Desktop.
		assertTrue(save(s, "", "desk", "deskpw"));
		assertEquals("Authentication successful", ShadowToast.getTextOfLatestToast());
		assertEquals("Desktop", read("DBOPT.txt"));
		assertEquals("Desktop", read("DBGID.txt"));
		s = open();
		assertTrue(s._radio1.getChecked());
		assertFalse(s._ettext01.getVisible());
		assertEquals("desk", s._ettext02.getText());
		s._radio2.getObject().performClick();
		assertTrue(s._ettext01.getVisible());
	}
}
