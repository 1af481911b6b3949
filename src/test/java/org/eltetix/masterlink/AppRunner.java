package org.eltetix.masterlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android does (starter service, then main) and acts as its user. */
final class AppRunner {
	/**
	 * Each class here must declare a public static field processBA, or getField throws
	 * NoSuchFieldException and no test can start.
	 */
	static final Class<?>[] COMPONENTS = {starter.class, main.class, setupscreen.class, checkinname.class, checkinoption.class,
			checkinentry.class, bookname.class, bookoption.class, bookunitlist.class, booksectionlist.class, individualoption.class,
			individuallist.class, individualdetail.class, newindividual.class, reportlist.class, reportoption.class};

	private AppRunner() {
	}

	/** A new process: no component has run yet. */
	static void newProcess() throws Exception {
		// Clearing every listed component's static processBA makes the next start behave as a
		// first start; a component left out of COMPONENTS would keep its state from the previous
		// test.
		for (Class<?> c : COMPONENTS)
			c.getField("processBA").set(null, null);
	}

	/** Starts the app; answer acts on the first dialog that shows while main is created, if any. */
	static ActivityController<main> start(Consumer<Dialog> answer) throws Exception {
		newProcess();
		// The starter service is created and given its start command before main, the order
		// Android uses.
		Robolectric.buildService(starter.class).create().startCommand(0, 0);
		// Queued before main is set up, so the answer runs while main's creation waits on its
		// dialog.
		if (answer != null)
			answerDialog(answer);
		return Robolectric.buildActivity(main.class).setup();
	}

	/** Writes a login as the setup screen saves it, so the app starts set up. */
	static void loginAs(String orgId, String user, String password, boolean desktop) throws Exception {
		String dir = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir().getPath();
		write(dir, "DBGID.txt", orgId);
		write(dir, "DBUN.txt", user);
		write(dir, "DBPWD.txt", password);
		// Only a desktop login writes "Desktop"; any other login writes an empty option.
		write(dir, "DBOPT.txt", desktop ? "Desktop" : "");
		write(dir, "DBURL.txt", "https://server.example/_ML/");
		write(dir, "DBRepServer.txt", "https://server.example/_ML/");
	}

	private static void write(String dir, String name, String text) throws Exception {
		java.nio.file.Files.write(new java.io.File(dir, name).toPath(), text.getBytes("UTF-8"));
	}

	/** Acts on the latest dialog from a message run while the app waits for the answer. */
	static void answerDialog(Consumer<Dialog> answer) {
		// Posted rather than run at once, because the dialog does not exist yet; the message runs
		// on a later looper turn, after the app has shown it. If no dialog has shown by then,
		// answer gets null.
		new Handler(Looper.getMainLooper()).post(() -> answer.accept(ShadowDialog.getLatestDialog()));
	}

	/** Clicks the option button with this label and picks the choice in the list that shows. */
	static void pick(anywheresoftware.b4a.objects.ScrollViewWrapper options, String label, String choice) {
		// Registered before the button is clicked, because the click shows the list and the app
		// then waits for the choice.
		answerDialog(d -> {
			android.widget.ListView lv = ((AlertDialog) d).getListView();
			// Every item whose text equals choice is clicked, so duplicate labels are each picked.
			for (int i = 0; i < lv.getAdapter().getCount(); i++)
				if (lv.getAdapter().getItem(i).toString().equals(choice))
					lv.performItemClick(null, i, i);
			if (d.isShowing())
				d.dismiss(); // never left waiting when the choice is missing
		});
		android.view.ViewGroup p = options.getPanel().getObject();
		for (int i = 0; i < p.getChildCount(); i++)
			if (p.getChildAt(i) instanceof android.widget.Button && ((android.widget.Button) p.getChildAt(i)).getText().toString().equals(label))
				p.getChildAt(i).performClick();
	}

	static void pressOk(Dialog d) {
		((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Runs the main thread until every server request has been answered. */
	static void waitForServer() throws InterruptedException {
		// At most 600 rounds of 20 ms, about 12 s, after which it returns without failing. It
		// stops early once no job is pending and the main looper is idle; the sleep gives the
		// request threads time to answer.
		for (int i = 0; i < 600 && (httputils2service._pendingjobs > 0 || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Runs anything posted by the last answer, including when the round limit was reached.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that the app started last from the given one. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
		android.content.Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when nothing was started, or when the screen that was started is not the expected
		// one; the message then shows the intent or null.
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName()))
			throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
		return Robolectric.buildActivity(screen, intent).setup();
	}
}
