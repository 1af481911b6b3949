package anywheresoftware.b4a.objects;

import android.widget.Button;

/** Stand-in for B4A's Button. */
public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected Button createView(android.content.Context context) {
		return new Button(context);
	}

	public void SetBackgroundImageNew(android.graphics.Bitmap bitmap) {
		getObject().setBackground(new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap));
	}
}
