/*
 * Walks the member screens as FBC101 users: the search options, the result list, the detail screen
 * and the new-member form. Helpers click the wrapped buttons, wait for the next activity with
 * AppRunner.next and for server jobs with AppRunner.waitForServer, and then read the child views
 * that the screens build inside their scroll panels. Dialog answers are registered with
 * answerDialog before the click that raises the dialog. Members added by a test carry the RUN
 * suffix in their surname, so each run looks for names of its own.
 */
package org.eltetix.masterlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MembersTest {
	/**
	 * nanoTime modulo 10^8, written in base 36, stays within six characters because 36^5 is below
	 * 10^8 and 36^6 is above it. For example, 35 gives "z".
	 */
	private static final String RUN = Long.toString(System.nanoTime() % 100000000L, 36);
	private main home;

	private void startAs(String user, String password) throws Exception {
		// Each call logs in again and starts a fresh main screen, so a test can switch users
		// midway, as the restricted-club test does.
		AppRunner.loginAs("FBC101", user, password, false);
		home = AppRunner.start(null).get();
	}

	/** Opens the search options from the main screen and waits for the option tables. */
	private individualoption options() throws Exception {
		home._btnindividual.getObject().performClick();
		// The wait comes after the screen opens and before any pick, so the option rows are filled
		// by the time a caller reads them.
		individualoption o = AppRunner.next(home, individualoption.class).get();
		AppRunner.waitForServer();
		return o;
	}

	private static individuallist search(individualoption o) {
		o._btnsearch.getObject().performClick();
		return AppRunner.next(o, individuallist.class).get();
	}

	/** The shown names (second column) in list order. */
	private static List<String> names(individuallist l) {
		// The tag's Col is zero-based, so 1 keeps the second cell of each row. Every child of the
		// panel must carry a scrollviews._rowcolbool tag.
		List<String> names = new ArrayList<>();
		for (View v : views(l._svlist.getPanel().getObject()))
			if (((scrollviews._rowcolbool) v.getTag()).Col == 1)
				names.add(((TextView) v).getText().toString());
		return names;
	}

	private static individualdetail open(individuallist l, String name) {
		// Clicking the cell selects its row, and the name must match the list's formatting
		// exactly. With display order changed to last name first, the name must be given that way
		// too.
		for (View v : views(l._svlist.getPanel().getObject()))
			if (((TextView) v).getText().toString().equals(name))
				v.performClick();
		l._btnopen.getObject().performClick();
		return AppRunner.next(l, individualdetail.class).get();
	}

	private static List<View> views(ViewGroup g) {
		List<View> list = new ArrayList<>();
		for (int i = 0; i < g.getChildCount(); i++)
			list.add(g.getChildAt(i));
		return list;
	}

	/**
	 * setSelection runs for each matching entry, so with duplicate entries the last one wins. No
	 * match leaves the spinner where it was.
	 */
	private static void select(Spinner s, String item) {
		for (int i = 0; i < s.getAdapter().getCount(); i++)
			if (s.getAdapter().getItem(i).equals(item))
				s.setSelection(i);
	}

	/** Fills the new member screen and saves; grade, club and book may be null (left blank). */
	private newindividual addMember(String first, String last, String grade, String club, String book) throws Exception {
		home._btnnewindividual.getObject().performClick();
		newindividual n = AppRunner.next(home, newindividual.class).get();
		AppRunner.waitForServer();
		n._txtfirstname.setText(first);
		n._txtlastname.setText(last);
		// A null argument leaves that spinner on its default entry; the restricted-club test
		// relies on this for its members without a club.
		if (grade != null) select(n._cbogrades.getObject(), grade);
		if (club != null) select(n._cboclubs.getObject(), club);
		if (book != null) select(n._cbobooks.getObject(), book);
		// Save posts to the server. Waiting afterwards lets the confirmation toast and the new
		// record exist before the caller checks them.
		n._btnsave.getObject().performClick();
		AppRunner.waitForServer();
		return n;
	}

	@Test
	public void defaultSearchListsClubbersByLastNameFirstNameShown() throws Exception {
		startAs("leader", "pass123");
		List<String> names = names(search(options()));
		// indexOf gives -1 for a missing name. Requiring the first index to be at least 0 and then
		// a strictly rising chain therefore proves that all five names are present, ordered by
		// last name while shown first name first.
		int emma = names.indexOf("Emma Anderson"), liam = names.indexOf("Liam Baker"), olivia = names.indexOf("Olivia Carter");
		assertTrue(names.toString(), emma >= 0 && emma < liam && liam < olivia && olivia < names.indexOf("Ava Evans")
				&& names.indexOf("Ava Evans") < names.indexOf("Mason Foster"));
		// Noah and Lucas are in a Small Groups group, Sophia in none
		assertFalse(names.contains("Noah Davis") || names.contains("Lucas Harris") || names.contains("Sophia Garcia"));
	}

	@Test
	public void chosenBookAndLastFirstDisplayOrderNarrowAndReformatTheList() throws Exception {
		startAs("leader", "pass123");
		individualoption o = options();
		// With the book narrowed and surname shown first, only two of the default list's members
		// remain, and they appear in the "Last, First" form.
		AppRunner.pick(o._svoption, "Book", "Explorers Book 1");
		AppRunner.pick(o._svoption, "Name Display Order", "Last Name, First Name");
		List<String> names = names(search(o));
		assertTrue(names.toString(), names.indexOf("Baker, Liam") >= 0 && names.indexOf("Baker, Liam") < names.indexOf("Foster, Mason"));
		assertFalse(names.contains("Anderson, Emma") || names.contains("Carter, Olivia") || names.contains("Evans, Ava"));
	}

	@Test
	public void restrictedClubOptionLimitsAHelperButNotTheLeader() throws Exception {
		// The list shows the first name before the surname, so the expected entry is built once in
		// that order.
		String noClub = "Nora Noclub" + RUN;
		startAs("leader", "pass123");
		addMember("Nora", "Noclub" + RUN, null, null, null);
		individualoption o = options();
		// A blank Group Type removes the default group filter. Members in no group, such as the
		// ones just added, can then be listed.
		AppRunner.pick(o._svoption, "Group Type", " ");
		assertTrue(names(search(o)).contains(noClub));
		// The helper is restricted. Even with the blank filter, neither no-club member appears,
		// whichever user added it, while members of clubs the helper can see still do.
		startAs("helper", "pass456");
		addMember("Nils", "Noclub" + RUN, null, null, null);
		o = options();
		AppRunner.pick(o._svoption, "Group Type", " ");
		List<String> names = names(search(o));
		assertTrue(names.toString(), names.contains("Liam Baker") && names.contains("Sophia Garcia"));
		assertFalse(names.contains(noClub) || names.contains("Nils Noclub" + RUN));
	}

	@Test
	public void detailShowsTheMemberAndHandsOverCallMailAndMap() throws Exception {
		startAs("leader", "pass123");
		// The list is searched with default options, so the member opened must be one the default
		// group filter keeps.
		individualdetail d = open(search(options()), "Emma Anderson");
		assertEquals("Emma Anderson", d._lblname.getText());
		// The address label joins the street line and the city line with a newline. For the map
		// link, the newline becomes a space and every space becomes +, so the two spaces before
		// the ZIP turn into ++.
		assertEquals("12 Oak Street\nSpringfield, IL  62701", d._lbladdress.getText());
		List<String> lines = new ArrayList<>();
		for (View v : views(d._svdetail.getPanel().getObject()))
			lines.add(((TextView) v).getText().toString());
		for (String line : new String[]{"Phone: (555) 201-0101", "Email: anderson.family@example.com", "Grade: Kindergarten",
				"Club: Sparrows", "Book: Sparrows Book", "Team: Red Team", "Group: Monday Clubbers", "Notes: Loves singing.",
				"T-Shirt Size: Youth S", "Photo Release: Yes", "Bus Rider: No"})
			assertTrue(line + " in " + lines, lines.contains(line));

		// The phone panel appears only after the Phone line is tapped and hides again once Call
		// has started an ACTION_CALL intent. The intent's tel: data keeps the digits only, with
		// brackets, spaces and dashes stripped.
		assertFalse(d._pnlphone.getVisible());
		clickLine(d, "Phone: ");
		assertTrue(d._pnlphone.getVisible());
		d._btncall.getObject().performClick();
		// Robolectric's getNextStartedActivity removes the intent it returns, so each check reads
		// the intent of its own tap.
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5552010101", call.getDataString());
		assertFalse(d._pnlphone.getVisible());

		// The Email line needs no panel: a single tap starts ACTION_SEND with the address as a
		// one-element EXTRA_EMAIL array.
		clickLine(d, "Email: ");
		Intent mail = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[]{"anderson.family@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		d._lbladdress.getObject().performClick();
		Intent map = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("https://www.google.com/maps/place/12+Oak+Street+Springfield,+IL++62701", map.getDataString());
	}

	/**
	 * Taps every detail line that starts with the prefix. Each prefix used here matches a single
	 * line.
	 */
	private static void clickLine(individualdetail d, String start) {
		for (View v : views(d._svdetail.getPanel().getObject()))
			if (((TextView) v).getText().toString().startsWith(start))
				v.performClick();
	}

	@Test
	public void newMemberReachesTheServerWithGradeClubAndBook() throws Exception {
		startAs("leader", "pass123");
		addMember("Nina", "Newcomer" + RUN, "2nd Grade", "Explorers", "Explorers Book 1");
		// The toast confirms the save before the search reads the record back.
		assertEquals("New Individual created.", ShadowToast.getTextOfLatestToast());
		individualoption o = options();
		// The new member belongs to no group, which the default Group Type filter would hide.
		AppRunner.pick(o._svoption, "Group Type", " ");
		individualdetail d = open(search(o), "Nina Newcomer" + RUN);
		assertEquals("Nina Newcomer" + RUN, d._lblname.getText());
		List<String> lines = new ArrayList<>();
		for (View v : views(d._svdetail.getPanel().getObject()))
			lines.add(((TextView) v).getText().toString());
		assertTrue(lines.toString(), lines.contains("Grade: 2nd Grade") && lines.contains("Club: Explorers") && lines.contains("Book: Explorers Book 1"));
	}

	@Test
	public void emptyLastNameIsRefusedWithoutSending() throws Exception {
		startAs("leader", "pass123");
		final String[] message = new String[1];
		home._btnnewindividual.getObject().performClick();
		newindividual n = AppRunner.next(home, newindividual.class).get();
		AppRunner.waitForServer();
		n._txtfirstname.setText("Nobody");
		// The answer to the validation dialog is registered before Save is clicked. Zero pending
		// jobs after the click shows that no request was queued.
		AppRunner.answerDialog(dlg -> {
			message[0] = ((TextView) dlg.findViewById(android.R.id.message)).getText().toString();
			AppRunner.pressOk(dlg);
		});
		n._btnsave.getObject().performClick();
		assertEquals("First and Last Name must be entered", message[0]);
		assertEquals(0, httputils2service._pendingjobs);
	}
}
