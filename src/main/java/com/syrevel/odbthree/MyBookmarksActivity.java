/*
 * Lists the logged-in user's bookmarked records and opens a record's detail screen when one is
 * tapped. Bookmark ids come from userFunctions.getbms, and each id is expanded into a field map
 * through getinfo. A SimpleAdapter then binds four keys of those maps to the row layout. The
 * options menu switches between the app's main screens and finishes this one each time.
 */
package com.syrevel.odbthree;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class MyBookmarksActivity extends ListActivity {
	Button btnLogout;
	Button btnSearch;
	EditText keyword;
	UserFunctions userFunction = new UserFunctions();
	JSONArray products = null;
	UserFunctions userFunctions;
	/**
	 * Replaced in onCreate by the list that getbms returns for the current username.
	 */
	ArrayList<String> bmList = new ArrayList<String>();

	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bm_list);

		userFunctions = new UserFunctions();
		if (userFunctions.isUserLoggedIn(getApplicationContext())) {			
			ListView lv = getListView();

			String uname = userFunctions.getUsername(getApplicationContext());
			bmList = userFunctions.getbms(getApplicationContext(), uname); 
			ArrayList<HashMap<String, String>> bm_recs = new ArrayList<HashMap<String, String>>();

			// collect the info of each bookmarked record
			for(int i = 0; i<bmList.size();i++){
				String rid = bmList.get(i);
				HashMap<String, String> bm_rec = userFunctions.getinfo(getApplicationContext(), rid);
				bm_recs.add(bm_rec);
			}

			// getListView() and this lookup return the same widget, because ListActivity requires
			// its list to have the id android.R.id.list. So the adapter set here and the click
			// listener on lv act on one list.
			ListView myList = (ListView) findViewById(android.R.id.list);
			// Keys and view ids pair up by position: "rid" to brid, "unum" to bunum, "snum" to
			// bsnum and "phone" to bphone. A map missing a key shows empty text in that view.
			ListAdapter adapter = new SimpleAdapter(getApplicationContext(), bm_recs,
					R.layout.bm_row, new String[] { "rid", "unum", "snum", "phone" },
					new int[] { R.id.brid, R.id.bunum, R.id.bsnum, R.id.bphone });

			myList.setAdapter(adapter);

			// selecting single ListView item
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// getting values from selected ListItem
					String thisresid = ((TextView) view
							.findViewById(R.id.brid)).getText()
							.toString();						
					// The record id comes from the text shown in the row's brid view, not from the
					// clicked position, and is passed on as the "resid" extra.
					Intent in = new Intent(getApplicationContext(),
							ResultInfoActivity.class);
					// sending resid to next activity
					in.putExtra("resid", thisresid);

					// starting new activity
					startActivity(in);
				}
			});
		} else {
			// user is not logged in show login screen
			Intent login = new Intent(getApplicationContext(),
					LoginActivity.class);
			// The user is sent to login when no stored login exists. Nothing is inflated into the
			// list in that case, since the adapter is set only on the logged-in branch.
			login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(login);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main_actions2, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each id with a trailing d opens the same screen as its plain counterpart. Every case
		// finishes this activity before starting its target with CLEAR_TOP. Picking bookmarks from
		// here therefore recreates this screen and reloads the list.
		switch (item.getItemId()) {

		case R.id.action_search:
			Intent ns_in = new Intent(getApplicationContext(),
					NewSearchActivity.class);
			ns_in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(ns_in);
			// search

			return true;
		case R.id.action_rs:
			// Recent searches
			Intent ms_in = new Intent(getApplicationContext(),
					MySearchesActivity.class);
			ms_in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(ms_in);
			return true;
		case R.id.action_notes:
			// Notes
			Intent notes_in = new Intent(getApplicationContext(),
					MyNotesActivity.class);
			notes_in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(notes_in);
			return true;
		case R.id.action_bm:
			// My bookmarks
			Intent bm_in = new Intent(getApplicationContext(),
					MyBookmarksActivity.class);
			bm_in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(bm_in);
			return true;
		case R.id.action_rsd:
			// Recent searches
			Intent ms_ind = new Intent(getApplicationContext(),
					MySearchesActivity.class);
			ms_ind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(ms_ind);
			return true;
		case R.id.action_notesd:
			// Notes
			Intent notes_ind = new Intent(getApplicationContext(),
					MyNotesActivity.class);
			notes_ind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(notes_ind);
			return true;
		case R.id.action_bmd:
			// My bookmarks
			Intent bm_ind = new Intent(getApplicationContext(),
					MyBookmarksActivity.class);
			bm_ind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(bm_ind);
			return true;
		case R.id.action_searchd:
			Intent ns_ind = new Intent(getApplicationContext(),
					NewSearchActivity.class);
			ns_ind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(ns_ind);
			// search

			return true;
		}
		// Ids not handled above fall through to the default handling and its return value.
		return super.onOptionsItemSelected(item);
	}

}
