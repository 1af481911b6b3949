/*
 * Drives the book screens as a user would: each test writes a login, starts the app through
 * AppRunner, clicks main's book button and walks down to units and sections by clicking the views
 * the activities build. Each list is a scroll view whose panel holds a flat grid of views, a fixed
 * number per row, so rows() and cell() find things by index arithmetic. Results are checked three
 * ways: on screen, in the local table through mtt, and on the server by a direct POST whose reply
 * is matched with a regex. A parent controller is paused before AppRunner.next builds the child
 * screen, and resumed after the child finishes so its list is read again.
 */
package org.eltetix.masterlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Book list, its options, units and sections. Signs sections of Ava Evans (5) and Mason Foster (6) only. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {
	/**
	 * Formatted once when the class loads, without leading zeros, as the section rows show a date
	 * and as PostDate is sent.
	 */
	private static final String TODAY = new SimpleDateFormat("M/d/yyyy").format(new Date());
	/**
	 * Only the inner query string is URL-encoded, as one value, so its & and = reach the server
	 * inside LoginID instead of splitting the request body.
	 */
	private static final String LOGIN = "LoginID=" + URLEncoder.encode("OrgID=FBC101&User=leader&Password=pass123&Package=ARK", java.nio.charset.StandardCharsets.UTF_8);
	/**
	 * Kept in fields so later steps can pause and resume these screens after a child screen
	 * finishes.
	 */
	private ActivityController<bookname> list;
	private ActivityController<bookunitlist> units;

	private void openList() throws Exception {
		// Not a desktop login. AppRunner.start clears every component's processBA, so calling this
		// again acts as a fresh app start.
		AppRunner.loginAs("FBC101", "leader", "pass123", false);
		main m = AppRunner.start(null).get();
		m._btnbook.getObject().performClick();
		list = AppRunner.next(m, bookname.class);
		// The book list fetches from the server when it opens, so rows are read only after every
		// pending job has been answered.
		AppRunner.waitForServer();
	}

	/** The rows of a list as "a|b|..\n" (texts trimmed, a check box as ""), after a leading "\n". */
	private static String rows(ScrollViewWrapper sv, int cols) {
		ViewGroup p = sv.getPanel().getObject();
		// Rows are built from the panel's children in order, and every cols-th child ends a row:
		// with cols 2, children 0 and 1 give "\na|b\n". A child that is not a TextView, such as a
		// check box image, adds an empty cell.
		StringBuilder b = new StringBuilder("\n");
		for (int i = 0; i < p.getChildCount(); i++) {
			View v = p.getChildAt(i);
			b.append(v instanceof TextView ? ((TextView) v).getText().toString().trim() : "").append((i + 1) % cols == 0 ? "\n" : "|");
		}
		return b.toString();
	}

	/** The view at column col (0 = first) of the row whose column key holds text. */
	private static View cell(ScrollViewWrapper sv, int cols, int key, String text, int col) {
		ViewGroup p = sv.getPanel().getObject();
		// Only the key column of each row is tested: with cols 3 and key 1, children 1, 4, 7… are
		// compared, and a match at child 4 returns child 4 - 1 + col, so col 0 is child 3.
		for (int i = key; i < p.getChildCount(); i += cols)
			if (((TextView) p.getChildAt(i)).getText().toString().trim().equals(text))
				return p.getChildAt(i - key + col);
		// Fails the test instead of returning null, and the message names the text that was not
		// found.
		throw new AssertionError("no row " + text);
	}

	private void openUnits(String name) throws Exception {
		// The book list has two columns, a mark and a name. The name cell is both the search key
		// and the view that gets clicked before Open.
		cell(list.get()._svbooklist, 2, 1, name, 1).performClick();
		list.get()._btnopen.getObject().performClick();
		// The list is paused before the units screen is built, so list.resume() can later bring it
		// back.
		list.pause();
		units = AppRunner.next(list.get(), bookunitlist.class);
	}

	private booksectionlist openSections(String unit) throws Exception {
		// The units grid has three columns, with the unit description in column 2, so the
		// description cell is the one clicked.
		cell(units.get()._svunits, 3, 2, unit, 2).performClick();
		units.get()._btnopen.getObject().performClick();
		units.pause();
		return AppRunner.next(units.get(), booksectionlist.class).get();
	}

	private static boolean ticked(View box) {
		// The check state is read from the tag that the scrollviews code keeps on the box, not
		// from its image.
		return ((scrollviews._rowcolbool) box.getTag()).Value;
	}

	private static boolean shows(View box, String image) throws Exception {
		// The box's bitmap is compared pixel by pixel with an asset image, which shows which image
		// the app chose for the row's state.
		return ((BitmapDrawable) ((ImageView) box).getDrawable()).getBitmap().sameAs(Common.LoadBitmap(Common.File.getDirAssets(), image).getObject());
	}

	private static void save(booksectionlist s) throws Exception {
		s._btnsave.getObject().performClick();
		AppRunner.waitForServer();
	}

	/** The member's signed sections as the server holds them ("<asec .../>..."), asked by a plain POST. */
	private static String server(String page, String args, int id) throws Exception {
		// Posts straight to the server with HttpURLConnection, outside the app's http job service,
		// so what the server holds is read independently of the app.
		HttpURLConnection c = (HttpURLConnection) new URL("https://server.example/_ML/" + page).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write((LOGIN + args).getBytes("UTF-8"));
		String x = new String(c.getInputStream().readAllBytes(), "UTF-8");
		// An id of 0 returns the raw reply; the stale-stamp test uses this to post an update.
		if (id == 0)
			return x;
		// Group 1 is the run of <asec .../> elements right after the member's <abdo> element. It
		// is empty when the member has no signed sections.
		Matcher m = Pattern.compile("<abdo i=\"" + id + "\"[^>]*/>((<asec[^>]*/>)*)").matcher(x);
		assertTrue(x, m.find());
		return m.group(1);
	}

	@Test
	public void listMarksTodaysSectionsAndUnitsShowProgress() throws Exception {
		openList();
		String rows = rows(list.get()._svbooklist, 2);
		// The "\n" before an unmarked name keeps "|name" from matching inside a "*|name" row.
		for (String row : new String[]{"*|Anderson, Emma", "\n|Baker, Liam", "*|Carter, Olivia", "\n|Harris, Lucas"})
			assertTrue(rows, rows.contains(row + "\n"));
		openUnits("Anderson, Emma");
		assertEquals("Anderson, Emma / Sparrows Book", units.get()._lblname.getText());
		rows = rows(units.get()._svunits, 3);
		assertTrue(rows, rows.contains("\n*|D -|Unit 1 Creation\n") && rows.contains("\n||Unit 2 Noah\n"));
		// The units screen is finished and the list resumed, so openUnits can start from the list
		// again.
		units.get().finish();
		list.resume();
		openUnits("Baker, Liam");
		rows = rows(units.get()._svunits, 3);
		assertTrue(rows, rows.contains("\n|1 -|Unit 1 Abraham\n") && rows.contains("\n||Unit 2 Joseph\n"));
	}

	@Test
	public void signedSectionsGoToTheServerTheLocalTableAndTheLists() throws Exception {
		openList();
		openUnits("Evans, Ava");
		booksectionlist s = openSections("Unit 2 Daniel");
		assertEquals("Evans, Ava / Unit 2 Daniel", s._lblname.getText());
		// Clicking column 0 (the box) or column 1 (the number) ticks a row. Each ticked row shows
		// TODAY in column 2, while 2.3 stays blank.
		cell(s._svsections, 3, 1, "2.1", 0).performClick();
		cell(s._svsections, 3, 1, "2.2", 1).performClick();
		assertEquals("\n|2.1|" + TODAY + "\n|2.2|" + TODAY + "\n|2.3|\n", rows(s._svsections, 3));
		save(s);
		// The same day is written in three formats: M/d/yyyy on screen, MM/dd/yyyy in the server
		// reply and yyyy-MM-dd in the local table.
		String mmdd = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
		assertEquals("<asec i=\"22\" dt=\"" + mmdd + "\"/><asec i=\"23\" dt=\"" + mmdd + "\"/>",
				server("polycommand.php", "&cmd=query&tables=ArkContact,ArkContactSection", 5));
		// The query is run on the app's local contact database with member id 5 as a bound
		// parameter, in section id order.
		recordsetmtt rs = mtt._dbcontact._sqlselect("SELECT SectionDefinitionID, ArkContactSectionDate FROM ArkContactSection WHERE ArkContactID = ? ORDER BY SectionDefinitionID", 5);
		String local = "";
		for (rs._movefirst(); !rs._eof(); rs._movenext())
			local += mtt._getfieldstr(s.activityBA, rs, "SectionDefinitionID") + " " + mtt._getfieldstr(s.activityBA, rs, "ArkContactSectionDate") + ";";
		String iso = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("22 " + iso + ";23 " + iso + ";", local);
		s.finish();
		// Resuming each parent in turn shows that both the units and the list pick up the new
		// sections: the "2 -" progress and the "*" marks.
		units.resume();
		assertTrue(rows(units.get()._svunits, 3), rows(units.get()._svunits, 3).contains("\n*|2 -|Unit 2 Daniel\n"));
		units.get().finish();
		list.resume();
		assertTrue(rows(list.get()._svbooklist, 2).contains("\n*|Evans, Ava\n"));
	}

	@Test
	public void earlierSectionIsDisabledAndUnchangedSaveSendsNothing() throws Exception {
		openList();
		openUnits("Anderson, Emma");
		booksectionlist s = openSections("Unit 1 Creation");
		// 14 × 86,400,000 ms is fourteen days back, formatted as the rows show it.
		String earlier = new SimpleDateFormat("M/d/yyyy").format(new Date(System.currentTimeMillis() - 14 * 86400000L));
		View old = cell(s._svsections, 3, 1, "1.1", 0);
		// A section dated on an earlier day is ticked, shows the disabled image and cannot be
		// clicked, while one dated today shows the normal checked image.
		assertTrue(ticked(old) && shows(old, "disabled_checks.png") && !old.isEnabled());
		View today = cell(s._svsections, 3, 1, "1.3", 0);
		assertTrue(ticked(today) && shows(today, "checked_boxs.png") && !shows(today, "disabled_checks.png"));
		// Clicking the number cell of the disabled row must not untick it or change its date.
		cell(s._svsections, 3, 1, "1.1", 1).performClick();
		assertTrue(ticked(old));
		assertEquals(earlier, ((TextView) cell(s._svsections, 3, 1, "1.1", 2)).getText().toString());
		save(s);
		assertEquals("No changes, nothing saved", ShadowToast.getTextOfLatestToast());
		// Zero pending jobs after the toast shows that nothing was sent to the server.
		assertEquals(0, httputils2service._pendingjobs);
	}

	@Test
	public void staleStampMakesTheServerAnswerReloadAndSectionsAreFetchedAgain() throws Exception {
		openList();
		openUnits("Foster, Mason");
		booksectionlist s = openSections("Unit 1 Abraham");
		// another device signs section 1.2 (8) in between, which moves the server's stamp on
		server("sectionupdate.php", "&Section8=1&ArkID=6&PostDate=" + TODAY + "&dt=9000000000000000", 0);
		// 1.1 is ticked only locally. The save then meets the newer server stamp, and the answer
		// makes the screen reload, so 1.1 comes back unticked and 1.2 shows as signed.
		cell(s._svsections, 3, 1, "1.1", 0).performClick();
		save(s);
		assertEquals("\n|1.1|\n|1.2|" + TODAY + "\n|1.3|\n", rows(s._svsections, 3));
		assertFalse(ticked(cell(s._svsections, 3, 1, "1.1", 0)));
		assertTrue(ticked(cell(s._svsections, 3, 1, "1.2", 0)));
		String signed = server("polycommand.php", "&cmd=query&tables=ArkContact,ArkContactSection", 6);
		// The server holds the section signed in between, and id 7 is checked to be absent, so the
		// local tick was not sent.
		assertTrue(signed, signed.contains("i=\"8\"") && !signed.contains("i=\"7\""));
	}

	@Test
	public void savedOptionsFilterTheList() throws Exception {
		openList();
		list.get()._btnoptions.getObject().performClick();
		list.pause();
		bookoption o = AppRunner.next(list.get(), bookoption.class).get();
		// The dialog answer is posted before the option button is clicked, so it runs while the
		// app waits on the list dialog.
		AppRunner.pick(o._svoptions, "Book", "Navigators Book");
		o._btnsave.getObject().performClick();
		// Saving the options closes the option screen, and the resumed list fetches again with the
		// new filter.
		assertTrue(o.isFinishing());
		list.resume();
		AppRunner.waitForServer();
		String rows = rows(list.get()._svbooklist, 2);
		// the options also set the name order: "First Name  Last Name"
		assertTrue(rows, rows.contains("|Ava Evans\n"));
		assertFalse(rows, rows.contains("Anderson"));
		// A fresh process start rebuilds the list, and the rows must equal the filtered ones, so
		// the options outlast the process.
		openList(); // a new start keeps them
		assertEquals(rows, rows(list.get()._svbooklist, 2));
	}
}
