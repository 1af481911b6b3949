/*
 * Drives the check-in screens: a login is written, the app is started, main's check-in button
 * opens a two-column list (mark and name), and an entry screen opens for one member. The entry
 * panel holds pairs of views, a value view (box or number) followed by its label. Tests change
 * values, save, and then check three things: the toast, what the server holds for the current date
 * (read with a direct POST and a regex), and the list's mark after the list resumes. The list is
 * paused before a child screen is built and resumed after it finishes, followed by waitForServer,
 * because the list fetches again on return.
 */
package org.eltetix.masterlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Check-in list, its options and the check-in entry. Changes check-ins of Liam Baker (2), Noah Davis (4) and Lucas Harris (8) only. */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
	/**
	 * Sent as dt in serverCheckins, so only the current date's check-ins come back.
	 */
	private static final String TODAY = new java.text.SimpleDateFormat("M/d/yyyy").format(new java.util.Date());
	private ActivityController<checkinname> list;

	private void openList(String org, String user, String password) throws Exception {
		// An org of "Desktop" also sets the desktop option in the written login. The desktop test
		// relies on this.
		AppRunner.loginAs(org, user, password, org.equals("Desktop"));
		main m = AppRunner.start(null).get();
		m._btncheckin.getObject().performClick();
		list = AppRunner.next(m, checkinname.class);
		AppRunner.waitForServer();
	}

	/** The list's rows as "mark|name", the mark "*" for a member checked in on the current date. */
	private String rows() {
		ViewGroup p = list.get()._svcheckinlist.getPanel().getObject();
		List<String> r = new ArrayList<>();
		// Reads child pairs (mark, name). i + 1 < count drops a trailing odd child. Rows are
		// joined with "\n" plus a trailing "\n", so the first row has no leading "\n", and a
		// "\n|name" pattern can match only later rows.
		for (int i = 0; i + 1 < p.getChildCount(); i += 2)
			r.add(((TextView) p.getChildAt(i)).getText().toString().trim() + "|" + ((TextView) p.getChildAt(i + 1)).getText());
		return String.join("\n", r) + "\n";
	}

	private checkinentry openEntry(String name) throws Exception {
		ViewGroup p = list.get()._svcheckinlist.getPanel().getObject();
		// Names sit at odd indices. The matching name is clicked to select it before the check-in
		// button opens the entry.
		for (int i = 1; i < p.getChildCount(); i += 2)
			if (((TextView) p.getChildAt(i)).getText().toString().equals(name))
				p.getChildAt(i).performClick();
		list.get()._btncheckin.getObject().performClick();
		list.pause();
		checkinentry e = AppRunner.next(list.get(), checkinentry.class).get();
		// The entry's header must show the selected name, which proves the right member was
		// opened.
		assertEquals(name, e._lblheader.getText());
		return e;
	}

	/** Leaves the screen on top; the list shows again. */
	private void back(android.app.Activity screen) throws Exception {
		// After finish and resume, the list fetches again, so waitForServer runs before rows are
		// read.
		screen.finish();
		list.resume();
		AppRunner.waitForServer();
	}

	/** The value view (box or number) of the entry row with this label. */
	private static View cell(checkinentry e, String label) {
		ViewGroup p = e._svcheckinentry.getPanel().getObject();
		// Labels sit at odd indices and each value view comes right before its label: a label at 3
		// returns child 2.
		for (int i = 1; i < p.getChildCount(); i += 2)
			if (((TextView) p.getChildAt(i)).getText().toString().equals(label))
				return p.getChildAt(i - 1);
		throw new AssertionError("no row " + label);
	}

	private static boolean ticked(View box) {
		return ((scrollviews._rowcolbool) box.getTag()).Value;
	}

	private static void save(checkinentry e) throws Exception {
		e._btnsave.getObject().performClick();
		AppRunner.waitForServer();
	}

	/** The member's check-ins on the current date as the server holds them, asked by a plain POST. */
	private static String serverCheckins(String login, int id) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://server.example/_ML/polycommand.php").openConnection();
		c.setDoOutput(true);
		// The package is appended here, inside the encoded LoginID, and dt limits the reply to
		// TODAY.
		c.getOutputStream().write(("LoginID=" + URLEncoder.encode(login + "&Package=ARK", "UTF-8")
				+ "&cmd=query&tables=ArkContact,ArkContactSession&dt=" + TODAY).getBytes("UTF-8"));
		String x = new String(c.getInputStream().readAllBytes(), "UTF-8");
		// Matches the <acdo id="…"/> element, which uses id= where the book reply uses i=, and
		// takes the run of <achk> elements after it. The run is empty when the member has no
		// check-ins for the day.
		Matcher m = Pattern.compile("<acdo id=\"" + id + "\"/>((<achk[^>]*/>)*)").matcher(x);
		assertTrue(x, m.find());
		return m.group(1);
	}

	@Test
	public void checkinIsSentStoredAndMarkedInTheList() throws Exception {
		openList("FBC101", "leader", "pass123");
		String rows = rows();
		for (String row : new String[]{"*|Anderson, Emma", "\n|Baker, Liam", "*|Carter, Olivia", "*|Harris, Lucas", "\n|Davis, Noah"})
			assertTrue(rows, rows.contains(row + "\n"));
		checkinentry e = openEntry("Baker, Liam");
		assertFalse(ticked(cell(e, "Attendance")));
		assertFalse(ticked(cell(e, "Dues Paid")));
		// A box row is ticked by clicking its value view, and the number row is filled through its
		// EditText.
		cell(e, "Bible Brought").performClick();
		((EditText) cell(e, "Verses Said")).setText("3");
		save(e);
		assertEquals("Information saved", ShadowToast.getTextOfLatestToast());
		String server = serverCheckins("OrgID=FBC101&User=leader&Password=pass123", 2);
		// The server gets the ticked box and the typed number as <achk> items, and has none for
		// Attendance, which stayed unticked. The ids are compared as the server sends them.
		assertTrue(server, server.contains("<achk i=\"3\" v=\"3\"/>") && server.contains("<achk i=\"4\" v=\"1\"/>"));
		assertFalse(server, server.contains("i=\"1\""));
		back(e);
		assertTrue(rows(), rows().contains("*|Baker, Liam\n"));
		// Reopening after the list returns shows that the saved values were stored locally and
		// read back into the entry.
		e = openEntry("Baker, Liam");
		assertTrue(ticked(cell(e, "Bible Brought")));
		assertFalse(ticked(cell(e, "Attendance")));
		assertEquals("3", ((EditText) cell(e, "Verses Said")).getText().toString());
	}

	@Test
	public void entryShowsDuesPaidSavesNothingUnchangedAndFirstBoxTogglesAll() throws Exception {
		openList("FBC101", "leader", "pass123");
		checkinentry e = openEntry("Anderson, Emma");
		assertTrue(ticked(cell(e, "Attendance")));
		assertEquals("2", ((EditText) cell(e, "Verses Said")).getText().toString());
		View dues = cell(e, "Dues Paid");
		assertTrue(ticked(dues));
		// The Dues Paid row is ticked but disabled for a member whose dues are already recorded.
		assertFalse(dues.isEnabled());
		save(e);
		assertEquals("No changes, nothing saved", ShadowToast.getTextOfLatestToast());
		// Clicking the first box clears or sets the other boxes with it, while the disabled dues
		// row stays ticked.
		View first = cell(e, "Attendance");
		first.performClick();
		assertFalse(ticked(first) || ticked(cell(e, "Bible Brought")));
		first.performClick();
		assertTrue(ticked(first) && ticked(cell(e, "Bible Brought")));
		assertTrue(ticked(dues) && !dues.isEnabled());
	}

	@Test
	public void aDisabledRowIsStoredLocallyOnlyWhenItIsSent() throws Exception {
		openList("FBC101", "leader", "pass123");
		checkinentry e = openEntry("Harris, Lucas");
		assertTrue(ticked(cell(e, "Dues Paid")) && ticked(cell(e, "Attendance")));
		// clearing the stored check-in sends only that; the dues mark of the disabled row is not sent
		cell(e, "Attendance").performClick();
		save(e);
		// An empty run for member 8 shows that clearing the stored check-in removed it on the
		// server, and the disabled dues mark was not sent.
		assertEquals("", serverCheckins("OrgID=FBC101&User=leader&Password=pass123", 8));
		back(e);
		assertTrue(rows(), rows().contains("\n|Harris, Lucas\n"));
		// checked in again, with the dues mark this time
		e = openEntry("Harris, Lucas");
		cell(e, "Attendance").performClick();
		cell(e, "Bible Brought").performClick();
		save(e);
		String server = serverCheckins("OrgID=FBC101&User=leader&Password=pass123", 8);
		assertTrue(server, server.contains("<achk i=\"1\" v=\"1\"/>") && server.contains("<achk i=\"2\" v=\"1\"/>"));
		back(e);
		assertTrue(rows(), rows().contains("*|Harris, Lucas\n"));
	}

	@Test
	public void saveWithAnOldStampDropsLocalCheckinsAndTheListFetchesThemAgain() throws Exception {
		openList("FBC101", "leader", "pass123");
		checkinentry e = openEntry("Davis, Noah");
		cell(e, "Bible Brought").performClick();
		// Sets the stored check-in stamp to 1, older than the server's, so the server answers that
		// the data must be reloaded.
		arkcalls._setcheckinupdatets(e.activityBA, 1);
		save(e);
		// After that answer, the entry closes by itself and the server still has nothing for
		// member 4.
		assertTrue(e.isFinishing());
		assertEquals("", serverCheckins("OrgID=FBC101&User=leader&Password=pass123", 4));
		list.resume();
		AppRunner.waitForServer();
		String rows = rows();
		// The refetched list still marks a member checked in earlier, while member 4 stays
		// unmarked because the local change was dropped.
		assertTrue(rows, rows.contains("*|Anderson, Emma\n") && rows.contains("\n|Davis, Noah\n"));
	}

	@Test
	public void savedOptionsFilterTheList() throws Exception {
		openList("FBC101", "leader", "pass123");
		list.get()._btnoption.getObject().performClick();
		list.pause();
		checkinoption o = AppRunner.next(list.get(), checkinoption.class).get();
		// The choice is answered from a posted message while the app waits on the Book dialog.
		AppRunner.pick(o._svoption, "Book", "Explorers Book 1");
		o._btnsave.getObject().performClick();
		assertTrue(o.isFinishing());
		back(o);
		String rows = rows();
		// the saved options also hold the name display order, first name first
		assertTrue(rows, rows.contains("|Liam Baker\n") && rows.contains("|Mason Foster\n"));
		assertFalse(rows, rows.contains("Emma"));
		openList("FBC101", "leader", "pass123"); // a new start keeps them
		assertEquals(rows, rows());
	}

	@Test
	public void desktopListComesFromCheckinlistAndACheckinMarksIt() throws Exception {
		openList("Desktop", "desk", "deskpw");
		String rows = rows();
		// The desktop list must show these three names in this order, first name first.
		assertTrue(rows, rows.indexOf("|Grace Miller\n") >= 0 && rows.indexOf("|Grace Miller\n") < rows.indexOf("|Henry Moore\n")
				&& rows.indexOf("|Henry Moore\n") < rows.indexOf("|Chloe Nelson\n"));
		checkinentry e = openEntry("Chloe Nelson");
		cell(e, "Bible Brought").performClick();
		save(e);
		assertEquals("Information saved", ShadowToast.getTextOfLatestToast());
		back(e);
		assertTrue(rows(), rows().contains("*|Chloe Nelson\n"));
		// the check-in is taken back, leaving the server's data as it was
		e = openEntry("Chloe Nelson");
		// A second click unticks the box again, so the save clears the check-in. The final server
		// check shows nothing is left for member 23.
		cell(e, "Bible Brought").performClick();
		save(e);
		back(e);
		assertTrue(rows(), rows().contains("\n|Chloe Nelson\n"));
		assertEquals("", serverCheckins("OrgID=Desktop&User=desk&Password=deskpw", 23));
	}
}
