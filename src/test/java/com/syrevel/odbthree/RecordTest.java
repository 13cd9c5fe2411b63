package com.syrevel.odbthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** What a user does with a record once a search has found it. */
public class RecordTest extends JobTest {
	private final UserFunctions userFunctions = new UserFunctions();

	@Before
	public void searchFirst() {
		start(SearchActivity.class, searchCarlton());
	}

	private ResultInfoActivity open(String resid) {
		return start(ResultInfoActivity.class, new Intent(context, ResultInfoActivity.class).putExtra("resid", resid));
	}

	@Test
	public void bookmarkListedThenRemoved() {
		ResultInfoActivity info = open("R1002");
		info.findViewById(R.id.bmButton).performClick();
		MyBookmarksActivity bookmarks = (MyBookmarksActivity) next(info);
		ListView list = bookmarks.getListView();
		assertEquals("R1002 14", text(list.getChildAt(0), R.id.brid) + " " + text(list.getChildAt(0), R.id.bsnum));

		tap(list, 0);
		info = (ResultInfoActivity) next(bookmarks);
		assertEquals(View.GONE, info.findViewById(R.id.bmButton).getVisibility());
		info.findViewById(R.id.bmalreadyButton).performClick();
		assertFalse(userFunctions.isrecbm(context, "ann", "R1002"));
		info = (ResultInfoActivity) next(info);
		assertEquals(View.VISIBLE, info.findViewById(R.id.bmButton).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.bmalreadyButton).getVisibility());
	}

	@Test
	public void noteSavedAndShownAgain() {
		ResultInfoActivity info = open("R1001");
		info.findViewById(R.id.noteButton).performClick();
		RecNoteActivity note = (RecNoteActivity) next(info);
		((EditText) note.findViewById(R.id.note_textbox)).setText("roof needs repair");
		note.findViewById(R.id.btnSaveNote).performClick();
		assertTrue(note.isFinishing());

		info.findViewById(R.id.noteButton).performClick();
		note = (RecNoteActivity) next(info);
		assertEquals("roof needs repair", text(note.getWindow().getDecorView(), R.id.note_textbox));
	}

	@Test
	public void myNotesListsNotedRecordsAndOpensRecordAndNote() {
		userFunctions.addnote(context, "ann", "R1003", "call owner");
		MyNotesActivity notes = start(MyNotesActivity.class, null);
		ListView list = notes.getListView();
		assertEquals(1, list.getCount());
		assertEquals("R1003 16 3", text(list.getChildAt(0), R.id.noterid) + " " + text(list.getChildAt(0), R.id.notesnum)
				+ " " + text(list.getChildAt(0), R.id.noteunum));

		tap(list, 0);
		Activity top = next(notes);
		Activity under = next(notes);
		assertEquals(Set.of(ResultInfoActivity.class, RecNoteActivity.class), new HashSet<>(Set.of(top.getClass(), under.getClass())));
		RecNoteActivity note = (RecNoteActivity) (top instanceof RecNoteActivity ? top : under);
		assertEquals("call owner", text(note.getWindow().getDecorView(), R.id.note_textbox));
	}

	@Test
	public void mySearchesListsNewestFirstAndRunsAgain() {
		userFunctions.addSearch(context, "smith", "", "", "", "", 1);
		MySearchesActivity searches = start(MySearchesActivity.class, null);
		ListView list = searches.getListView();
		assertEquals("smith|Carlton", text(list.getChildAt(0), R.id.rname) + "|" + text(list.getChildAt(1), R.id.rsub));
		assertEquals("10", text(list.getChildAt(1), R.id.rsumm));

		tap(list, 1);
		SearchActivity again = (SearchActivity) next(searches);
		assertEquals("Carlton", again.getIntent().getStringExtra("suburb"));
		assertEquals("R1001", text(again.getListView().getChildAt(0), R.id.ResId));
		assertEquals(2, userFunctions.getRecents(context).size());
	}
}
