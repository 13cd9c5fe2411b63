package com.syrevel.odbthree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class MenuTest extends JobTest {
	private static final int[] ITEMS = { R.id.action_search, R.id.action_searchd, R.id.action_rs, R.id.action_rsd,
			R.id.action_notes, R.id.action_notesd, R.id.action_bm, R.id.action_bmd };
	private static final Class<?>[] TARGETS = { NewSearchActivity.class, NewSearchActivity.class, MySearchesActivity.class,
			MySearchesActivity.class, MyNotesActivity.class, MyNotesActivity.class, MyBookmarksActivity.class, MyBookmarksActivity.class };

	@Test
	public void actionBarItemsOpenTheirScreens() {
		storeUser();
		for (Class<? extends Activity> screen : new Class[] { NewSearchActivity.class, MySearchesActivity.class,
				MyBookmarksActivity.class, MyNotesActivity.class }) {
			// the search form's own Search item runs the search (SearchTest); it has no action_searchd
			for (int i = screen == NewSearchActivity.class ? 2 : 0; i < ITEMS.length; i++) {
				Activity activity = start(screen, null);
				shadowOf(activity).clickMenuItem(ITEMS[i]);
				assertEquals(screen.getSimpleName() + " item " + i, TARGETS[i].getName(),
						shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}
}
