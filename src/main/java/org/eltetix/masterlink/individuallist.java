/*
 * Lists the members the search matched and opens the one picked. _activity_create clears the
 * selected contact id and builds the name list, a tapped cell goes to individualoptioncalls with
 * the list's inner panel, and Open starts individualdetail. The selection is held in
 * individualdetailcalls._currentarkcontactid.
 */
package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** The members found by the search; a tap picks one, Open shows its details. */
public class individuallist extends anywheresoftware.b4a.B4AActivity {
	public static individuallist mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public ScrollViewWrapper _svlist = null;
	public ButtonWrapper _btnopen = null;

	public static Class<?> getObject() {
		return individuallist.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("individuallist", mostCurrent.activityBA);
		// Clearing the id first means a pick left from an earlier list cannot be opened; Open does
		// nothing until something sets a nonzero id.
		individualdetailcalls._currentarkcontactid = 0;
		individualoptioncalls._buildnamelist(mostCurrent.activityBA, mostCurrent._svlist);
		return "";
	}

	public static String _cellindivlist_click() throws Exception {
		individualoptioncalls._cellindividuallist(mostCurrent.activityBA, Common.Sender(mostCurrent.activityBA), mostCurrent._svlist.getPanel());
		return "";
	}

	public static String _btnopen_click() throws Exception {
		if (individualdetailcalls._currentarkcontactid != 0) {
			Common.StartActivity(mostCurrent.activityBA, individualdetail.getObject());
		}
		return "";
	}
}
