/*
 * Edits the check-in list's filter options. Create fills _svoption with option rows through
 * checkinnamecalls._buildoptionlist. Each option button click goes with its sender to
 * reportoptioncalls._processbutton. Save writes the options through checkinnamecalls and then
 * finishes, after which checkinname's resume redraws the list under the new options.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The filter options of the check-in list, saved to CheckinList.txt. */
public class checkinoption extends anywheresoftware.b4a.B4AActivity {
	public static checkinoption mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public ScrollViewWrapper _svoption = null;
	public ButtonWrapper _btnsave = null;

	public static Class<?> getObject() {
		return checkinoption.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("checkinoption", mostCurrent.activityBA);
		checkinnamecalls._buildoptionlist(mostCurrent.activityBA, mostCurrent._svoption);
		return "";
	}

	public static String _buttonpressed_click() throws Exception {
		reportoptioncalls._processbutton(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svoption);
		return "";
	}

	public static String _btnsave_click() throws Exception {
		checkinnamecalls._checkinoptionsave(mostCurrent.activityBA, mostCurrent._svoption);
		mostCurrent._activity.Finish();
		return "";
	}

	/**
	 * Option-definition elements read during the build arrive under the reportoption event name
	 * and go to reportoptioncalls.
	 */
	public static String _reportoption_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		reportoptioncalls._reportoption_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}
}
