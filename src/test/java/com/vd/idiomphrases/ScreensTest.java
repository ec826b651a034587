/*
 * Tests the drawer and the screens it opens, through AppTestCase with the local web-host stub.
 * They check where each tap leads by reading the next started intent, what the daily page loads
 * and how its Back acts, and how Other Dictionaries behaves with the stub data and with no host to
 * reach.
 */
package com.vd.idiomphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ListView;

import com.vd.constants.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The drawer and the screens that it opens: Idiom/Phrase of the Day and Other Dictionaries. */
public class ScreensTest extends AppTestCase {

    /**
     * Each click is checked only by prefix, so a target URL with extra query text still matches.
     */
    @Test
    public void eachDrawerItemOpensWhatItsTitleRoutesTo() {
        SearchByWord main = startMain();
        ListView drawer = (ListView) main.findViewById(R.id.fragment_navigation_drawer);
        // Holds the expected targets in drawer order: class names for screens, URI prefixes for
        // links, and the chooser action for Share.
        String[] opened = { SavedWordsActivity.class.getName(), AnotherActivity.class.getName(),
                OtherDictionariesActivity.class.getName(), "market://details?id=com.vd.idiomphrases",
                "mailto:feedback@appmaker.example", "https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                "http://www.appmaker.example", Intent.ACTION_CHOOSER };
        assertEquals(opened.length, drawer.getCount());
        for (int position = 0; position < opened.length; position++) {
            drawer.performItemClick(null, position, 0);
            Intent next = shadowOf(main).getNextStartedActivity();
            // Names the target by its component if there is one, then by its data URI, then by its
            // action; for Share that is the chooser action.
            String where = next.getComponent() != null ? next.getComponent().getClassName()
                    : next.getData() != null ? next.getDataString() : next.getAction();
            assertTrue(drawer.getItemAtPosition(position) + " opened " + where, where.startsWith(opened[position]));
        }
    }

    @Test
    public void theDayPageLoadsTheFactsUrlWithTheVersionAndFromANotificationBackGoesToMain() {
        SearchByWord main = startMain();
        // Position 1 in the drawer is the daily page.
        main.onDrawerItemSelected(null, 1);
        AnotherActivity day = open(main);
        assertEquals(AppConstants.DAILY_FACT_ACTIVITY_NAME, ((Toolbar) day.findViewById(R.id.toolbar)).getTitle());
        // Expects the version code to be 1 under the test run, so the loaded URL is FACTS_URL
        // followed by "1".
        assertEquals(AppConstants.FACTS_URL + "1", shadowOf((WebView) day.findViewById(R.id.webView)).getLastLoadedUrl());

        // Starting from the splash screen with this extra is the notification path; the splash
        // screen sets "value" to "True", which makes Back go to the main screen.
        day = start(new Intent().putExtra("AnotherActivity", "True"));
        day.onBackPressed();
        assertEquals(SearchByWord.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
        assertTrue(day.isFinishing());
    }

    @Test
    public void otherDictionariesListsTheHostsEntriesAndOpensATappedOne() {
        SearchByWord main = startMain();
        // Two entries here come from the file served by the stub host; index 1 is the second entry
        // in that file.
        tab(main, 0).findViewById(R.id.otherDict).performClick();
        OtherDictionariesActivity other = open(main);
        ListView list = (ListView) other.findViewById(R.id.otherDictList);
        assertEquals(2, list.getCount());
        assertEquals("English French Dictionary", list.getItemAtPosition(1));
        list.performItemClick(null, 1, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.vd.englishfrenchdictionary",
                shadowOf(other).getNextStartedActivity().getDataString());
    }

    @Test
    public void otherDictionariesSaysSoWhenTheHostIsUnreachable() {
        SearchByWord main = startMain();
        // Port 1 refuses the connection, so the download fails and the parse of its null result
        // lands in the catch.
        AppStart.pointAt("http://localhost:1");
        main.onDrawerItemSelected(null, 2);
        open(main);
        assertEquals("Could not load the other dictionaries", ShadowToast.getTextOfLatestToast());
    }
}
