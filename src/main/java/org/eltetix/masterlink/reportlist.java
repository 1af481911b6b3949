package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;

public class reportlist extends anywheresoftware.b4a.B4AActivity {
	public static reportlist mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;

	public static Class<?> getObject() {
		return reportlist.class;
	}
}
