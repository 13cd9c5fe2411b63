/*
 * Collects a username and password, posts them to a login web service and, on a "success" status,
 * stores the user locally and opens the dashboard. The click handler checks connectivity and
 * starts LoginUser. LoginUser's background step builds the form parameters, calls
 * JSONParser.getJSONFromUrl and sets loginFailed. onPostExecute reads that flag after dismissing
 * the progress dialog to decide whether to show the failure alert.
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
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrevel.odbthree.library.DatabaseHandler;
import com.syrevel.odbthree.library.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	Button btnLogin;
	EditText inputUsername, inputPassword;
	TextView loginErrorMsg;
	/**
	 * This is a boxed Boolean that is null until the first run. doInBackground sets it to false
	 * first, and any failure path sets it to true before onPostExecute unboxes it.
	 */
	Boolean loginFailed;

	// JSON Response node names
	private static String KEY_STATUS = "status";

	// Progress Dialog Object
	private ProgressDialog pDialog;

	// JSON Parser object
	JSONParser jsonParser = new JSONParser();

	// Login Service URL
	private static String loginURL = "https://ws2.service.example/odbappsrv.asmx/LoginJson";
	/**
	 * Used only to call logoutUser just before a newly logged-in user is written to the database.
	 */
	UserFunctions userFunction = new UserFunctions();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// importing buttons from xml
		btnLogin = (Button) findViewById(R.id.btnLogin);

		loginErrorMsg = (TextView) findViewById(R.id.login_error);

		// Login Button click event
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//Check for internet connectivity
				if (isNetworkAvailable()) {
					// A fresh task is created on every click, because an AsyncTask instance can be
					// executed only once.
					new LoginUser().execute();
				} else {
					new AlertDialog.Builder(LoginActivity.this)
					.setTitle("No Network Connection")
					.setMessage("Are you sure you are connected to internet?")
					.setIcon(
							android.R.drawable.ic_dialog_alert)
							.show();					
				}


			}
		});

	}
	
	/**
	 * Helper function to check if a network connection is available
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Async Task to log the user in through the JSON login service.
	 * */
	class LoginUser extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("Logging you in.. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			// The fields are looked up on each run, so the text read is whatever is typed at the
			// moment the task runs.
			inputUsername = (EditText) findViewById(R.id.loginUsername);
			inputPassword = (EditText) findViewById(R.id.loginPassword);

			
			String username = inputUsername.getText().toString();
			String password = inputPassword.getText().toString();
			loginFailed = false;
			
			// The credentials are sent as two name/value pairs named "username" and "password".
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			

			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("password", password));
			
			JSONObject json = jsonParser.getJSONFromUrl(loginURL,
					params);

			// A response with no status key counts as a failed login, the same as a non-success
			// status.
			if (json.has(KEY_STATUS)) {
				try {
					
					String status = json.getString(KEY_STATUS);
					Log.e("response from site", status);
					// The match is exact and case-sensitive, so a status of "Success" or "ok" sets
					// loginFailed.
					if (json.getString(KEY_STATUS).equals("success")) {

						Log.e("success", status);
						DatabaseHandler db = DatabaseHandler.getInstance(getApplicationContext());

						// userId is read before logoutUser and addUser. A response without it
						// throws JSONException here, which is caught below as a failure before any
						// stored data changes.
						String json_user = json.getString("userId");

						// logoutUser runs before addUser, so whatever it clears is cleared before
						// the new user's row is written.
						userFunction.logoutUser(getApplicationContext());
						Time now = new Time();
						// The timestamp passed to addUser is formatted as year, month and day, a
						// dash, then hours, minutes and seconds on a 24-hour clock.
						now.setToNow();
						db.addUser(username, password, "vic", json_user,
								now.format("%Y%m%d-%H%M%S"));
						
						json.remove("status");
						
						// Launch Dashboard Screen
						Intent dashboard = new Intent(
								getApplicationContext(),
								DashboardActivity.class);
						// Close all views before launching Dashboard
						dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Close Login Screen
						finish();
						startActivity(dashboard);
					} else {					
						// Any other status value, such as an error string from the service, marks
						// the attempt as failed.
						loginFailed = true;		
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loginFailed = true;
				}
			} else {
				loginFailed = true;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String file_url) {
			// Closes the progress dialog
			pDialog.dismiss();
			
			// On success this activity has already finished, and loginFailed is false, so no alert
			// appears.
			if (loginFailed) {
				new AlertDialog.Builder(LoginActivity.this)
				.setTitle("Login Failed")
				.setMessage("Are you sure you entered the correct login details?")
				.setIcon(
						android.R.drawable.ic_dialog_alert)
						.show();
			}
		}

	}

}
