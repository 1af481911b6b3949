/*
 * Shows one handbook unit's sections for ticking and sends the result to the server. Create loads
 * the layout and draws the sections with the name label. Taps on a row's checkbox and on its check
 * cell go to separate handlers in booksectionlistcalls, each with the sender and the list's panel.
 * Save starts the update, and its reply arrives in _jobdone. That handler may refetch the tables
 * and parse them, through the Parser1 events into arkcalls, before redrawing.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The unit's sections: tick those signed today and save them to the server, then locally. */
public class booksectionlist extends anywheresoftware.b4a.B4AActivity {
	public static booksectionlist mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public LabelWrapper _lblname = null;
	public ScrollViewWrapper _svsections = null;
	public ButtonWrapper _btnsave = null;

	public static Class<?> getObject() {
		return booksectionlist.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("booksectionlist", mostCurrent.activityBA);
		booksectionlistcalls._loadsection(mostCurrent.activityBA, mostCurrent._svsections, mostCurrent._lblname);
		return "";
	}

	public static String _sectionentrycheckbox_click() throws Exception {
		booksectionlistcalls._cellsectioncheck(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svsections.getPanel());
		return "";
	}

	public static String _sectionentrycheck_click() throws Exception {
		booksectionlistcalls._cellsectionentry(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svsections.getPanel());
		return "";
	}

	public static String _btnsave_click() throws Exception {
		booksectionlistcalls._updatesectionentry(mostCurrent.activityBA, mostCurrent._svsections.getPanel());
		return "";
	}

	/**
	 * A job that fails arkcalls._jobtest is only released; nothing is redrawn.
	 */
	public static String _jobdone(httpjob job) throws Exception {
		BA ba = mostCurrent.activityBA;
		if (arkcalls._jobtest(ba, job)) {
			if (job._jobname.equals("JobSectionUpdate")) {
				// True: the server's stamp was newer, so the local sections were dropped; fetch them again
				if (booksectionlistcalls._jobsectionupdate(ba, job)) {
					// A false result redraws straight from the local data. On true nothing is
					// drawn here; a JobQueryTables reply is handled by the branch below, which
					// redraws.
					if (!booknamecalls._querytables(ba, booksectionlist.getObject())) {
						booksectionlistcalls._loadsection(ba, mostCurrent._svsections, mostCurrent._lblname);
					}
				}
			} else if (job._jobname.equals("JobQueryTables")) {
				// The parser is set up on the process BA and run with the Parser1 event name, so
				// its elements reach the _parser1 handlers below, which hand them to arkcalls.
				// Parsing finishes before the progress dialog is hidden and the sections are
				// redrawn.
				booksectionlistcalls._parser1.Initialize(processBA);
				booksectionlistcalls._parser1.Parse(job._getinputstream().getObject(), "Parser1");
				mtt._progressdlghide(ba);
				booksectionlistcalls._loadsection(ba, mostCurrent._svsections, mostCurrent._lblname);
			}
		}
		job._release();
		return "";
	}

	public static String _parserbookname_startelement(String uri, String name, anywheresoftware.b4a.objects.SaxParser.AttributesWrapper attributes) throws Exception {
		booksectionlistcalls._parserbookname_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _parser1_startelement(String uri, String name, anywheresoftware.b4a.objects.SaxParser.AttributesWrapper attributes) throws Exception {
		arkcalls._parser1_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _parser1_endelement(String uri, String name, anywheresoftware.b4a.keywords.StringBuilderWrapper text) throws Exception {
		arkcalls._parser1_endelement(mostCurrent.activityBA, uri, name, text);
		return "";
	}
}
