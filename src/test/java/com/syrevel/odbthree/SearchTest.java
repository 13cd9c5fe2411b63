package com.syrevel.odbthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchTest extends JobTest {

	@Test
	public void formLoadsPostCodesAndRefusesEmptySearch() {
		storeUser();
		NewSearchActivity form = start(NewSearchActivity.class, null);
		Spinner pcodes = (Spinner) form.findViewById(R.id.spinner1);
		assertEquals(5, pcodes.getCount());
		assertEquals("3053", pcodes.getItemAtPosition(0));

		form.findViewById(R.id.btnSearch).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.searchErrText).getVisibility());
		assertNull(shadowOf(form).getNextStartedActivity());

		((EditText) form.findViewById(R.id.surname)).setText("smith");
		pcodes.setSelection(2);
		shadowOf(form).clickMenuItem(R.id.action_search);
		Intent search = shadowOf(form).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("smith 3065 ", search.getStringExtra("query") + " " + search.getStringExtra("pcode") + " " + search.getStringExtra("suburb"));
	}

	@Test
	public void resultsStoredAndNextPageOnScroll() {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, searchCarlton()).setup();
		idle();
		ListView list = controller.get().getListView();
		assertEquals(10, list.getCount());
		View first = list.getChildAt(0);
		assertEquals("12 1 03 9001 4037 R1001", text(first, R.id.StreetNum) + " " + text(first, R.id.UnitNo) + " "
				+ text(first, R.id.Phone) + " " + text(first, R.id.ResId));
		UserFunctions userFunctions = new UserFunctions();
		int sid = userFunctions.checkSearch(context, "", "", "", "Carlton", "", 1);
		assertEquals(10, userFunctions.getResults(context, sid).size());

		list.setSelection(9);
		idle();
		assertEquals(12, list.getCount());
		assertEquals(12, userFunctions.getResults(context, sid).size());

		// back from a record: the list shows the search from its first page again
		controller.pause().stop().restart().start().resume();
		idle();
		list = controller.get().getListView();
		assertEquals(10, list.getCount());
		assertEquals("R1001", text(list.getChildAt(0), R.id.ResId));
		assertEquals(1, userFunctions.getRecents(context).size());
	}

	@Test
	public void recordShowsStoredFields() {
		SearchActivity search = start(SearchActivity.class, searchCarlton());
		tap(search.getListView(), 0);
		ResultInfoActivity info = (ResultInfoActivity) next(search);
		View screen = info.getWindow().getDecorView();
		assertEquals("R1001 1 12 Lygon St Carlton 3053 Smith, John 03 9001 4037",
				String.join(" ", text(screen, R.id.iResId), text(screen, R.id.iUnitNo), text(screen, R.id.iStreetNum),
						text(screen, R.id.iStreetName), text(screen, R.id.iSuburb), text(screen, R.id.iPcode),
						text(screen, R.id.iOwnerInfo), text(screen, R.id.iPhone)));
	}
}
