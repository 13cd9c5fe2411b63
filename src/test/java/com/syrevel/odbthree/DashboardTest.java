package com.syrevel.odbthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syrevel.odbthree.library.DatabaseHandler;

import org.junit.Test;

public class DashboardTest extends JobTest {

	@Test
	public void screensSendUserWithNoneToLogin() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		DashboardActivity dashboard = start(DashboardActivity.class, launch);
		assertTrue(next(dashboard) instanceof LoginActivity);
		assertTrue(dashboard.isFinishing());
		for (Class<? extends Activity> screen : new Class[] { NewSearchActivity.class, SearchActivity.class,
				MySearchesActivity.class, MyBookmarksActivity.class, MyNotesActivity.class }) {
			assertTrue(screen.getSimpleName(), next(start(screen, null)) instanceof LoginActivity);
		}
	}

	private Intent redirected() {
		return new Intent(context, DashboardActivity.class).putExtra("redirected", "ss");
	}

	@Test
	public void reauthoriseWelcomesUserOrSendsToLogin() {
		storeUser();
		DashboardActivity dashboard = start(DashboardActivity.class, redirected());
		assertEquals("Welcome ann", ((TextView) dashboard.findViewById(R.id.dashboard_welcome)).getText().toString());

		new UserFunctions().logoutUser(context);
		DatabaseHandler.getInstance(context).addUser("ann", "changed", "vic", "1001", "20261214-120000");
		dashboard = start(DashboardActivity.class, redirected());
		assertTrue(next(dashboard) instanceof LoginActivity);
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void buttonsOpenScreensAndLogoutForgetsUser() {
		storeUser();
		DashboardActivity dashboard = start(DashboardActivity.class, null);
		int[] buttons = { R.id.btnNewSearch, R.id.btnMySearches, R.id.btnMyBookmarks, R.id.btnMyNotes };
		Class<?>[] screens = { NewSearchActivity.class, MySearchesActivity.class, MyBookmarksActivity.class, MyNotesActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			dashboard.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], next(dashboard).getClass());
		}
		dashboard.findViewById(R.id.btnLogout).performClick();
		assertFalse(new UserFunctions().isUserLoggedIn(context));
		assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}
}
