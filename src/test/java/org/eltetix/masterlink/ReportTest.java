/*
 * Checks the report list, each report's option screen, and the query string built from the
 * options, through to the PDF the server returns. openList logs in and fixes the app's current
 * date so that the default school-year dates are predictable. It keeps the list's
 * ActivityController so openReport can pause and resume the list before each tap. The output of
 * buildreportarg gets a trailing & so that every parameter can be matched as &Name=value&.
 */
package org.eltetix.masterlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	private ActivityController<reportlist> list;

	@Test
	public void listShowsTheReportsInOrderAndOptionsShowTheirDefaults() throws Exception {
		openList("leader", "pass123", "03/05/2026");
		assertEquals(List.of("Member Roster", "Attendance Summary"), texts(list.get()._svreportlist.getPanel().getObject()));
		reportoption screen = openReport("Member Roster");
		assertEquals("Member Roster", screen._lbltitle.getText());
		Map<String, String> o = options(screen);
		// Club, Book and Grade show a single space until picked, while Groups, Teams and Colors
		// show an empty string. With the date set to 3/5/2026, From and To span 8/1/2025 to
		// 7/31/2026.
		assertEquals(List.of("Club", "Book", "Grade", "Groups", "Teams", "Colors", "Dues paid only", "Sort", "From", "To"), new ArrayList<>(o.keySet()));
		assertEquals(List.of(" ", " ", " ", "", "", "", "No", "Alphabetical", "8/1/2025", "7/31/2026"), new ArrayList<>(o.values()));
		// from August 1 on the school year is the current one
		mtt._currdate._setdate("08/01/2026", "MM/dd/yyyy");
		// Setting the date to 8/1/2026 moves the span to 8/1/2026 through 7/31/2027. The screen is
		// reopened so its defaults are taken from the new date.
		o = options(openReport("Member Roster"));
		assertEquals("8/1/2026", o.get("From"));
		assertEquals("7/31/2027", o.get("To"));
		o = options(openReport("Attendance Summary"));
		assertEquals("8/1/2026", o.get("As of"));
		assertEquals("Clubbers", o.get("Group Type"));
		assertEquals("4", o.get("Weeks"));
		assertEquals("Summary", o.get("Format"));
		// an option without a label keeps its place; a checkbox without a default still offers Yes/No
		reportoption summary = openReport("Attendance Summary");
		// The unlabelled option's button text is empty, so the map keys it by "". Its value Phone
		// is sent first in the argument, as Source=Phone.
		assertEquals("Phone", options(summary).get(""));
		// Index 0 of the Show notes choices is Yes. A single-choice list closes on the tap, so no
		// OK press is needed.
		AppRunner.answerDialog(d -> tick(d, 0));
		press(summary, "Show notes");
		String arg = reportoptioncalls._buildreportarg(summary.activityBA, summary._svoptions) + "&";
		// IncludeVisitors=1 is present without being touched, so it is that option's default.
		// ShowNotes=1 ends the string because Show notes is the last option.
		assertTrue(arg, arg.startsWith("&Source=Phone&SessionID=RS:") && arg.contains("&IncludeVisitors=1&") && arg.endsWith("&ShowNotes=1&"));
	}

	@Test
	public void chosenOptionsGoToTheArgumentsAndTheGeneratedReport() throws Exception {
		openList("leader", "pass123", "03/05/2026");
		reportoption screen = openReport("Member Roster");
		// The third Club entry is Explorers, which is sent as ClubID=2.
		AppRunner.answerDialog(d -> tick(d, 2));
		press(screen, "Club");
		// Colors allows several ticks and needs OK to keep them. Ticking entries 0 and 2 shows
		// "Red / Green", while the argument sends RS: followed by ID,name pairs: 1,Red,3,Green.
		AppRunner.answerDialog(d -> {
			tick(d, 0);
			tick(d, 2);
			AppRunner.pressOk(d);
		});
		press(screen, "Colors");
		// Month 0 is January, so From becomes 1/15/2026 and To keeps 7/31/2026. In the argument,
		// both slashes are encoded as %2F.
		AppRunner.answerDialog(d -> {
			((DatePickerDialog) d).updateDate(2026, 0, 15);
			AppRunner.pressOk(d);
		});
		press(screen, "From");
		Map<String, String> o = options(screen);
		assertEquals("Explorers", o.get("Club"));
		assertEquals("Red / Green", o.get("Colors"));
		assertEquals("1/15/2026", o.get("From"));
		String arg = reportoptioncalls._buildreportarg(screen.activityBA, screen._svoptions) + "&";
		assertTrue(arg, arg.contains("&ClubID=2&"));
		assertTrue(arg, arg.contains("&TeamColorID=RS:1,Red,3,Green&"));
		assertTrue(arg, arg.contains("&StartDate=1%2F15%2F2026&EndDate=7%2F31%2F2026&"));
		// Neither Groups nor Teams was touched. For the leader, GroupID still lists three groups
		// while TeamID is RS: with nothing after it. Spaces in names are encoded as +.
		assertTrue(arg, arg.contains("&GroupID=RS:3,Monday+Clubbers,4,Wednesday+Clubbers,5,Bible+Buddies&"));
		assertTrue(arg, arg.contains("&TeamID=RS:&"));
		screen._btnview.getObject().performClick();
		AppRunner.waitForServer();
		byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(starter._shared, "Report.pdf").toPath());
		// the binary comment line after the header arrives byte for byte
		assertEquals("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n", new String(bytes, 0, 15, "ISO-8859-1"));
		String pdf = new String(bytes, "UTF-8");
		assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(Member Roster)") && pdf.contains("(StartDate: 1/15/2026)"));
		assertTrue(pdf, pdf.contains("(Olivia Carter)"));
		// Only members matching all of the chosen filters are in the report.
		assertFalse(pdf, pdf.contains("Liam Baker") || pdf.contains("Emma Anderson"));
	}

	@Test
	public void emptyRestrictedListSendsAllChoicesForANonAdmin() throws Exception {
		openList("helper", "pass456", "03/05/2026");
		reportoption screen = openReport("Member Roster");
		String arg = reportoptioncalls._buildreportarg(screen.activityBA, screen._svoptions) + "&";
		// Unlike the leader's empty Teams, which sent TeamID=RS: alone, the helper's empty Teams
		// sends every team as ID,name pairs.
		assertTrue(arg, arg.contains("&TeamID=RS:1,Red+Team,2,Blue+Team&"));
	}

	private void openList(String user, String password, String date) throws Exception {
		AppRunner.loginAs("FBC101", user, password, false);
		main start = AppRunner.start(null).get();
		mtt._currdate._setdate(date, "MM/dd/yyyy");
		start._btnreport.getObject().performClick();
		list = AppRunner.next(start, reportlist.class);
		AppRunner.waitForServer();
	}

	/** Back on the list (it shows again), taps the report and returns its options screen. */
	private reportoption openReport(String title) throws Exception {
		// The first tap on a freshly opened list also goes through this pause and resume.
		list.pause().resume();
		for (TextView v : views(list.get()._svreportlist.getPanel().getObject()))
			if (v.getText().toString().equals(title))
				v.performClick();
		return AppRunner.next(list.get(), reportoption.class).get();
	}

	private static void press(reportoption screen, String label) {
		// Only Buttons are clicked, so a value label that happens to show the same text as a
		// button is never pressed.
		for (TextView v : views(screen._svoptions.getPanel().getObject()))
			if (v instanceof Button && v.getText().toString().equals(label))
				v.performClick();
	}

	/** Option label -> shown value: the panel holds a button and its value label per option. */
	private static Map<String, String> options(reportoption screen) {
		List<TextView> v = views(screen._svoptions.getPanel().getObject());
		Map<String, String> m = new LinkedHashMap<>();
		// The condition i + 1 < size drops an unpaired trailing view. A repeated label replaces
		// the earlier value but keeps the key's first position.
		for (int i = 0; i + 1 < v.size(); i += 2)
			m.put(v.get(i).getText().toString(), v.get(i + 1).getText().toString());
		return m;
	}

	private static void tick(android.app.Dialog d, int item) {
		ListView lv = ((AlertDialog) d).getListView();
		// performItemClick with the item's view and ID acts like a tap and fires the dialog's
		// single- or multi-choice listener.
		lv.performItemClick(lv.getAdapter().getView(item, null, lv), item, lv.getItemIdAtPosition(item));
	}

	private static List<String> texts(ViewGroup panel) {
		// Blank texts are dropped, so empty labels do not count as reports.
		List<String> t = new ArrayList<>();
		for (TextView v : views(panel))
			if (!v.getText().toString().isBlank())
				t.add(v.getText().toString());
		return t;
	}

	private static List<TextView> views(ViewGroup panel) {
		List<TextView> v = new ArrayList<>();
		// Children that are not TextViews are skipped, so positions count text views only;
		// options() depends on this for its pairing.
		for (int i = 0; i < panel.getChildCount(); i++)
			if (panel.getChildAt(i) instanceof TextView)
				v.add((TextView) panel.getChildAt(i));
		return v;
	}
}
