package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Stand-in for B4A's view wrapper base: wraps one Android view; a view made with Initialize(ba,
 * "Ev") raises ev_click on that BA. Sizes and positions are absolute, kept in the layout params.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** Creates the wrapped view; each wrapper gives its own view class. */
	protected T createView(android.content.Context context) {
		throw new UnsupportedOperationException();
	}

	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.context));
		setEvents(ba, eventName, getObject());
	}

	/** Routes the view's clicks to eventName_click on ba (nothing for an empty name). */
	public static void setEvents(final BA ba, String eventName, final View view) {
		if (eventName.length() == 0)
			return;
		// Only clicks are wired in this stub; B4A views also raise _longclick.
		final String event = eventName.toLowerCase() + "_click";
		if (ba.htSubs != null && ba.htSubs.containsKey(event))
			view.setOnClickListener(v -> ba.raiseEvent(v, event));
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp != null && lp.width >= 0)
			return lp.width;
		return getObject().getWidth() > 0 ? getObject().getWidth() : getObject().getResources().getDisplayMetrics().widthPixels;
	}

	public void setWidth(int width) {
		params().width = width;
		getObject().requestLayout();
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : getObject().getLeft();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public void setHeight(int height) {
		params().height = height;
		getObject().requestLayout();
	}

	private ViewGroup.LayoutParams params() {
		if (getObject().getLayoutParams() == null)
			getObject().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		return getObject().getLayoutParams();
	}
}
