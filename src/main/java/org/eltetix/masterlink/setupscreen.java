/*
 * Edits the login settings. _activity_create fills three text fields and two radio buttons through
 * setupscreencalls, and Save passes the same five views back. A JobGetPhoneServer reply and its
 * parser events also go to setupscreencalls. The radio handlers only show or hide the first field.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;

/** The setup screen: church ID, user name, password and the Desktop/server choice; save authenticates. */
public class setupscreen extends anywheresoftware.b4a.B4AActivity {
	public static setupscreen mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public EditTextWrapper _ettext01 = null;
	public EditTextWrapper _ettext02 = null;
	public EditTextWrapper _ettext03 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radio1 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radio2 = null;
	public ButtonWrapper _btnsave = null;

	public static Class<?> getObject() {
		return setupscreen.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("setupscreen", mostCurrent.activityBA);
		// Load and save take the same five views in the same order, so setupscreencalls alone
		// fixes what each field means.
		setupscreencalls._loadsetupfield(mostCurrent.activityBA, mostCurrent._ettext01, mostCurrent._ettext02, mostCurrent._ettext03, mostCurrent._radio1, mostCurrent._radio2);
		return "";
	}

	public static String _btnsave_click() throws Exception {
		setupscreencalls._savesetupfield(mostCurrent.activityBA, mostCurrent._ettext01, mostCurrent._ettext02, mostCurrent._ettext03, mostCurrent._radio1, mostCurrent._radio2);
		return "";
	}

	// The church ID field shows only with the server option, as _loadsetupfield leaves it.
	public static String _radio1_click() throws Exception {
		// Only the visibility changes: the text stays in the field and is still passed to
		// _savesetupfield.
		mostCurrent._ettext01.setVisible(false);
		return "";
	}

	public static String _radio2_click() throws Exception {
		mostCurrent._ettext01.setVisible(true);
		return "";
	}

	public static String _jobdone(httpjob job) throws Exception {
		if (arkcalls._jobtest(mostCurrent.activityBA, job)) {
			// The if without braces covers only the handler call; _release below runs for every
			// job.
			if (job._jobname.equals("JobGetPhoneServer"))
				setupscreencalls._jobgetphoneserverdone(mostCurrent.activityBA, job);
		}
		job._release();
		return "";
	}

	public static String _parserphoneserver_startelement(String uri, String name, anywheresoftware.b4a.objects.SaxParser.AttributesWrapper attributes) throws Exception {
		setupscreencalls._parserphoneserver_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}
}
