package anywheresoftware.b4a.keywords.constants;

/** Stand-in for B4A's Colors constants (Android colour ints). */
public class Colors {
	public static final int White = android.graphics.Color.WHITE;
	public static final int Blue = android.graphics.Color.BLUE;
	public static final int Transparent = android.graphics.Color.TRANSPARENT;

	public static int RGB(int r, int g, int b) {
		return android.graphics.Color.rgb(r, g, b);
	}
}
