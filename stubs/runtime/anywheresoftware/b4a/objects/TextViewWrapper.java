package anywheresoftware.b4a.objects;

import android.widget.TextView;

/** Stand-in for B4A's text view base: text, gravity, size, colour and typeface. */
public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public String getText() {
		return getObject().getText().toString();
	}

	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}

	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}

	public void setTypeface(android.graphics.Typeface typeface) {
		getObject().setTypeface(typeface);
	}
}
