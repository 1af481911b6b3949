/*
 * Starts the app, prints the first dialog's text, and then prints each visible button of the main
 * screen by walking the content view tree depth first.
 */
package org.eltetix.masterlink;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start under Robolectric (./app.sh start): starter, then main; prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		main screen = AppRunner.start(d -> {
			System.out.println("[message] " + ((TextView) d.findViewById(android.R.id.message)).getText());
			AppRunner.pressOk(d);
		}).get();
		print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	private static void print(View v) {
		// Visibility is checked on the button alone, so a visible button inside a hidden parent is
		// still printed.
		if (v instanceof Button && v.getVisibility() == View.VISIBLE)
			System.out.println("[button] " + ((Button) v).getText());
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				print(((android.view.ViewGroup) v).getChildAt(i));
	}
}
