package anywheresoftware.b4a.objects;

import android.widget.RadioButton;

/** Stand-in for B4A's compound buttons: only the RadioButton this app uses. */
public class CompoundButtonWrapper {
	public static class RadioButtonWrapper extends TextViewWrapper<RadioButton> {
		public boolean getChecked() {
			return getObject().isChecked();
		}

		public void setChecked(boolean checked) {
			getObject().setChecked(checked);
		}
	}
}
