/*
 * Lists the reports the server offers. _activity_create fills the scroll view through
 * arkcalls._buildlist, a JobQueryTables reply is given the same view, and a tapped cell goes to
 * reportlistcalls with the view's inner panel, so the row can be marked and the report opened.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The reports the server offers; a tap opens the report's options. */
public class reportlist extends anywheresoftware.b4a.B4AActivity {
	public static reportlist mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public ScrollViewWrapper _svreportlist = null;

	public static Class<?> getObject() {
		return reportlist.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("reportlist", mostCurrent.activityBA);
		arkcalls._buildlist(mostCurrent.activityBA, mostCurrent._svreportlist);
		return "";
	}

	public static String _cellreportlist_click() throws Exception {
		reportlistcalls._cellreportlist(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svreportlist.getPanel());
		return "";
	}

	public static String _jobdone(httpjob job) throws Exception {
		if (arkcalls._jobtest(mostCurrent.activityBA, job)) {
			if (job._jobname.equals("JobQueryTables")) {
				// individualoption passes a blank view to this call; this screen passes its live
				// report list view instead.
				arkcalls._jobquerytables(mostCurrent.activityBA, job, mostCurrent._svreportlist);
			}
		}
		// The job is released whether or not it matched.
		job._release();
		return "";
	}

	public static String _parser1_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		// Parser events go to the same arkcalls handlers that individualoption uses.
		arkcalls._parser1_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _parser1_endelement(String uri, String name, StringBuilderWrapper text) throws Exception {
		arkcalls._parser1_endelement(mostCurrent.activityBA, uri, name, text);
		return "";
	}
}
