/*
 * Runs a paged remote search with criteria taken from the starting intent, lists the results, and
 * stores each search and its rows in the local database. A user who is not logged in is sent to
 * the login screen. Otherwise the first fetch starts, item clicks open the detail screen and
 * scrolling triggers further fetches. Each SearchSurname task requests page pageno, appends parsed
 * rows to productsList, rebuilds the list adapter and advances pageno. The fetching flag allows
 * one task at a time: it is set before each execute and cleared at the end of onPostExecute.
 */
package com.syrevel.odbthree;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.syrevel.odbthree.library.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends ListActivity implements AbsListView.OnScrollListener {

	/**
	 * A new dialog is made in each task's onPreExecute and dismissed in its onPostExecute.
	 */
	private ProgressDialog pDialog;
	/**
	 * Read and written only in onCreate, onScroll and onPostExecute, all on the UI thread, so
	 * checks and sets do not interleave.
	 */
	private Boolean fetching = false;

    /**
     * Page to request next; it starts at 1 and rises after every finished task, including one that
     * failed. Example: the first task sends page 1 and leaves 2, so the next scroll-triggered task
     * sends page 2.
     */
    private int pageno = 1;
    // how many records the service holds for this search (its totalResultCount)
    private int total = 0;
    
	//api url
	private static String KEY_TOTAL = "totalResultCount";
	private static String searchURL = "https://ws2.dataservice.example/appsrv.asmx/SearchResultsJson";

	// JSON Node names
	private static final String TAG_PRODUCTS = "results";
	/**
	 * These keys are both the field names in each result object and the keys of each list row map;
	 * the adapter binds four of them.
	 */
	private static final String TAG_RESID = "ResID";
	private static final String TAG_MUN = "Municipality";
	private static final String TAG_UNUM = "UnitNo";
	private static final String TAG_SNAME = "StreetName";
	private static final String TAG_SNUM = "StreetNum";
	private static final String TAG_SUB = "Suburb";
	private static final String TAG_PCODE = "PinCode";
	private static final String TAG_OINFO = "OwnerInfo";
	private static final String TAG_PHONE = "Phone";

	// products JSONArray
	JSONArray products = null;
	
	// Hashmap for ListView
	ArrayList<HashMap<String, String>> productsList;
	JSONParser jsonParser = new JSONParser();
	UserFunctions userFunction = new UserFunctions();
	EditText keyword;
	Button btnLogout;
	Button btnSearch;
	UserFunctions userFunctions;
	
	Bundle savedInstanceState;

	@Override
	@SuppressLint({ "NewApi", "NewApi" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_results);
	    ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

		// Hashmap for ListView
		productsList = new ArrayList<HashMap<String, String>>();
		pageno = 1;
		userFunctions = new UserFunctions();

		
		if(userFunctions.isUserLoggedIn(getApplicationContext())){
			// On a fresh create fetching is false, so the first page is requested here.
			if(fetching == false) {
			    fetching = true;     
			    Log.e("starting to search", "fetching");
		    	// Without a network only the alert shows and fetching stays true, so onScroll
		    	// starts no task for this instance.
		    	if(isNetworkAvailable()){
					new SearchSurname().execute();
				}
				else{ new AlertDialog.Builder(this)
				.setTitle("No Network Connection")
				.setMessage("Are you sure you are connected to internet?")
				.setIcon(android.R.drawable.ic_dialog_alert).show();
				  }
		     }
			// Get listview
			ListView lv = getListView();
	
			// on selecting a single result
			// launching the result info screen
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {


					// The id comes from the tapped row's ResId view, which the adapter fills from
					// TAG_RESID.
					String resid = ((TextView) view
                            .findViewById(R.id.ResId)).getText().toString();
					
					Intent in = new Intent(getApplicationContext(),
							ResultInfoActivity.class);
					
					in.putExtra("resid", resid);

					
					// starting new activity
					startActivity(in);
				}
			});
		// The scroll listener is attached only for a logged-in user.
		lv.setOnScrollListener(this);
		}

		else{
			// user is not logged in show login screen
			Intent login = new Intent(getApplicationContext(), LoginActivity.class);
			// Clears any activities above an existing login screen in the task.
			login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Closing search screen
			finish();
			// Starting login screen
			startActivity(login);
		}
	}
	
	/**
	 * Background Async Task to Load all product by making HTTP Request
	 * */
	class SearchSurname extends AsyncTask<String, String, String> {
		// the service's answer lacked a field or could not be read
		boolean failed = false;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SearchActivity.this);
			pDialog.setMessage("Searching.. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		/**
		 * getting All products from url
		 * */
		@Override
		protected String doInBackground(String... args) {
		    // Empty defaults hold only when no extras exist; with extras, a key that is absent
		    // gives null instead.
		    String qpcode = "";
		    String query = "";
		    String qsnum = "";
		    String qsname = "";
		    String qsuburb = "";
		    String qphone = "";
		    
		    Bundle extras = getIntent().getExtras();
		    if (extras != null)
			{
				 qpcode = extras.getString("pcode");
				 query = extras.getString("query");
				 qsnum = extras.getString("snum");
				 qsname = extras.getString("sname");
				 qsuburb = extras.getString("suburb");
				 qphone = extras.getString("phone");
			}
		    
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", query));
			// The current page is read here, on the background thread, before onPostExecute
			// advances it.
			params.add(new BasicNameValuePair("page", String.valueOf(pageno)));
			params.add(new BasicNameValuePair("street_number", qsnum));
			params.add(new BasicNameValuePair("street_name", qsname));
			params.add(new BasicNameValuePair("phone", qphone));
			params.add(new BasicNameValuePair("suburb", qsuburb));
			params.add(new BasicNameValuePair("pcode", qpcode));
			Log.e("params are", "name - "+query + "snum - "+qsnum+ "sname - "+qsname + "phone - "+qphone + "suburb - "+qsuburb + "pcode - "+qpcode + "page - "+String.valueOf(pageno));
			
			// id of a stored matching search, 0 if none
            Integer sq = userFunctions.checkSearch(getApplicationContext(), query, qsname, qsnum, qsuburb, qphone, 1);


			// getting JSON string from URL
			JSONObject json = jsonParser.getJSONFromUrl(searchURL, params);
			// 0 when the request failed, so that scrolling asks for no more pages
			total = json.optInt(KEY_TOTAL);
			
			// getString throws when the key is absent, so the null check never sees null: a
			// missing key goes straight to the catch and sets failed.
			try {
				// checking for errors
				if (json.getString(KEY_TOTAL) != null) {
					
					// addSearch is called on every page; only when it reports success is the
					// search id looked up again.
					Boolean addr = userFunctions.addSearch(getApplicationContext(), query, qsname, qsnum, qsuburb, qphone, 1);
					if (addr){
						// search stored, get its id
						sq = userFunctions.checkSearch(getApplicationContext(), query, qsname, qsnum, qsuburb, qphone, 1);
					}
					
					String res = json.getString(KEY_TOTAL);
					
					Log.e("response from msite",  res);
					// Successful get response

					products = json.getJSONArray(TAG_PRODUCTS);
	
					// looping through All products
					for (int i = 0; i < products.length(); i++) {
						// Any field missing from a row throws, which stops the loop; rows added
						// before it stay in productsList.
						JSONObject c = products.getJSONObject(i);
	
						// Storing each json item in variable
						String rid = c.getString(TAG_RESID);
						// The municipality is never read from the response; it is always stored
						// and listed as an empty string.
						String mun = "";
						String unum = c.getString(TAG_UNUM);
						String sname = c.getString(TAG_SNAME);
						String snum = c.getString(TAG_SNUM);
						String sub = c.getString(TAG_SUB);
						String pcode = c.getString(TAG_PCODE);
						String oinfo = c.getString(TAG_OINFO);
						String phone = c.getString(TAG_PHONE);


						Log.e("product res id is ", rid);

						Log.e("product street number is ", snum);
						
					    // record into database if available
                        if(sq!=0){
                        
						Boolean recaddr = userFunctions.addResults(getApplicationContext(), sq, rid, mun, unum, sname, snum, sub, pcode, oinfo, phone);
						if (!recaddr) {
							Log.e("record add failed ", rid);
						}
                        }
	
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
	
						// adding each child node to HashMap key => value
						map.put(TAG_RESID, rid);
						map.put(TAG_MUN, mun);
						map.put(TAG_UNUM, unum );
						map.put(TAG_SNAME, sname);
						map.put(TAG_SNUM, snum);
						map.put(TAG_SUB, sub);
						map.put(TAG_PCODE, pcode);
						map.put(TAG_OINFO, oinfo);
						map.put(TAG_PHONE, phone);	    
						
	
						// adding HashList to ArrayList
						productsList.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Reported to the user in onPostExecute, after the dialog is dismissed.
				failed = true;
			}
	
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// A failure only adds the alert: pageno still advances and the list is still rebuilt
			// from the rows parsed so far.
			if (failed) {
				new AlertDialog.Builder(SearchActivity.this)
				.setTitle("Search Failed")
				.setMessage("The records could not be loaded.")
				.setIcon(android.R.drawable.ic_dialog_alert).show();
			}
			pageno++;
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */
					ListView myList=(ListView)findViewById(android.R.id.list);

					 // a copy: the next page is added to productsList off the UI thread
					 ListAdapter adapter = new SimpleAdapter(
							getApplicationContext(), new ArrayList<HashMap<String, String>>(productsList),
							R.layout.search_row, 
                            new String[] {TAG_SNUM, TAG_PHONE, TAG_UNUM, TAG_RESID}, 
						    new int[] {R.id.StreetNum, R.id.Phone, R.id.UnitNo, R.id.ResId});

					
		// updating listview
					
					int shown = myList.getFirstVisiblePosition();
					myList.setAdapter(adapter);
					myList.setSelection(shown);

				}
			});

			// Cleared only after the list is rebuilt, which lets onScroll start the next page.
			fetching = false;
		}

	}
	   private boolean isNetworkAvailable() {
	        ConnectivityManager connectivityManager 
	              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        // There is no active network when the manager returns null.
	        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }
	    
	    @Override
	    protected void onRestart(){
	    	onCreate(savedInstanceState);
	    }
	    
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
		        int visibleItemCount, int totalItemCount) {
			// the last row is in view: fetch the next page while the service holds more
			if (!fetching && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
					&& productsList.size() < total) {
				fetching = true;
				new SearchSurname().execute();
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}

}
