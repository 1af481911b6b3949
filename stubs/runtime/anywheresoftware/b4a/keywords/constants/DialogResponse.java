package anywheresoftware.b4a.keywords.constants;

/** Stand-in for B4A's DialogResponse constants (Android's DialogInterface button values). */
public class DialogResponse {
	public static final int POSITIVE = -1;
	public static final int CANCEL = -3;
	public static final int NEGATIVE = -2;
}
