/*
 * Fills the report list from the local database and handles taps on it. _loadreportlist queries
 * the Report table and builds one title column through scrollviews. Each cell carries a row and id
 * tag, which _cellreportlist reads to store the report id and title in reportoptioncalls before it
 * starts reportoption.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** Code module of the report list screen. */
public class reportlistcalls {
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/** Lists the reports with an id above 0 in display order; a tap raises cellreportlist. */
	public static String _loadreportlist(BA ba, ScrollViewWrapper sv) throws Exception {
		dbmanager db = new dbmanager();
		mtt._initdb(ba, db);
		db._selectfield("ReportID", "", "");
		db._selectfield("ReportTitle", "", "");
		// The condition reads as ReportID > 0, so rows whose id is 0 or below are never listed.
		db._andcondition("ReportID", 0, ">", "");
		db._sortfield("ReportDisplayOrder", 0, "", "");
		recordsetmtt rs = db._executeselect("Report", true, false);
		// A null record set leaves the view empty.
		if (rs != null) {
			String[] cols = {"ReportTitle"};
			rs._setcolumntype(cols[0], mtt._typestring);
			scrollviews._buildcolumns(ba, rs, "ReportID", cols, 1, new int[]{sv.getWidth()}, maincalls._rowheight, sv, "cellreportlist", 20);
		}
		return "";
	}

	/** Opens the options of the tapped report. */
	public static String _cellreportlist(BA ba, Object cell, PanelWrapper panel) throws Exception {
		LabelWrapper lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), cell);
		scrollviews._rowcolbool tag = (scrollviews._rowcolbool) lbl.getTag();
		// The id and title must be set before reportoption starts, because its _activity_create
		// shows _currenttitle.
		reportoptioncalls._currentreportid = tag.ID;
		reportoptioncalls._currenttitle = lbl.getText();
		scrollviews._selectrow(ba, tag.Row, 1, panel);
		Common.StartActivity(ba, reportoption.getObject());
		return "";
	}
}
