package org.eltetix.masterlink;

import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The book list: members with a mark on those with a section signed today; options; open units. */
public class bookname extends anywheresoftware.b4a.B4AActivity {
	public static bookname mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public ScrollViewWrapper _svbooklist = null;
	public ButtonWrapper _btnoptions = null;
	public ButtonWrapper _btnopen = null;
	/** Set when the screen is left, so the list is rebuilt when it comes back. */
	public boolean _paused = false;

	public static Class<?> getObject() {
		return bookname.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("bookname", mostCurrent.activityBA);
		// no member is picked yet on this screen
		bookunitlistcalls._currentarkcontactid = 0;
		_loadlist();
		return "";
	}

	/** Draws the list; saved options are read with the option definitions, loaded here off screen. */
	public static String _loadlist() throws Exception {
		// BookList.txt holds the saved options. When it is missing, this step is skipped and the
		// list is drawn with no saved filter.
		if (Common.File.Exists(mtt._filefolder, "BookList.txt")) {
			// The scroll view is new and never added to the layout, so the option rows built into
			// it never show.
			booknamecalls._buildoptionlist(mostCurrent.activityBA, (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), new ScrollView(mostCurrent)));
		}
		booknamecalls._loadbooklist(mostCurrent.activityBA, mostCurrent._svbooklist);
		return "";
	}

	public static String _activity_resume() throws Exception {
		// back from the options or the units: saved options and signed sections show anew
		if (mostCurrent._paused) {
			mostCurrent._paused = false;
			_loadlist();
		}
		return "";
	}

	public static String _activity_pause(boolean UserClosed) throws Exception {
		mostCurrent._paused = true;
		return "";
	}

	/**
	 * Only JobQueryTables is handled here, but every job is released, whether it passes _jobtest
	 * or not.
	 */
	public static String _jobdone(httpjob job) throws Exception {
		if (arkcalls._jobtest(mostCurrent.activityBA, job)) {
			if (job._jobname.equals("JobQueryTables")) {
				booknamecalls._jobquerytables(mostCurrent.activityBA, job, mostCurrent._svbooklist);
			}
		}
		job._release();
		return "";
	}

	public static String _parser1_startelement(String uri, String name, anywheresoftware.b4a.objects.SaxParser.AttributesWrapper attributes) throws Exception {
		booknamecalls._parser1_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _parser1_endelement(String uri, String name, anywheresoftware.b4a.keywords.StringBuilderWrapper text) throws Exception {
		booknamecalls._parser1_endelement(mostCurrent.activityBA, uri, name, text);
		return "";
	}

	public static String _reportoption_startelement(String uri, String name, anywheresoftware.b4a.objects.SaxParser.AttributesWrapper attributes) throws Exception {
		reportoptioncalls._reportoption_startelement(mostCurrent.activityBA, uri, name, attributes);
		return "";
	}

	public static String _cellbooklist_click() throws Exception {
		// Common.Sender is read inside the click event and names the tapped cell.
		booknamecalls._cellbooklist(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svbooklist.getPanel());
		return "";
	}

	public static String _btnoptions_click() throws Exception {
		Common.StartActivity(mostCurrent.activityBA, bookoption.getObject());
		return "";
	}

	public static String _btnopen_click() throws Exception {
		// Open does nothing until a cell tap sets a member id above 0. Create resets it to 0.
		if (bookunitlistcalls._currentarkcontactid > 0) {
			Common.StartActivity(mostCurrent.activityBA, bookunitlist.getObject());
		}
		return "";
	}
}
