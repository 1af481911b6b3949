package org.eltetix.masterlink;

import anywheresoftware.b4a.BA;

public class individualdetail extends anywheresoftware.b4a.B4AActivity {
	public static individualdetail mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public anywheresoftware.b4a.objects.ActivityWrapper _activity;

	public static Class<?> getObject() {
		return individualdetail.class;
	}
}
