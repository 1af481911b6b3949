package anywheresoftware.b4a.keywords;

/** Stand-in for B4A's Regex keyword: Split keeps B4A's rule of dropping trailing empty strings. */
public class Regex {
	public static String[] Split(String pattern, String text) {
		return text.split(pattern);
	}
}
