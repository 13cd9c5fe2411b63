/*
 * Shows the logged-in user's recent searches as a list and lets them rerun one by tapping it;
 * anyone not logged in is sent to the login screen instead. onCreate checks the login through
 * UserFunctions, loads the recents as a list of string maps and binds eight of their keys to row
 * views. A tap reads five of the shown fields back out of the tapped row and passes them as extras
 * to SearchActivity. The options menu moves between screens, each time by finishing this activity
 * and starting the target with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.syrevel.odbthree;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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

public class MySearchesActivity extends ListActivity {
	UserFunctions userFunctions;
	UserFunctions userFunction = new UserFunctions();
	JSONArray products = null;
	Button btnSearch;
	EditText keyword;
	Button btnLogout;
	/**
	 * Replaced in onCreate by whatever getRecents returns; the empty list is only the value before
	 * that.
	 */
	ArrayList<HashMap<String, String>> searchesList = new ArrayList<HashMap<String, String>>();
	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recent_searches);
		userFunctions = new UserFunctions();
		if (userFunctions.isUserLoggedIn(getApplicationContext())){

			ListView lv = getListView();
			// Getting adapter by passing the recent searches list
			searchesList = userFunctions.getRecents(getApplicationContext());
			// android.R.id.list is the id ListActivity's getListView looks up, so myList and lv
			// are the same view: the adapter set here and the click listener set below act on one
			// list.
			ListView myList = (ListView) findViewById(android.R.id.list);
			// The key and id arrays pair by index, so "sid" fills rsid, "sub" fills rsub and
			// "summ" fills rsumm; reordering one array without the other puts values in the wrong
			// views.
			ListAdapter adapter = new SimpleAdapter(getApplicationContext(), searchesList,R.layout.recent_row,
					new String[] {"sid", "name", "snum", "sname", "sub", "phone", "page", "summ" }, 
					new int[] { R.id.rsid, R.id.rname, R.id.rsnum, R.id.rsname, R.id.rsub, R.id.rphone, R.id.rpage, R.id.rsumm});
			// updating listview
			myList.setAdapter(adapter);
			// Launching new screen on Selecting Single ListItem
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// getting values from selected ListItem
					String rname = ((TextView) view.findViewById(R.id.rname)).getText().toString();
					// Values come from the row's TextViews rather than from searchesList; sid,
					// page and summ are shown but never passed on.
					String rsnum = ((TextView) view.findViewById(R.id.rsnum)).getText().toString();
					String rsname = ((TextView) view.findViewById(R.id.rsname)).getText().toString();
					String rsub = ((TextView) view.findViewById(R.id.rsub)).getText().toString();
					String rphone = ((TextView) view.findViewById(R.id.rphone)).getText().toString();
					// Starting new intent
					Intent in = new Intent(getApplicationContext(), SearchActivity.class);
					// Extra names differ from the map keys: rname goes out as "query" and rsub as
					// "suburb".
					in.putExtra("query", rname);
					in.putExtra("snum", rsnum);
					in.putExtra("sname", rsname);
					in.putExtra("suburb", rsub);
					in.putExtra("phone", rphone);
					startActivity(in);
				}
			});
		} else {// user is not logged in show login screen
			Intent login = new Intent(getApplicationContext(),
					LoginActivity.class);
			// Closing all the Activities
			login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// finish only marks this activity to close, so the startActivity after it still runs.
			finish();
			startActivity(login);
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu items for use in the action bar
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.activity_main_actions2, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        // Every case below finishes this screen and opens its target with CLEAR_TOP; action_rs
	        // and action_rsd reopen this same activity, which reloads the recents.
	        case R.id.action_search:
	            Intent ns_in = new Intent(getApplicationContext(), NewSearchActivity.class);
				ns_in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(ns_in);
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
	        
	        // The "d" items open the same screens as their counterparts above.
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
	        case R.id.action_searchd:
	        	Intent ns_ind = new Intent(getApplicationContext(), NewSearchActivity.class);
				ns_ind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(ns_ind);
	            return true;	
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	
	
}
