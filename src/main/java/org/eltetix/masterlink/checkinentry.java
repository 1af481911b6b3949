/*
 * Edits the picked member's check-in sessions for the current date. Create loads the layout and
 * draws the rows with the header label. Three kinds of row tap (checkbox, check cell, number cell)
 * each go to their own handler in checkinentrycalls, with the sender and the list's panel. Save
 * sends the entries, and _jobdone handles the JobCheckinUpdate reply, with parsed elements
 * arriving through the parsercheckin events.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The picked member's sessions for the current date: tick or type, then save to the server and locally. */
public class checkinentry extends anywheresoftware.b4a.B4AActivity {
	public static checkinentry mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public LabelWrapper _lblheader = null;
	public ScrollViewWrapper _svcheckinentry = null;
	public ButtonWrapper _btnsave = null;

	public static Class<?> getObject() {
		return checkinentry.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("checkinentry", mostCurrent.activityBA);
		checkinentrycalls._loadcheckinentry(mostCurrent.activityBA, mostCurrent._svcheckinentry, mostCurrent._lblheader);
		return "";
	}

	public static String _checkinentrycheckbox_click() throws Exception {
		checkinentrycalls._cellcheckbox(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svcheckinentry.getPanel());
		return "";
	}

	public static String _checkinentrycheck_click() throws Exception {
		checkinentrycalls._cellcheckinentry(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svcheckinentry.getPanel());
		return "";
	}

	public static String _checkinentrynumber_click() throws Exception {
		checkinentrycalls._cellnumberentry(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svcheckinentry.getPanel());
		return "";
	}

	/**
	 * Reads the rows from the scroll view's inner panel, the same one the tap handlers receive.
	 */
	public static String _btnsave_click() throws Exception {
		checkinentrycalls._updatecheckininfo(mostCurrent.activityBA, mostCurrent._svcheckinentry.getPanel());
		return "";
	}

	public static String _jobdone(httpjob job) throws Exception {
		if (arkcalls._jobtest(mostCurrent.activityBA, job)) {
			if (job._jobname.equals("JobCheckinUpdate")) {
				checkinentrycalls._jobcheckinupdate(mostCurrent.activityBA, job);
				// the server holds newer check-ins: the local ones were dropped, the list fetches them again
				if (checkinentrycalls._reloadflag) {
					// Finishing returns to checkinname. Its resume finds the paused flag set,
					// clears the picked member and redraws the list.
					mostCurrent._activity.Finish();
				}
			}
		}
		// Released whether or not the job passed arkcalls._jobtest or matched a name.
		job._release();
		return "";
	}

	public static String _parsercheckin_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		checkinentrycalls._parsercheckin_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}
}
