package anywheresoftware.b4a.objects;

import android.widget.ImageView;

/** Stand-in for B4A's ImageView. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected ImageView createView(android.content.Context context) {
		return new ImageView(context);
	}

	public void setBitmap(android.graphics.Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
}
