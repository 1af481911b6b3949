package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

/** Stand-in for B4A's Spinner: a drop-down list of strings. */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
	@SuppressWarnings("unchecked")
	private ArrayAdapter<String> adapter() {
		if (getObject().getAdapter() == null)
			getObject().setAdapter(new ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_spinner_item));
		return (ArrayAdapter<String>) getObject().getAdapter();
	}

	public void Add(String item) {
		adapter().add(item);
	}

	public void Clear() {
		adapter().clear();
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}
}
