/*
 * Edits the book list's filter options. On create the layout is loaded and
 * booknamecalls._buildoptionlist fills _svoptions with option rows. Each option button click
 * passes its sender and that scroll view to reportoptioncalls._processbutton. Save stores the
 * options and finishes the activity; bookname's resume then finds its paused flag set and redraws
 * the list under the new options.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** Filter options of the book list, saved to BookList.txt. */
public class bookoption extends anywheresoftware.b4a.B4AActivity {
	public static bookoption mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public ScrollViewWrapper _svoptions = null;
	public ButtonWrapper _btnsave = null;

	public static Class<?> getObject() {
		return bookoption.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("bookoption", mostCurrent.activityBA);
		booknamecalls._buildoptionlist(mostCurrent.activityBA, mostCurrent._svoptions);
		return "";
	}

	/**
	 * Start-element events raised under the reportoption name while the option definitions are
	 * read arrive here and go to reportoptioncalls.
	 */
	public static String _reportoption_startelement(String uri, String name, anywheresoftware.b4a.objects.SaxParser.AttributesWrapper attributes) throws Exception {
		reportoptioncalls._reportoption_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _buttonpressed_click() throws Exception {
		reportoptioncalls._processbutton(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svoptions);
		return "";
	}

	public static String _btnsave_click() throws Exception {
		booknamecalls._bookoptionsave(mostCurrent.activityBA, mostCurrent._svoptions);
		mostCurrent._activity.Finish();
		return "";
	}
}
