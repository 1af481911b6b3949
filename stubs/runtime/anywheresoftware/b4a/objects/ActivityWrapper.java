package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Stand-in for B4A's Activity object. LoadLayout inflates res/layout/name.xml into the activity
 * and binds each view with an id to the activity's field _id (lower case) of the wrapper type,
 * raising id_click on the activity's BA when clicked.
 */
public class ActivityWrapper extends AbsObjectWrapper<Activity> {
	public void LoadLayout(String layout, BA ba) throws Exception {
		Activity activity = getObject();
		// Looks up an Android XML layout by name, unlike B4A, which loads a designer .bal file.
		int id = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
		View root = activity.getLayoutInflater().inflate(id, null);
		activity.setContentView(root);
		bind(activity, root, ba);
	}

	private static void bind(Activity activity, View view, BA ba) throws Exception {
		if (view.getId() != View.NO_ID) {
			String name = activity.getResources().getResourceEntryName(view.getId());
			java.lang.reflect.Field field = activity.getClass().getField("_" + name.toLowerCase());
			AbsObjectWrapper<?> wrapper = (AbsObjectWrapper<?>) field.getType().getDeclaredConstructor().newInstance();
			AbsObjectWrapper.ConvertToWrapper(wrapper, view);
			field.set(activity, wrapper);
			ViewWrapper.setEvents(ba, name, view);
		}
		if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(activity, ((ViewGroup) view).getChildAt(i), ba);
	}

	public void Finish() {
		getObject().finish();
	}

	public void setTitle(CharSequence title) {
		getObject().setTitle(title);
	}
}
