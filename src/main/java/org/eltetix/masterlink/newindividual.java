/*
 * Collects a new member's names and the grade, club and book choices, and sends them.
 * _activity_create fills the three spinners through newindividualcalls, and _jobdone routes the
 * JobQueryTables and JobUpdateIndividual replies back to that module. Parser events also forward
 * there, so this activity holds only views.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.SpinnerWrapper;

/** A new member: names, grade, club and book, sent to the server. */
public class newindividual extends anywheresoftware.b4a.B4AActivity {
	public static newindividual mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public EditTextWrapper _txtfirstname = null;
	public EditTextWrapper _txtlastname = null;
	public SpinnerWrapper _cbogrades = null;
	public SpinnerWrapper _cboclubs = null;
	public SpinnerWrapper _cbobooks = null;
	public ButtonWrapper _btnsave = null;

	public static Class<?> getObject() {
		return newindividual.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("newindividual", mostCurrent.activityBA);
		newindividualcalls._loadindividualinfo(mostCurrent.activityBA, mostCurrent._cbogrades, mostCurrent._cboclubs, mostCurrent._cbobooks);
		return "";
	}

	/**
	 * Every finished job ends here. Only replies that pass arkcalls._jobtest are dispatched by
	 * name, any other name is ignored, and each job is released either way.
	 */
	public static String _jobdone(httpjob job) throws Exception {
		if (arkcalls._jobtest(mostCurrent.activityBA, job)) {
			if (job._jobname.equals("JobQueryTables")) {
				// The same three spinners are passed again along with the reply.
				newindividualcalls._jobquerytables(mostCurrent.activityBA, job, mostCurrent._cbogrades, mostCurrent._cboclubs, mostCurrent._cbobooks);
			} else if (job._jobname.equals("JobUpdateIndividual")) {
				newindividualcalls._jobupdateindividualdone(mostCurrent.activityBA, job);
			}
		}
		job._release();
		return "";
	}

	public static String _btnsave_click() throws Exception {
		// Saving reads both text fields and all three spinners at the moment of the click. No
		// reply is handled here; a JobUpdateIndividual reply is handled in _jobdone.
		newindividualcalls._updatenewindividual(mostCurrent.activityBA, mostCurrent._txtfirstname, mostCurrent._txtlastname, mostCurrent._cbogrades, mostCurrent._cboclubs, mostCurrent._cbobooks);
		return "";
	}

	public static String _parser1_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		newindividualcalls._parser1_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _parser1_endelement(String uri, String name, StringBuilderWrapper text) throws Exception {
		newindividualcalls._parser1_endelement(mostCurrent.activityBA, uri, name, text);
		return "";
	}
}
