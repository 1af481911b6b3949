package anywheresoftware.b4a.objects;

import android.widget.FrameLayout;
import android.widget.ScrollView;

/** Stand-in for B4A's ScrollView: a vertical scroll view holding one panel. */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public PanelWrapper getPanel() {
		if (getObject().getChildCount() == 0)
			getObject().addView(new FrameLayout(getObject().getContext()), new FrameLayout.LayoutParams(-1, 0));
		PanelWrapper panel = new PanelWrapper();
		panel.setObject((FrameLayout) getObject().getChildAt(0));
		return panel;
	}
}
