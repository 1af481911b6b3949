/*
 * Shows the options of the report picked in the list and requests the report. _activity_create
 * titles the screen from reportoptioncalls._currenttitle and builds the options. Option buttons
 * and View go to reportoptioncalls with the options view, and a JobGenerateReport reply is handed
 * back to it.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The options of the chosen report; Generate writes Report.pdf to the shared folder. */
public class reportoption extends anywheresoftware.b4a.B4AActivity {
	public static reportoption mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public LabelWrapper _lbltitle = null;
	public ScrollViewWrapper _svoptions = null;
	public ButtonWrapper _btnview = null;

	public static Class<?> getObject() {
		return reportoption.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("reportoption", mostCurrent.activityBA);
		// _currenttitle is set by reportlistcalls._cellreportlist just before this screen starts;
		// reaching this screen any other way shows whatever title was left from before.
		mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(reportoptioncalls._currenttitle));
		reportoptioncalls._buildoptions(mostCurrent.activityBA, mostCurrent._svoptions);
		return "";
	}

	public static String _buttonpressed_click() throws Exception {
		reportoptioncalls._processbutton(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svoptions);
		return "";
	}

	public static String _btnview_click() throws Exception {
		reportoptioncalls._viewreport(mostCurrent.activityBA, mostCurrent._svoptions);
		return "";
	}

	/**
	 * Only JobGenerateReport is handled, and the job is released even when _jobtest rejects it.
	 */
	public static String _jobdone(httpjob job) throws Exception {
		if (arkcalls._jobtest(mostCurrent.activityBA, job)) {
			if (job._jobname.equals("JobGenerateReport")) {
				reportoptioncalls._jobgeneratereport(mostCurrent.activityBA, job);
			}
		}
		job._release();
		return "";
	}

	/**
	 * The reportoption parser uses the same handler as the one in individualoption.
	 */
	public static String _reportoption_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		reportoptioncalls._reportoption_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}
}
