/*
 * Gathers the app's user and data operations behind one object: login checks against the remote
 * login service through JSONParser, and local storage through DatabaseHandler. Each storage method
 * gets DatabaseHandler.getInstance(context) and returns its result unchanged, so what is stored
 * and how duplicates behave are decided in DatabaseHandler. Login state is purely local: a user
 * counts as logged in while the handler reports at least one row.
 */
package com.syrevel.odbthree;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syrevel.odbthree.library.DatabaseHandler;
import com.syrevel.odbthree.library.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFunctions extends Activity{
	

	/**
	 * One parser per instance, built in the constructor and shared by loginUser and authUser.
	 */
	private JSONParser jsonParser;
	
	//URL of the login API
	private static String loginURL = "https://ws2.dataservice.example/appsrv.asmx/LoginJson";
	
	
	// constructor
	public UserFunctions(){
		jsonParser = new JSONParser();
	}



	/**
	 * Posts the username and password and returns the parsed response as it is; callers read its
	 * fields.
	 */
	public JSONObject loginUser(String username, String password, String state){
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, params);
		

		// return json
		Log.e("JSON login", json.toString());
		return json;
	}

	
	/**
	 * function auth User
	 * Checks the credentials stored in the Sqlite Database against the login API
	 * **/
	public boolean authUser(Context context){
		// Stays false unless the response's status equals "success"; a missing status or any JSON
		// error leaves it false.
		boolean res = false;
		DatabaseHandler db = DatabaseHandler.getInstance(context);

        // The credentials sent are the ones held in the local database, not newly entered ones.
        HashMap<String,String> resp = db.getUnamePwdState();
        String  username = resp.get("username");
        String  password = resp.get("password");
        
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, params);
        
		Log.e("JSON Auth", json.toString());
		// check for jason status
		try {
			
			
			String status = json.getString("status");
			Log.e("response from auth site" , status);
            
		// The comparison is exact and case-sensitive.
		if (json.getString("status").equals("success")) {	
			json.remove("status");
			res =  true;
        }
} catch (JSONException err) {
	err.printStackTrace();
	Log.e("JSON Auth failure", "Json Exception error");
}




        return res;
	}

	
	/**
	 * Function to check whether a user is stored in the Database
	 * */
	
	public boolean isUserLoggedIn(Context context){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		// Any stored row counts as a logged-in user; zero rows counts as logged out.
		int count = db.getRowCount();
		if(count > 0){
			// user logged in
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the id of a stored search matching these criteria; SearchActivity treats 0 as no
	 * match.
	 */
	public Integer checkSearch(Context context, String name, String sname, String snum, String sub,String phone, Integer page){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.searchExists(name, sname, snum, sub, phone, page);
	}

	
	
	
	/**
	 * Its result is the uid used to key bookmarks and notes in the screens.
	 */
	public String getUsername(Context context){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.getUsername();
		
	}
	
	public String getState(Context context){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.getState();
		
	}
	
	public boolean addbm(Context context, String uid, String rid){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.addbm(uid, rid);
	}
	
	public boolean removebm(Context context, String uid, String rid){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.removebm(uid, rid);
	}
	
	public boolean addnote(Context context, String uid, String rid, String note){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.addnote(uid, rid, note);
	}
	
	public boolean removenote(Context context, String uid, String rid){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.removenote(uid, rid);
	}
	
	public boolean addSearch(Context context, String name, String sname, String snum, String sub,String phone, Integer page){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.addSearch(name, sname, snum, sub, phone, page);
	}
	
	public boolean addResults(Context context, Integer sid, String resid, String mun, String unum, String sname, String snum, String sub, String pcode, String oinfo, String phone){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.addResults(sid, resid, mun, unum, sname, snum, sub, pcode, oinfo, phone);
	}
	
	
	public ArrayList<HashMap<String, String>> getNotes(Context context, String uid){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.getNotes(uid);
	}

	public String getNote(Context context, String uid, String rid){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.getNote(uid,rid);
	}

	
	public ArrayList<HashMap<String, String>> getResults(Context context, Integer sid){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.getResults(sid);
	}
	
	
	public ArrayList<HashMap<String, String>> getRecents(Context context) {
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.getRecents();
		
	}

	public ArrayList<String> getbms(Context context, String uid) {
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.getbms(uid);
		
	}

	
	/**
	 * Tells whether this user has bookmarked this record; ResultInfoActivity uses it to choose
	 * which bookmark button to show.
	 */
	public boolean isrecbm(Context context, String uid, String rid){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.isrecbm(uid, rid);
	}
	
	/**
	 * Looks up a record by id alone; ResultInfoActivity reads its fields by key from the returned
	 * map.
	 */
	public HashMap<String, String> getinfo(Context context, String resid){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		return db.getinfo(resid);
	}
	
	/**
	 * Function to logout user
	 * Reset Database
	 * */
	public boolean logoutUser(Context context){
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		db.resetTables();
		// Always returns true; the result of resetting the tables is not checked.
		return true;
	}
	

	
}
