package anywheresoftware.b4a;

import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * Stand-in for the lifecycle part of a B4A activity: fills the subclass's mostCurrent, processBA,
 * activityBA and _activity, and raises activity_create(FirstTime), activity_resume and
 * activity_pause(UserClosed) to its subs.
 */
public abstract class B4AActivity extends android.app.Activity {
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Class<?> cls = getClass();
			java.lang.reflect.Field process = cls.getField("processBA");
			boolean firstTime = process.get(null) == null;
			if (firstTime) {
				BA ba = new BA(getApplicationContext(), null, null, getPackageName(), cls.getName());
				ba.loadHtSubs(cls);
				process.set(null, ba);
			}
			BA activityBA = new BA(this, null, (BA) process.get(null), getPackageName(), cls.getName());
			ActivityWrapper activity = new ActivityWrapper();
			activity.setObject(this);
			cls.getField("mostCurrent").set(null, this);
			cls.getField("activityBA").set(this, activityBA);
			cls.getField("_activity").set(this, activity);
			BA.currentActivity = this;
			activityBA.raiseEvent(null, "activity_create", firstTime);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			getClass().getField("mostCurrent").set(null, this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		BA.currentActivity = this;
		getBA().raiseEvent(null, "activity_resume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		getBA().raiseEvent(null, "activity_pause", isFinishing());
	}

	private BA getBA() {
		try {
			return (BA) getClass().getField("activityBA").get(this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
