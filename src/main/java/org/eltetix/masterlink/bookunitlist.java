/*
 * Lists the picked member's handbook units and lets one be opened. The units are drawn on create
 * and, through the paused flag, again on each return after a pause, so marks changed on the
 * sections screen show. A row tap hands the sender and the list's panel to
 * bookunitlistcalls._cellbookunit. Opening needs a unit id above zero in booksectionlistcalls, and
 * create resets that id to 0.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The picked member's handbook units with progress marks; open one. */
public class bookunitlist extends anywheresoftware.b4a.B4AActivity {
	public static bookunitlist mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public LabelWrapper _lblname = null;
	public ScrollViewWrapper _svunits = null;
	public ButtonWrapper _btnopen = null;
	/** Set when the screen is left, so the marks are rebuilt when the sections screen closes. */
	public boolean _paused = false;

	public static Class<?> getObject() {
		return bookunitlist.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("bookunitlist", mostCurrent.activityBA);
		// no unit is picked yet on this screen
		booksectionlistcalls._currentbookunitid = 0;
		bookunitlistcalls._loadbookunit(mostCurrent.activityBA, mostCurrent._svunits, mostCurrent._lblname);
		return "";
	}

	public static String _activity_resume() throws Exception {
		// The first resume right after create finds the flag false and skips a second draw.
		if (mostCurrent._paused) {
			mostCurrent._paused = false;
			bookunitlistcalls._loadbookunit(mostCurrent.activityBA, mostCurrent._svunits, mostCurrent._lblname);
		}
		return "";
	}

	public static String _activity_pause(boolean UserClosed) throws Exception {
		mostCurrent._paused = true;
		return "";
	}

	public static String _cellbookunit_click() throws Exception {
		bookunitlistcalls._cellbookunit(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svunits.getPanel());
		return "";
	}

	public static String _btnopen_click() throws Exception {
		// While the id is still 0 from create, the button does nothing.
		if (booksectionlistcalls._currentbookunitid > 0) {
			Common.StartActivity(mostCurrent.activityBA, booksectionlist.getObject());
		}
		return "";
	}
}
