/*
 * Launcher activity. On first creation it starts the app through arkcalls, on each resume it
 * refreshes the setup, individual and report buttons and the date, and each other button starts
 * one screen. initializeProcessGlobals resets each listed module's process globals in a fixed
 * order before any screen uses them.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;

/** The launcher screen: the current date and a button for each other screen. */
public class main extends anywheresoftware.b4a.B4AActivity {
	public static main mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public ButtonWrapper _btndate = null;
	public ButtonWrapper _btncheckin = null;
	public ButtonWrapper _btnbook = null;
	public ButtonWrapper _btnindividual = null;
	public ButtonWrapper _btnnewindividual = null;
	public ButtonWrapper _btnreport = null;
	public ButtonWrapper _btnsetup = null;

	public static Class<?> getObject() {
		return main.class;
	}

	/** Run once by the starter service before any screen: every module's process globals. */
	public static void initializeProcessGlobals() {
		// The first exception stops the sequence and leaves the later modules unset. It is
		// rethrown unchecked because the method declares no exceptions.
		try {
			starter._process_globals();
			mtt._process_globals();
			maincalls._process_globals();
			httpinterface._process_globals();
			arkcalls._process_globals();
			scrollviews._process_globals();
			setupscreencalls._process_globals();
			checkinnamecalls._process_globals();
			checkinentrycalls._process_globals();
			booknamecalls._process_globals();
			bookunitlistcalls._process_globals();
			booksectionlistcalls._process_globals();
			individualoptioncalls._process_globals();
			individualdetailcalls._process_globals();
			newindividualcalls._process_globals();
			reportoptioncalls._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("main", mostCurrent.activityBA);
		// FirstTime is true only on the first creation in this process, so rotating the screen or
		// recreating the activity does not run _initapp again.
		if (FirstTime) {
			arkcalls._initapp(mostCurrent.activityBA);
		}
		return "";
	}

	public static String _activity_resume() throws Exception {
		// This runs on resume rather than on create, so the buttons and the date are redrawn
		// whenever another screen returns here, for example after the setup is saved. Only the
		// setup, individual and report buttons are passed.
		arkcalls._showmainbuttons(mostCurrent.activityBA, mostCurrent._btnsetup, mostCurrent._btnindividual, mostCurrent._btnreport);
		arkcalls._displaydate(mostCurrent.activityBA, mostCurrent._btndate);
		return "";
	}

	public static String _btndate_click() throws Exception {
		// The date is read again before it is redrawn; resume uses the same _displaydate.
		arkcalls._getcurrentdate(mostCurrent.activityBA);
		arkcalls._displaydate(mostCurrent.activityBA, mostCurrent._btndate);
		return "";
	}

	public static String _btncheckin_click() throws Exception {
		// Each of these buttons only starts its screen; nothing is passed with it.
		Common.StartActivity(mostCurrent.activityBA, checkinname.getObject());
		return "";
	}

	public static String _btnbook_click() throws Exception {
		Common.StartActivity(mostCurrent.activityBA, bookname.getObject());
		return "";
	}

	public static String _btnindividual_click() throws Exception {
		Common.StartActivity(mostCurrent.activityBA, individualoption.getObject());
		return "";
	}

	public static String _btnnewindividual_click() throws Exception {
		Common.StartActivity(mostCurrent.activityBA, newindividual.getObject());
		return "";
	}

	public static String _btnreport_click() throws Exception {
		Common.StartActivity(mostCurrent.activityBA, reportlist.getObject());
		return "";
	}

	public static String _btnsetup_click() throws Exception {
		Common.StartActivity(mostCurrent.activityBA, setupscreen.getObject());
		return "";
	}
}
