/*
 * Lets the user edit and save a note for one record. onCreate takes any "note" and "resid" extras
 * and puts the note in the text box; on save, the username, resid and current box text go to
 * UserFunctions.addnote, and the screen closes only when that returns true.
 */
package com.syrevel.odbthree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrevel.odbthree.library.JSONParser;

public class RecNoteActivity extends Activity {
	EditText inputUsername;
	EditText inputPassword;
	TextView loginErrorMsg;
	Button savenoteButton;
	JSONParser jsonParser = new JSONParser();
	UserFunctions userFunction = new UserFunctions();
	/**
	 * resid stays "" when there are no extras, and becomes null when the extras lack "resid";
	 * either value is passed to addnote unchanged.
	 */
	String note = ""; String resid = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);
		Bundle fromrecinfo = getIntent().getExtras();
		if (fromrecinfo !=null)
		{
			note = fromrecinfo.getString("note");
			resid = fromrecinfo.getString("resid");
			if (note !=null)
			{
				TextView tv = (TextView) findViewById(R.id.note_textbox);
				tv.setText(note);
			}
		}
		// save the note	
		savenoteButton = (Button) findViewById(R.id.btnSaveNote);
		savenoteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String note = ((TextView) findViewById(R.id.note_textbox)).getText().toString();
				String uid = userFunction.getUsername(getApplicationContext());
				Boolean add_note = userFunction.addnote(getApplicationContext(), uid, resid, note);
				// On false, nothing is shown and the screen stays open with the typed text intact.
				if (add_note)
				{
					// Add success
					finish();
				}
			}
		});
	}

}
