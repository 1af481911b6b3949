package anywheresoftware.b4a.objects;

/** Stand-in for B4A's StringUtils: URL encoding through the JDK. */
public class StringUtils {
	public String EncodeUrl(String text, String charset) throws java.io.UnsupportedEncodingException {
		return java.net.URLEncoder.encode(text, charset.equals("UTF8") ? "UTF-8" : charset);
	}

	public String DecodeUrl(String text, String charset) throws java.io.UnsupportedEncodingException {
		return java.net.URLDecoder.decode(text, charset.equals("UTF8") ? "UTF-8" : charset);
	}

	/** The height that text needs in the label at its width. */
	public int MeasureMultilineTextHeight(android.widget.TextView label, CharSequence text) {
		android.view.ViewGroup.LayoutParams lp = label.getLayoutParams();
		int width = lp != null && lp.width > 0 ? lp.width : label.getResources().getDisplayMetrics().widthPixels;
		return android.text.StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), width).build().getHeight();
	}
}
