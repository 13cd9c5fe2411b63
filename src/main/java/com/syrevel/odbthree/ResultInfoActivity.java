/*
 * Shows the stored details of one result record and lets the user bookmark it, remove its
 * bookmark, or open its note. The record id arrives as the "resid" extra, and the record's fields
 * are read from the local database through UserFunctions into the layout's text views. After that,
 * the id text view is the only source of the record id for the bookmark check and for all three
 * click handlers. Bookmark state decides which button shows: adding a bookmark moves to the
 * bookmarks list, and removing one relaunches this screen so the buttons are rebuilt.
 */
package com.syrevel.odbthree;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syrevel.odbthree.library.JSONParser;

import java.util.HashMap;

public class ResultInfoActivity extends Activity {


	/**
	 * Reused for each text view in turn, so it only ever points at the most recently filled one.
	 */
	TextView tv;
    TextView loginErrorMsg;
    Button btnLogin;
    Button bmButton;
    Button bmalreadyButton;
    ImageButton noteButton;
	EditText inputPassword;
	EditText inputUsername;
	JSONParser jsonParser = new JSONParser();
	UserFunctions userFunction = new UserFunctions();

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_info);
	    ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
	    // When there are no extras, or no "resid" among them, no fields are filled and the id view
	    // keeps its layout text.
	    Bundle fromsr= getIntent().getExtras();
	    
	    
	    //get all the info and display here
	    if (fromsr != null)
		{
	        String sr_resid = fromsr.getString("resid");
	    
		if (sr_resid != null) {
		
	
	        Log.e("ResultInfo", "is"+sr_resid);
	        // The lookup goes by the id alone; each value below is read from the returned map by
	        // key, and a key the map lacks gives null.
	        HashMap<String, String> res_info = userFunction.getinfo(getApplicationContext(), sr_resid);
	
			String unum = res_info.get("unum");
			String munc = res_info.get("munc");
			String snum = res_info.get("snum");
			String sname = res_info.get("sname");
			String suburb = res_info.get("suburb");
			String phone = res_info.get("phone");
			String pcode = res_info.get("pcode");
			String oinfo = res_info.get("oinfo");
	
			tv = (TextView) findViewById(R.id.iResId);
		    tv.setText(sr_resid);
	
		    tv = (TextView) findViewById(R.id.iUnitNo);
		    tv.setText(unum);
	
		    tv = (TextView) findViewById(R.id.iStreetNum);
		    tv.setText(snum);
	
		    tv = (TextView) findViewById(R.id.iStreetName);
		    tv.setText(sname);
	
		    tv = (TextView) findViewById(R.id.iMun);
		    tv.setText(munc);
	
		    tv = (TextView) findViewById(R.id.iSuburb);
		    tv.setText(suburb);
	
		    tv = (TextView) findViewById(R.id.iOwnerInfo);
		    tv.setText(oinfo);
	
		    tv = (TextView) findViewById(R.id.iPhone);
		    tv.setText(phone);
	
		    tv = (TextView) findViewById(R.id.iPcode);
		    tv.setText(pcode);
		}
	  }
	    // The id is read back from the view instead of sr_resid, so this check runs with whatever
	    // text the view holds, even when no id arrived.
	    String resid = ((TextView) findViewById(R.id.iResId)).getText().toString();    	
        String uid = userFunction.getUsername(getApplicationContext());
        Boolean isalreadybm = userFunction.isrecbm(getApplicationContext(), uid, resid);
        // Only the bookmarked case changes visibility; otherwise both buttons keep their layout
        // defaults.
        if (isalreadybm){
        	Button bmbutton = (Button) findViewById(R.id.bmButton);
        	bmbutton.setVisibility(View.GONE);
        	Button alreadybmbutton = (Button) findViewById(R.id.bmalreadyButton);
	    	alreadybmbutton.setVisibility(View.VISIBLE);
	       
        }
        
	    bmButton = (Button) findViewById(R.id.bmButton);
	    bmButton.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View view) {
		    	String resid = ((TextView) findViewById(R.id.iResId)).getText().toString();    	
		        String uid = userFunction.getUsername(getApplicationContext());
		        
		        // A bookmark is keyed by the stored username together with the record id.
		        Boolean addbm = userFunction.addbm(getApplicationContext(), uid, resid);
		        if (addbm){

		    		  // Launch mybm Activity
		        	Intent my_bma = new Intent(getApplicationContext(), MyBookmarksActivity.class);
	    		  	// If the bookmarks screen is already in the task, the activities above it are
	    		  	// closed and that instance receives the intent.
	    		  	my_bma.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		  	startActivity(my_bma);
		        }

				
				
			}
	        
	    });
	    bmalreadyButton = (Button) findViewById(R.id.bmalreadyButton);
	    bmalreadyButton.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View view) {
		    	String resid = ((TextView) findViewById(R.id.iResId)).getText().toString();   
		    	Log.e("resid here is", resid);
		        String uid = userFunction.getUsername(getApplicationContext());
		        
		        Boolean removebm = userFunction.removebm(getApplicationContext(), uid, resid);
		        if (removebm){

		    		  // close this activity and start it again
		        	finish();
		        	// Relaunching with the same intent keeps the "resid" extra, so onCreate runs
		        	// again and, with the bookmark gone, leaves the add button showing.
		        	startActivity(getIntent());
		        }

				
				
			}
	        
	    });
	    
	    noteButton = (ImageButton) findViewById(R.id.noteButton);
	    noteButton.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View view) {
		    	String resid = ((TextView) findViewById(R.id.iResId)).getText().toString();   
		    	Log.e("resid here is", resid);
		        String uid = userFunction.getUsername(getApplicationContext());
		        // The note text and the record id are passed on as the "note" and "resid" extras
		        // for the note screen.
		        String note = userFunction.getNote(getApplicationContext(), uid, resid);
		        Intent view_note = new Intent(getApplicationContext(),
						RecNoteActivity.class);
		        view_note.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        view_note.putExtra("note", note);
		        view_note.putExtra("resid", resid);

				// Starting note Activity
				startActivity(view_note);
			}
	        
	    });
	}
	
}
