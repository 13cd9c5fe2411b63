package com.syrevel.odbthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.syrevel.odbthree.library.DatabaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends JobTest {

	private LoginActivity logIn(String password) {
		LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.loginUsername)).setText("ann");
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		idle();
		return login;
	}

	@Test
	public void rightPasswordStoresUserAndOpensDashboard() {
		LoginActivity login = logIn("secret1");
		Cursor user = DatabaseHandler.getInstance(context).getReadableDatabase()
				.rawQuery("SELECT username, state, uid FROM login", null);
		assertTrue(user.moveToFirst());
		assertEquals("ann vic 1001", user.getString(0) + " " + user.getString(1) + " " + user.getString(2));
		user.close();
		assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void noNetworkShowsNoNetworkConnection() {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LoginActivity login = logIn("secret1");
		assertEquals("No Network Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void userFunctionsLoginUserAnswersFromService() throws Exception {
		assertEquals("1001", new UserFunctions().loginUser("ann", "secret1", "vic").getString("userId"));
	}

	@Test
	public void wrongPasswordShowsLoginFailed() {
		LoginActivity login = logIn("wrong");
		assertEquals("Login Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
