package anywheresoftware.b4a.keywords.constants;

/** Stand-in for B4A's Typeface keyword: Android's default typefaces. */
public class TypefaceWrapper {
	public static final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT;
	public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
}
