/*
 * Lists members with today's check-in mark and starts the option or entry screen. The list is
 * drawn on create and, via the paused flag, after each return. _loadlist first builds the option
 * definitions when CheckinList.txt exists, then checkinnamecalls draws the rows. A row tap goes to
 * checkinnamecalls with the sender and the panel, and the picked member id in checkinentrycalls
 * gates the check-in button. Server replies come to _jobdone as JobQueryTables or JobDesktop, and
 * their XML reaches checkinnamecalls through the Parser1 and ParserDesktop events.
 */
package org.eltetix.masterlink;

import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The check-in list: members with today's check-in mark; pick one, then options or check-in. */
public class checkinname extends anywheresoftware.b4a.B4AActivity {
	public static checkinname mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public ScrollViewWrapper _svcheckinlist = null;
	public ButtonWrapper _btnoption = null;
	public ButtonWrapper _btncheckin = null;
	public LabelWrapper _lbldate = null;
	public boolean _paused = false;

	public static Class<?> getObject() {
		return checkinname.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("checkinname", mostCurrent.activityBA);
		// Starts with no member picked; the check-in button needs an id above zero.
		checkinentrycalls._currentarkcontactid = 0;
		arkcalls._displaydatelbl(mostCurrent.activityBA, mostCurrent._lbldate);
		_loadlist();
		return "";
	}

	/** Draws the list; saved options are read with the option definitions, loaded here off screen. */
	public static String _loadlist() throws Exception {
		if (Common.File.Exists(mtt._filefolder, "CheckinList.txt")) {
			checkinnamecalls._buildoptionlist(mostCurrent.activityBA, (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), new ScrollView(mostCurrent)));
		}
		checkinnamecalls._loadcheckinlist(mostCurrent.activityBA, mostCurrent._svcheckinlist);
		return "";
	}

	public static String _activity_resume() throws Exception {
		// back from the options or the entry screen: the list is drawn again
		if (mostCurrent._paused) {
			mostCurrent._paused = false;
			// The member picked before leaving is dropped, so after returning the check-in button
			// needs a fresh pick.
			checkinentrycalls._currentarkcontactid = 0;
			_loadlist();
		}
		return "";
	}

	public static String _activity_pause(boolean UserClosed) throws Exception {
		mostCurrent._paused = true;
		return "";
	}

	public static String _btnoption_click() throws Exception {
		Common.StartActivity(mostCurrent.activityBA, checkinoption.getObject());
		return "";
	}

	public static String _btncheckin_click() throws Exception {
		if (checkinentrycalls._currentarkcontactid > 0) {
			Common.StartActivity(mostCurrent.activityBA, checkinentry.getObject());
		}
		return "";
	}

	public static String _cellcheckinlist_click() throws Exception {
		checkinnamecalls._cellcheckinlist(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svcheckinlist.getPanel());
		return "";
	}

	public static String _jobdone(httpjob job) throws Exception {
		if (arkcalls._jobtest(mostCurrent.activityBA, job)) {
			// Only jobs that pass arkcalls._jobtest are dispatched, by name. Other names are
			// ignored, and every job is released afterwards.
			if (job._jobname.equals("JobQueryTables")) {
				checkinnamecalls._jobcheckindone(mostCurrent.activityBA, job, mostCurrent._svcheckinlist);
			} else if (job._jobname.equals("JobDesktop")) {
				checkinnamecalls._jobdesktopdone(mostCurrent.activityBA, job, mostCurrent._svcheckinlist);
			}
		}
		job._release();
		return "";
	}

	public static String _parser1_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		checkinnamecalls._parser1_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _parser1_endelement(String uri, String name, StringBuilderWrapper text) throws Exception {
		checkinnamecalls._parser1_endelement(mostCurrent.activityBA, uri, name, text);
		return "";
	}

	/**
	 * Start-element events of option definitions, read while _loadlist builds the off-screen
	 * option list, arrive here under the reportoption name.
	 */
	public static String _reportoption_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		reportoptioncalls._reportoption_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	/**
	 * XML from a JobDesktop reply is read through these two handlers, separate from the Parser1
	 * pair.
	 */
	public static String _parserdesktop_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		checkinnamecalls._parserdesktop_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _parserdesktop_endelement(String uri, String name, StringBuilderWrapper text) throws Exception {
		checkinnamecalls._parserdesktop_endelement(mostCurrent.activityBA, uri, name, text);
		return "";
	}
}
