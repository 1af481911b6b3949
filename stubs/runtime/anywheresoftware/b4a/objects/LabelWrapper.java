package anywheresoftware.b4a.objects;

import android.widget.TextView;

/** Stand-in for B4A's Label (a TextView). */
public class LabelWrapper extends TextViewWrapper<TextView> {
	@Override
	protected TextView createView(android.content.Context context) {
		return new TextView(context);
	}
}
