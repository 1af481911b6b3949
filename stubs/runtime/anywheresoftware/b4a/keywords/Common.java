package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

/**
 * Stand-in for the B4A runtime's Common keywords, written for this app: only the members its files
 * call. Modal calls show a real Android dialog and keep running the main thread's messages until it
 * is answered, as B4A does.
 */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	public static final Regex Regex = new Regex();
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
	public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;
	/**
	 * Density stays 1 in this stub, whereas in B4A it is the device's display scale; DipToCurrent
	 * here still reads the real display metrics.
	 */
	public static float Density = 1;
	private static android.app.ProgressDialog progressDialog;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static int DipToCurrent(int length) {
		return (int) (length * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static ExceptionWrapper LastException(BA ba) {
		ExceptionWrapper e = new ExceptionWrapper();
		e.setObject(BA.getLastException());
		return e;
	}

	public static void LogImpl(String id, String message, int color) {
		BA.LogInfo(message);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.setObject(new java.util.ArrayList<Object>(java.util.Arrays.asList(array)));
		return list;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
		bitmap.Initialize(dir, fileName);
		return bitmap;
	}

	/** Starts an activity given by its class, or an Intent (or IntentWrapper). */
	public static void StartActivity(BA ba, Object activity) {
		android.content.Context context = BA.currentActivity != null ? BA.currentActivity : ba.context;
		Intent intent;
		if (activity instanceof Class)
			intent = new Intent(context, (Class<?>) activity);
		else if (activity instanceof AbsObjectWrapper)
			intent = (Intent) ((AbsObjectWrapper<?>) activity).getObject();
		else
			intent = (Intent) activity;
		if (!(context instanceof android.app.Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		android.widget.Toast.makeText(BA.applicationContext, message, longDuration ? 1 : 0).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		if (BA.currentActivity != null)
			progressDialog = android.app.ProgressDialog.show(BA.currentActivity, "", text, true);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static int Msgbox(CharSequence message, CharSequence title, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		AlertDialog dialog = new AlertDialog.Builder(BA.currentActivity).setTitle(title).setMessage(message)
				.setPositiveButton("OK", (d, which) -> result[0] = DialogResponse.POSITIVE).create();
		ShowModal(dialog);
		return result[0];
	}

	/** Returns the picked index, or DialogResponse.CANCEL. */
	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		AlertDialog dialog = new AlertDialog.Builder(BA.currentActivity).setTitle(title)
				.setSingleChoiceItems(toArray(items.getObject()), checkedItem, (d, which) -> {
					result[0] = which;
					d.dismiss();
				}).setNegativeButton("Cancel", null).create();
		ShowModal(dialog);
		return result[0];
	}

	/** Shows the map's keys as choices with its Boolean values ticked; OK stores the ticks back. */
	public static void InputMap(Map map, CharSequence title, BA ba) {
		final java.util.Map<Object, Object> m = map.getObject();
		final boolean[] checked = new boolean[m.size()];
		int i = 0;
		for (Object value : m.values())
			checked[i++] = Boolean.TRUE.equals(value);
		AlertDialog dialog = new AlertDialog.Builder(BA.currentActivity).setTitle(title)
				.setMultiChoiceItems(toArray(m.keySet()), checked, (d, which, isChecked) -> checked[which] = isChecked)
				.setPositiveButton("OK", (d, which) -> {
					int n = 0;
					for (java.util.Map.Entry<Object, Object> e : m.entrySet())
						e.setValue(checked[n++]);
				}).setNegativeButton("Cancel", null).create();
		ShowModal(dialog);
	}

	/** Shows the dialog and runs the main thread's messages until it is dismissed. */
	public static void ShowModal(Dialog dialog) {
		final boolean[] closed = {false};
		dialog.setOnDismissListener(d -> closed[0] = true);
		dialog.show();
		try {
			java.lang.reflect.Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (!closed[0]) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					return;
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static CharSequence[] toArray(java.util.Collection<Object> items) {
		CharSequence[] array = new CharSequence[items.size()];
		int i = 0;
		for (Object item : items)
			array[i++] = String.valueOf(item);
		return array;
	}

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			return getObjectOrNull() == null ? "" : getObject().getMessage();
		}

		@Override
		public String toString() {
			return String.valueOf(getObjectOrNull());
		}
	}
}
