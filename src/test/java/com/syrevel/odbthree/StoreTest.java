package com.syrevel.odbthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syrevel.odbthree.library.DatabaseHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's rules, through UserFunctions as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final UserFunctions userFunctions = new UserFunctions();

	@Test
	public void searchStoredOnceAndResultsReplacedNotDoubled() {
		assertEquals(0, (int) userFunctions.checkSearch(context, "smith", "", "", "", "", 1));
		assertTrue(userFunctions.addSearch(context, "smith", "", "", "", "", 1));
		assertFalse(userFunctions.addSearch(context, "smith", "", "", "", "", 1));
		int sid = userFunctions.checkSearch(context, "smith", "", "", "", "", 1);
		assertTrue(sid > 0);
		userFunctions.addSearch(context, "", "", "", "Carlton", "", 1);

		userFunctions.addResults(context, sid, "R1", "", "1", "Main St", "5", "Carlton", "3053", "Smith", "555");
		userFunctions.addResults(context, sid, "R1", "", "2", "Main St", "5", "Carlton", "3053", "Smith", "555");
		List<HashMap<String, String>> results = userFunctions.getResults(context, sid);
		assertEquals(1, results.size());
		assertEquals("2", results.get(0).get("unum"));
		assertEquals("Main St", userFunctions.getinfo(context, "R1").get("sname"));

		List<HashMap<String, String>> recents = userFunctions.getRecents(context);
		assertEquals(Arrays.asList("Carlton", ""), Arrays.asList(recents.get(0).get("sub"), recents.get(1).get("sub")));
		assertEquals("1", recents.get(1).get("summ"));
	}

	@Test
	public void notesAndBookmarksPerUserOutliveLogout() {
		DatabaseHandler.getInstance(context).addUser("ann", "pw", "vic", "7", "now");
		assertNull(userFunctions.getNote(context, "ann", "R1"));
		userFunctions.addnote(context, "ann", "R1", "first");
		userFunctions.addnote(context, "ann", "R1", "second");
		assertEquals("second", userFunctions.getNote(context, "ann", "R1"));
		assertEquals(1, userFunctions.getNotes(context, "ann").size());
		assertTrue(userFunctions.addbm(context, "ann", "R1"));

		userFunctions.logoutUser(context);
		assertFalse(userFunctions.isUserLoggedIn(context));
		assertEquals("second", userFunctions.getNote(context, "ann", "R1"));
		assertTrue(userFunctions.isrecbm(context, "ann", "R1"));

		assertTrue(userFunctions.removebm(context, "ann", "R1"));
		assertFalse(userFunctions.isrecbm(context, "ann", "R1"));
		assertTrue(userFunctions.getbms(context, "ann").isEmpty());
		assertTrue(userFunctions.removenote(context, "ann", "R1"));
		assertNull(userFunctions.getNote(context, "ann", "R1"));
	}
}
