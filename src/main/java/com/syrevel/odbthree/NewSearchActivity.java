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
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrevel.odbthree.library.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search form. Its post code spinner is filled from a web service, and the typed values are handed
 * to SearchActivity.
 */
public class NewSearchActivity extends Activity {
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	Button btnSearch;
	EditText keyword;
	ArrayList<HashMap<String, String>> productsList;
	UserFunctions userFunctions = new UserFunctions();
	JSONArray products = null;
	boolean authed;
	/**
	 * Written on the background thread in FetchPostCodes and read on the UI thread. It stays null until
	 * a fetch parses successfully.
	 */
	String pcodes[];
	private String state = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        productsList = new ArrayList<HashMap<String, String>>();
        // Check login status
		if (userFunctions.isUserLoggedIn(getApplicationContext())){
			setContentView(R.layout.activity_new_search);
				// The post code fetch and the button listener are set up only when a network is
				// connected. Without one, the button does nothing, but the menu's action_search
				// still calls StartSearch.
				if (isNetworkAvailable()) {
				// load the post codes in the background
				new FetchPostCodes().execute();
		        btnSearch = (Button) findViewById(R.id.btnSearch);
		        
		        // button click event
		        btnSearch.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						StartSearch();
					}
				});
				} else {
					new AlertDialog.Builder(this)
					.setTitle("No Network Connection")
					.setMessage("Are you sure you are connected to internet?")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();
				}
			}
		else{// user is not logged in show login screen	
			Intent login = new Intent(getApplicationContext(), LoginActivity.class);
			// Closing all the Activities
        	login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(login);
			finish();
		}
    }
    
   private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo() returns null when there is no default network, so the null check
	    // must come first.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
 
 private void fillPostCodes(){
     Spinner dropdown = (Spinner)findViewById(R.id.spinner1);
     // Called only after doInBackground has assigned pcodes. Passing a null array here would throw.
     ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pcodes);
  
     dropdown.setAdapter(adapter);
 }
 private void StartSearch() 
 {
	    String mun, pcode;
	    Spinner dropdown = (Spinner)findViewById(R.id.spinner1);
	    // mun and pcode both take the selected spinner item, so the two extras carry the same
	    // string. With an empty spinner, getSelectedItem() is null and both are empty.
	    mun = dropdown.getSelectedItem() == null ? "" : String.valueOf(dropdown.getSelectedItem());
    	pcode = dropdown.getSelectedItem() == null ? "" : String.valueOf(dropdown.getSelectedItem());
		// The keyword field is reused for each input. After this method it points at the phone
		// field.
		keyword = (EditText) findViewById(R.id.surname);
		String query = keyword.getText().toString();
		keyword = (EditText) findViewById(R.id.street_num);
		String snum = keyword.getText().toString();
		keyword = (EditText) findViewById(R.id.street_name);
		String sname = keyword.getText().toString();
		keyword = (EditText) findViewById(R.id.suburb);
		String suburb = keyword.getText().toString();
		keyword = (EditText) findViewById(R.id.phone);
		String phone = keyword.getText().toString();
		Log.e("mpcode aur suburb aur query",mun+"-"+suburb+"-"+query);
		if ((query + snum + sname + suburb + phone).isEmpty()) {
			incorrectSearch();
			return;
		}
		// Empty fields are passed as empty strings. The keys must match what SearchActivity reads.
		Intent intent = new Intent(getApplicationContext(),SearchActivity.class);
		intent.putExtra("mun", mun);
		intent.putExtra("pcode", pcode);
		intent.putExtra("query", query);
		intent.putExtra("snum", snum);
		intent.putExtra("sname", sname);
		intent.putExtra("suburb", suburb);
		intent.putExtra("phone", phone);
		startActivity(intent);
 }
 
 private void incorrectSearch(){
	 TextView iErrText = (TextView) findViewById(R.id.searchErrText);
	 iErrText.setVisibility(View.VISIBLE);
 }
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu items for use in the action bar
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.activity_main_actions, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        // Runs the search directly, whether or not the post codes loaded.
	        case R.id.action_search:
	        	StartSearch();
	            return true;
	        case R.id.action_rs:
	            Intent ms_in = new Intent(getApplicationContext(), MySearchesActivity.class);
				ms_in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(ms_in);
	            return true;
	        case R.id.action_notes:
                Intent notes_in = new Intent(getApplicationContext(), MyNotesActivity.class);
                notes_in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(notes_in);
                return true;
	        case R.id.action_bm:
	        	Intent bm_in = new Intent(getApplicationContext(), MyBookmarksActivity.class);
	        	bm_in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(bm_in);
	            return true;
	        
	        case R.id.action_rsd:
	        	Intent ms_ind = new Intent(getApplicationContext(), MySearchesActivity.class);
				ms_ind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(ms_ind);
	            return true;
	        case R.id.action_notesd:
                Intent notes_ind = new Intent(getApplicationContext(), MyNotesActivity.class);
                notes_ind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(notes_ind);
                return true;
	        case R.id.action_bmd:
	        	Intent bm_ind = new Intent(getApplicationContext(), MyBookmarksActivity.class);
	        	bm_ind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(bm_ind);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}	
	
	/**
	 * FetchPostCodes fetches the post code list while a blocking progress dialog is shown.
	 */
	class FetchPostCodes extends AsyncTask<String, String, String> {
        /** 
         * Before starting background thread
         * Show Progress Bar Dialog
         **/
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            state = userFunctions.getState(getApplicationContext());
            pDialog = new ProgressDialog(NewSearchActivity.this);
            pDialog.setMessage("Fetching Post Codes.. Please wait...");
            pDialog.setIndeterminate(false);
            // The dialog can't be dismissed by the user. onPostExecute closes it whether or not
            // parsing succeeded.
            pDialog.setCancelable(false);
            pDialog.show();
        }
 
        @Override
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON Object
            String url = "https://ws2.records-service.example/odbappsrv.asmx/GetPcodeJson";
            JSONObject json = jsonParser.getJSONFromUrl(url, params);
          try {
        	  JSONArray jarray = json.getJSONArray("results");
        	  // pcodes holds one "Pcode" per result, in server order. If a JSONException is thrown,
        	  // the spinner is never filled.
        	  pcodes = new String[jarray.length()];
        	  for (int i = 0; i < jarray.length(); i++) {
        		  JSONObject json_data = jarray.getJSONObject(i);
                                       
        	  pcodes[i] = json_data.getString("Pcode");
              }
        	  
        	  // doInBackground runs off the UI thread, so the spinner must be set through
        	  // runOnUiThread.
        	  runOnUiThread(new Runnable() {
 			    @Override
 			    public void run() {
 			    	// fill the post code spinner
 			    	fillPostCodes();
 			    }
 			});
        	  
          } catch (JSONException e) {
              e.printStackTrace();
              pcodes = null;
          }
            // The result is ignored; onPostExecute dismisses the dialog and tells when pcodes is null.
            return null;
        }
 
        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            pDialog.dismiss();
            if (pcodes == null) {
                new AlertDialog.Builder(NewSearchActivity.this)
                .setTitle("No Post Codes")
                .setMessage("The post codes could not be loaded.")
                .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        }
 
    }
}
