package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;

public class checkinentry extends anywheresoftware.b4a.B4AActivity {
	public static checkinentry mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;

	public static Class<?> getObject() {
		return checkinentry.class;
	}
}
