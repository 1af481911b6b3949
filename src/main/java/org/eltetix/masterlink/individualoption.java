/*
 * Gathers member search options, fetching the option tables from the server when needed, then
 * starts the member list. _activity_create either builds the option list at once or leaves that to
 * the JobQueryTables reply in _jobdone. Option buttons go through reportoptioncalls, which the
 * report option screen also uses. The parser event subs forward to arkcalls and reportoptioncalls.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The search options for members; Search builds the list and opens it. */
public class individualoption extends anywheresoftware.b4a.B4AActivity {
	public static individualoption mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public ScrollViewWrapper _svoption = null;
	public ButtonWrapper _btnsearch = null;

	public static Class<?> getObject() {
		return individualoption.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("individualoption", mostCurrent.activityBA);
		// when the option tables are requested the options are built in _jobdone
		if (!individualoptioncalls._querytables(mostCurrent.activityBA, individualoption.getObject())) {
			individualoptioncalls._buildoptionlist(mostCurrent.activityBA, mostCurrent._svoption);
		}
		return "";
	}

	/**
	 * Runs for every finished job. A reply that fails arkcalls._jobtest is ignored here, but the
	 * job is still released below.
	 */
	public static String _jobdone(httpjob job) throws Exception {
		if (arkcalls._jobtest(mostCurrent.activityBA, job)) {
			if (job._jobname.equals("JobQueryTables")) {
				// no report list here: the scroll view passed stays uninitialized
				arkcalls._jobquerytables(mostCurrent.activityBA, job, new ScrollViewWrapper());
				// The option list is built only after _jobquerytables has returned, so it follows
				// the processing of the reply.
				individualoptioncalls._buildoptionlist(mostCurrent.activityBA, mostCurrent._svoption);
			}
		}
		job._release();
		return "";
	}

	public static String _buttonpressed_click() throws Exception {
		reportoptioncalls._processbutton(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svoption);
		return "";
	}

	public static String _btnsearch_click() throws Exception {
		// _buildlist runs before the start so that its result is ready when individuallist's
		// _activity_create calls _buildnamelist.
		individualoptioncalls._buildlist(mostCurrent.activityBA, mostCurrent._svoption);
		Common.StartActivity(mostCurrent.activityBA, individuallist.getObject());
		return "";
	}

	/**
	 * Each parser event sub forwards its arguments unchanged, adding this activity's BA.
	 */
	public static String _reportoption_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		reportoptioncalls._reportoption_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _parser1_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
		arkcalls._parser1_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _parser1_endelement(String uri, String name, StringBuilderWrapper text) throws Exception {
		arkcalls._parser1_endelement(mostCurrent.activityBA, uri, name, text);
		return "";
	}
}
