/*
 * Shows the main menu when a local login exists; otherwise it sends the user to the login screen
 * and closes itself. When launched with the extra "redirected" set to "ss", it checks the stored
 * login again in the background through AuthUser. AuthUser then either fills in the welcome text
 * or sends the user back to login. onCreate and AuthUser share the userFunctions instance, the
 * authed flag and the pDialog field. Each menu button only starts another screen, and logout calls
 * logoutUser before returning to login.
 */
package com.syrevel.odbthree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrevel.odbthree.library.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class DashboardActivity extends Activity {
	Button btnLogout;
	Button btnNewSearch;
	EditText keyword;
	Button btnRecentSearches;
	Button btnBookmark;
	Button btnMyNotes;
	JSONParser jsonParser = new JSONParser();
	UserFunctions userFunction = new UserFunctions();
	JSONArray products = null;
	private ProgressDialog pDialog;
	/**
	 * Holds the last result of userFunctions.authUser. It is written on the worker thread in
	 * doInBackground and read in onPostExecute, and is false until a task has run.
	 */
	boolean authed;

	ArrayList<HashMap<String, String>> productsList;
	UserFunctions userFunctions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		productsList = new ArrayList<HashMap<String, String>>();

		userFunctions = new UserFunctions();
		// The layout and every button listener are set up only on this branch. A user who is not
		// logged in is redirected without the dashboard ever being inflated.
		if (userFunctions.isUserLoggedIn(getApplicationContext())) {

			// Authorize again when redirected here with "ss"
			Bundle fromss = getIntent().getExtras();
			if (fromss != null) {
				String ssredir = fromss.getString("redirected");
				// Only the exact value "ss" triggers a new authorization. Missing extras, a
				// missing key or any other value skip it, and the dashboard shows with no welcome
				// text.
				if (ssredir != null && ssredir.equals("ss")) {
					// Check for internet connectivity
					if (isNetworkAvailable()) {
						new AuthUser().execute();
						// Removing the marker from this activity's intent means a later
						// getIntent() read in the same instance no longer asks for authorization.
						getIntent().removeExtra("redirected");
					} else {
						// Without a network this only warns. The dashboard below still loads, but
						// the welcome text is never filled in.
						new AlertDialog.Builder(this)
								.setTitle("No Network Connection")
								.setMessage(
										"Are you sure you are connected to internet?")
								.setIcon(
										android.R.drawable.ic_dialog_alert)
								.show();
					}
				}
			}
			
			// AuthUser.execute was called above, but onPostExecute runs on the main thread only
			// after onCreate returns. So the dashboard_welcome view it looks up already exists.
			setContentView(R.layout.dashboard);

			/**
			 * Dashboard Screen for the application
			 * */

			// Logout Button
			btnLogout = (Button) findViewById(R.id.btnLogout);
			btnLogout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					userFunctions.logoutUser(getApplicationContext());
					Intent login = new Intent(getApplicationContext(),
							LoginActivity.class);
					// CLEAR_TOP removes any screens above an existing login screen in the task,
					// and finish() closes the dashboard, so Back after logout does not return
					// here.
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(login);
				}
			});

			// Search Button
			btnNewSearch = (Button) findViewById(R.id.btnNewSearch);
			btnNewSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Starting New Search Activity
					Intent intent = new Intent(getApplicationContext(),
							NewSearchActivity.class);
					startActivity(intent);

				}
			});

			// Recent Searches Button
			btnRecentSearches = (Button) findViewById(R.id.btnMySearches);
			btnRecentSearches.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Starting Recent Searches Activity
					Intent intent = new Intent(getApplicationContext(),
							MySearchesActivity.class);
					startActivity(intent);

				}
			});

			// Bookmark Button
			btnBookmark = (Button) findViewById(R.id.btnMyBookmarks);
			btnBookmark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Starting My Bookmarks Activity
					Intent intent = new Intent(getApplicationContext(),
							MyBookmarksActivity.class);
					startActivity(intent);

				}
			});

			// My Notes Button
			btnMyNotes = (Button) findViewById(R.id.btnMyNotes);
			btnMyNotes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Starting My Notes Activity
					Intent intent = new Intent(getApplicationContext(),
							MyNotesActivity.class);
					startActivity(intent);

				}
			});

		} else {
			// user is not logged in show login screen
			Intent login = new Intent(getApplicationContext(),
					LoginActivity.class);
			// Same redirect as logout; finish() removes the dashboard so it is not left under the
			// login screen.
			login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(login);
			// Closing dashboard screen
			finish();
		}
	}
	
	/**
	 * Helper function to check if a network connection is available
	 */
	private boolean isNetworkAvailable() {
		// Reports false both when there is no active network (null info) and when one exists but
		// is not connected.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * 
	 * Authorization User 
	 * 
	 */
	class AuthUser extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is created for each task run and kept in the activity field, so
			// onPostExecute dismisses the one shown here.
			pDialog = new ProgressDialog(DashboardActivity.this);
			pDialog.setMessage("Authorizing you. Please wait a moment...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// Runs off the main thread. The string result is unused; the outcome reaches
			// onPostExecute only through the authed field.
			authed = userFunctions.authUser(getApplicationContext());
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			if(authed){
				// The message is replaced just before dismiss(), so in practice the dialog closes
				// right away.
				pDialog.setMessage("Successfully Authorized. Welcome!");
				pDialog.dismiss();
				// The welcome line is built from the stored username, e.g. "Welcome " followed by
				// that name.
				String dbwelcome = userFunctions.getUsername(getApplicationContext());
				TextView tv = (TextView) findViewById(R.id.dashboard_welcome);
				tv.setText("Welcome " + dbwelcome);
			} else {
				// On failure the user goes back to login with the same CLEAR_TOP flag and finish()
				// used for logout.
				pDialog.setMessage("Authorization unsuccessful. Redirecting to login page.");
				Intent login = new Intent(getApplicationContext(),
						LoginActivity.class);
				login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Closing dashboard screen
				finish();
				// Starting Login Activity
				startActivity(login);
				pDialog.dismiss();
			}			
		}
	}
	
	
}
