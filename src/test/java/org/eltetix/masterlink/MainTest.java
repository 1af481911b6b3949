/*
 * Drives the app's start screen under Robolectric. It checks the first-run setup prompt and the
 * date button showing today, the date picker's OK and Cancel paths, and the buttons hidden after a
 * Desktop login. It also checks which tables the table builder reports as created. Each test
 * starts the app through AppRunner, either answering the first dialog or passing null, and then
 * reads the screen's wrapped views directly.
 */
package org.eltetix.masterlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void firstRunAsksForSetupAndShowsToday() throws Exception {
		// A one-slot array lets the lambda keep the dialog text for the assertion made after start
		// returns.
		final String[] message = new String[1];
		main screen = AppRunner.start(d -> {
			message[0] = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
			AppRunner.pressOk(d);
		}).get();
		assertTrue(message[0], message[0].startsWith("To get started, please go to the Setup screen"));
		// M/d/yyyy has no leading zeros, so 5 March 2026 reads 3/5/2026, the same form the next
		// test expects.
		assertEquals(new java.text.SimpleDateFormat("M/d/yyyy").format(new java.util.Date()), screen._btndate.getText());
		assertTrue(screen._btnreport.getVisible());
	}

	@Test
	public void pickingADateChangesTheMainButtonAndCancelKeepsIt() throws Exception {
		main screen = AppRunner.start(AppRunner::pressOk).get();
		// The answer is registered before the click that opens the picker. DatePickerDialog months
		// are zero-based, so (2026, 2, 5) is 5 March.
		AppRunner.answerDialog(d -> {
			((DatePickerDialog) d).updateDate(2026, 2, 5);
			((DatePickerDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
		screen._btndate.getObject().performClick();
		assertEquals("3/5/2026", screen._btndate.getText());
		AppRunner.answerDialog(d -> {
			((DatePickerDialog) d).updateDate(2020, 0, 1);
			((DatePickerDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		});
		screen._btndate.getObject().performClick();
		assertEquals("3/5/2026", screen._btndate.getText());
	}

	@Test
	public void desktopLoginHidesMembersAndReports() throws Exception {
		AppRunner.loginAs("Desktop", "desk", "deskpw", true);
		main screen = AppRunner.start(null).get();
		assertFalse(screen._btnindividual.getVisible());
		assertFalse(screen._btnreport.getVisible());
		assertTrue(screen._btnsetup.getVisible());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void buildTablesCreatesOnlyTheMissingOnes() throws Exception {
		main screen = AppRunner.start(AppRunner::pressOk).get();
		// The first call builds Club and Book but leaves the unknown name out of its result. Later
		// calls return only the names still missing, in request order, and an empty string once
		// all of them exist.
		assertEquals("Club,Book", arkcalls._buildtables(screen.activityBA, new String[]{"Club", "Book", "Unknown"}));
		assertEquals("Grade", arkcalls._buildtables(screen.activityBA, new String[]{"Club", "Grade", "Book"}));
		assertEquals("", arkcalls._buildtables(screen.activityBA, new String[]{"Club", "Grade"}));
	}
}
