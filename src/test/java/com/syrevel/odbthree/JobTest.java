package com.syrevel.odbthree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrevel.odbthree.library.DatabaseHandler;
import com.syrevel.odbthree.library.JSONParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.DataService;

/** Runs the app's jobs under Robolectric against the stand-in web service in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	static {
		try {
			HttpServer server = DataService.start(0);
			System.setProperty(JSONParser.SERVICE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void runTasksAtOnce() {
		// the app's AsyncTasks run in execute(); idle() then hands their results to the screen
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	void storeUser() {
		DatabaseHandler.getInstance(context).addUser("ann", "secret1", "vic", "1001", "20261214-120000");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** The screen that the activity started last, started as Android would. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Types the suburb into the search form and taps Search: 12 records, pages of 10. */
	Intent searchCarlton() {
		storeUser();
		NewSearchActivity form = start(NewSearchActivity.class, null);
		((EditText) form.findViewById(R.id.suburb)).setText("Carlton");
		form.findViewById(R.id.btnSearch).performClick();
		return shadowOf(form).getNextStartedActivity();
	}

	/** Taps a row of the list. */
	static void tap(ListView list, int row) {
		shadowOf(list).performItemClick(row);
	}
}
