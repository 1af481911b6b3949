package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

/** Stand-in for B4A's Canvas: only its Bitmap wrapper, loaded from a file. */
public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<android.graphics.Bitmap> {
		public void Initialize(String dir, String fileName) throws java.io.IOException {
			try (java.io.InputStream in = Common.File.OpenInput(dir, fileName)) {
				setObject(android.graphics.BitmapFactory.decodeStream(in));
			}
		}
	}
}
