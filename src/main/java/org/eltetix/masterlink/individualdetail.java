/*
 * Shows one member's details and passes every tap on them to individualdetailcalls.
 * _activity_create loads the layout and fills the name, the address and the detail scroll view;
 * each click handler then passes the tapped view or the phone panel on. The activity is given no
 * contact id, so individualdetailcalls decides which member is shown.
 */
package org.eltetix.masterlink;

import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

/** A member's details; the phone and e-mail lines, the address and Call / Text hand over to other apps. */
public class individualdetail extends anywheresoftware.b4a.B4AActivity {
	public static individualdetail mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;
	public LabelWrapper _lblname = null;
	public LabelWrapper _lbladdress = null;
	public ScrollViewWrapper _svdetail = null;
	public PanelWrapper _pnlphone = null;
	public ButtonWrapper _btncall = null;
	public ButtonWrapper _btntext = null;

	public static Class<?> getObject() {
		return individualdetail.class;
	}

	public static String _activity_create(boolean FirstTime) throws Exception {
		mostCurrent._activity.LoadLayout("individualdetail", mostCurrent.activityBA);
		individualdetailcalls._loaddetailinfo(mostCurrent.activityBA, mostCurrent._lblname, mostCurrent._lbladdress, mostCurrent._svdetail);
		return "";
	}

	public static String _lbladdress_click() throws Exception {
		individualdetailcalls._domap(mostCurrent.activityBA, mostCurrent._lbladdress);
		return "";
	}

	public static String _btncomm_click() throws Exception {
		// One handler serves every communication line. The tapped view is read from Sender and
		// wrapped as a label, so any view that raises btncomm must be a TextView or the cast
		// fails.
		LabelWrapper l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(mostCurrent.activityBA));
		individualdetailcalls._gotocomm(mostCurrent.activityBA, l, mostCurrent._pnlphone);
		return "";
	}

	public static String _btncall_click() throws Exception {
		// Call and Text share _dophone and differ only in this string; both read the same phone
		// panel.
		individualdetailcalls._dophone(mostCurrent.activityBA, "Call", mostCurrent._pnlphone);
		return "";
	}

	public static String _btntext_click() throws Exception {
		individualdetailcalls._dophone(mostCurrent.activityBA, "Text", mostCurrent._pnlphone);
		return "";
	}
}
