package com.syrevel.odbthree.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's SQLite store: the logged-in user, stored searches and their results, and each user's
 * bookmarks and notes (kept by user name).
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "odbthree";
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHandler instance;
	private final Context context;

	public static synchronized DatabaseHandler getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			if (instance != null) {
				instance.close();
			}
			instance = new DatabaseHandler(app);
		}
		return instance;
	}

	private DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE login (id INTEGER PRIMARY KEY, username TEXT, password TEXT, state TEXT, uid TEXT, created_at TEXT)");
		db.execSQL("CREATE TABLE searches (sid INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, sname TEXT, snum TEXT, sub TEXT, phone TEXT, page INTEGER)");
		db.execSQL("CREATE TABLE results (sid INTEGER, rid TEXT, munc TEXT, unum TEXT, sname TEXT, snum TEXT, suburb TEXT, pcode TEXT, oinfo TEXT, phone TEXT, UNIQUE (sid, rid))");
		db.execSQL("CREATE TABLE bookmarks (uid TEXT, rid TEXT, UNIQUE (uid, rid))");
		db.execSQL("CREATE TABLE notes (uid TEXT, recid TEXT, note TEXT, UNIQUE (uid, recid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : new String[] { "login", "searches", "results", "bookmarks", "notes" }) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}

	/** Every row of a query, each as a map from column name to value. */
	private ArrayList<HashMap<String, String>> rows(String sql, String... args) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/** The first row of a query; empty when there is none. */
	private HashMap<String, String> one(String sql, String... args) {
		ArrayList<HashMap<String, String>> rows = rows(sql, args);
		return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
	}

	private String first(String sql, String column, String... args) {
		return one(sql, args).get(column);
	}

	public void addUser(String username, String password, String state, String uid, String created_at) {
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("password", password);
		values.put("state", state);
		values.put("uid", uid);
		values.put("created_at", created_at);
		getWritableDatabase().insert("login", null, values);
	}

	public int getRowCount() {
		return Integer.parseInt(first("SELECT COUNT(*) AS n FROM login", "n"));
	}

	public String getUsername() {
		return first("SELECT username FROM login", "username");
	}

	public String getState() {
		return first("SELECT state FROM login", "state");
	}

	public HashMap<String, String> getUnamePwdState() {
		return one("SELECT username, password, state FROM login");
	}

	/** Logout: the stored user goes; searches, bookmarks and notes stay. */
	public void resetTables() {
		getWritableDatabase().delete("login", null, null);
	}

	/** The id of the stored search with these fields, 0 if none. */
	public int searchExists(String name, String sname, String snum, String sub, String phone, Integer page) {
		String sid = first("SELECT sid FROM searches WHERE name = ? AND sname = ? AND snum = ? AND sub = ? AND phone = ? AND page = ?",
				"sid", name, sname, snum, sub, phone, String.valueOf(page));
		return sid == null ? 0 : Integer.parseInt(sid);
	}

	/** Stores a search; false when it is stored already. */
	public boolean addSearch(String name, String sname, String snum, String sub, String phone, Integer page) {
		if (searchExists(name, sname, snum, sub, phone, page) != 0) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("sname", sname);
		values.put("snum", snum);
		values.put("sub", sub);
		values.put("phone", phone);
		values.put("page", page);
		return getWritableDatabase().insert("searches", null, values) != -1;
	}

	/** The stored searches, newest first, each with summ: how many results it stored. */
	public ArrayList<HashMap<String, String>> getRecents() {
		return rows("SELECT s.*, (SELECT COUNT(*) FROM results r WHERE r.sid = s.sid) AS summ FROM searches s ORDER BY s.sid DESC");
	}

	public boolean addResults(Integer sid, String resid, String mun, String unum, String sname, String snum, String sub, String pcode, String oinfo, String phone) {
		ContentValues values = new ContentValues();
		values.put("sid", sid);
		values.put("rid", resid);
		values.put("munc", mun);
		values.put("unum", unum);
		values.put("sname", sname);
		values.put("snum", snum);
		values.put("suburb", sub);
		values.put("pcode", pcode);
		values.put("oinfo", oinfo);
		values.put("phone", phone);
		return getWritableDatabase().insertWithOnConflict("results", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public ArrayList<HashMap<String, String>> getResults(Integer sid) {
		return rows("SELECT * FROM results WHERE sid = ?", String.valueOf(sid));
	}

	/** The latest stored fields of a record; empty when it isn't stored. */
	public HashMap<String, String> getinfo(String resid) {
		return one("SELECT * FROM results WHERE rid = ? ORDER BY rowid DESC LIMIT 1", resid);
	}

	public boolean addbm(String uid, String rid) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("rid", rid);
		return getWritableDatabase().insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public boolean removebm(String uid, String rid) {
		return getWritableDatabase().delete("bookmarks", "uid = ? AND rid = ?", new String[] { uid, rid }) > 0;
	}

	public boolean isrecbm(String uid, String rid) {
		return !rows("SELECT rid FROM bookmarks WHERE uid = ? AND rid = ?", uid, rid).isEmpty();
	}

	public ArrayList<String> getbms(String uid) {
		ArrayList<String> rids = new ArrayList<String>();
		for (HashMap<String, String> row : rows("SELECT rid FROM bookmarks WHERE uid = ? ORDER BY rowid", uid)) {
			rids.add(row.get("rid"));
		}
		return rids;
	}

	/** One note per user and record: saving again replaces it. */
	public boolean addnote(String uid, String rid, String note) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("recid", rid);
		values.put("note", note);
		return getWritableDatabase().insertWithOnConflict("notes", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public String getNote(String uid, String rid) {
		return first("SELECT note FROM notes WHERE uid = ? AND recid = ?", "note", uid, rid);
	}

	public boolean removenote(String uid, String rid) {
		return getWritableDatabase().delete("notes", "uid = ? AND recid = ?", new String[] { uid, rid }) > 0;
	}

	/** One row per note of the user: recid, note, and the record's unum, snum and phone. */
	public ArrayList<HashMap<String, String>> getNotes(String uid) {
		return rows("SELECT n.recid, n.note, r.unum, r.snum, r.phone FROM notes n LEFT JOIN results r"
				+ " ON r.rowid = (SELECT MAX(rowid) FROM results WHERE rid = n.recid) WHERE n.uid = ? ORDER BY n.rowid", uid);
	}
}
