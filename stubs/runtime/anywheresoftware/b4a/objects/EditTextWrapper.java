package anywheresoftware.b4a.objects;

import android.widget.EditText;

/** Stand-in for B4A's EditText. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	protected EditText createView(android.content.Context context) {
		return new EditText(context);
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}
}
