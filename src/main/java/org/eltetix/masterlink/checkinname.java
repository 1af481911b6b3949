package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;

public class checkinname extends anywheresoftware.b4a.B4AActivity {
	public static checkinname mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;

	public static Class<?> getObject() {
		return checkinname.class;
	}
}
