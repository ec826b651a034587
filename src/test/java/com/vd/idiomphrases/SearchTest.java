/*
 * Drives the app from its splash screen, with the web-host stub, to check routing, searching in
 * each tab, paging, reloading the database, house ads and the rate dialog shown on Back. The
 * expected words and counts come from the bundled database and the stub files, for example 3
 * matches for "ice" and 63 rows in all. Each test starts the app fresh through AppTestCase, so the
 * ads the splash screen downloads are in place before the assertions.
 */
package com.vd.idiomphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vd.db.DataBaseHelper;
import com.vd.dto.LinkObj;
import com.vd.dto.WordData;
import com.vd.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The start, the search tabs, the house ads and leaving the main screen. */
public class SearchTest extends AppTestCase {

    /**
     * Only the exact value "True" sends the splash screen to the daily page; "true" falls through
     * to the main screen.
     */
    @Test
    public void splashOpensTheMainScreenOrTheDayPageFromANotification() {
        assertTrue(startMain() instanceof SearchByWord);

        Activity day = start(new Intent().putExtra("AnotherActivity", "True"));
        assertTrue(day instanceof AnotherActivity);
        assertEquals("True", day.getIntent().getStringExtra("value"));

        assertTrue(start(new Intent().putExtra("AnotherActivity", "true")) instanceof SearchByWord);
    }

    @Test
    public void eachTabListsOnlyItsTypeWithItsCount() {
        SearchByWord main = startMain();
        // Index 0 is a placeholder for the All tab, which mixes types; the loop starts at 1 to
        // check only the single-type tabs.
        String[] types = { null, "I", "P", "R", "H" };
        for (int position = 1; position < types.length; position++) {
            View tab = tab(main, position);
            type(tab, "b");
            List<WordData> words = listed(tab);
            assertTrue(words.size() > 0);
            for (WordData word : words) {
                assertEquals(types[position], word.getType());
            }
            // The counter must show exactly the number of rows listed, without the footer.
            assertEquals(words.size() + "", ((TextView) tab.findViewById(R.id.wordsDtls)).getText().toString());
        }
    }

    /**
     * "b" is one letter, so it matches only at the start of a word; "ice" matches inside words, so
     * "Practice makes perfect" is found as well.
     */
    @Test
    public void oneLetterMatchesTheStartAndMoreLettersMatchAnywhere() {
        View all = tab(startMain(), 0);
        type(all, "b");
        for (WordData word : listed(all)) {
            assertTrue(word.getWord(), word.getWord().toLowerCase().startsWith("b"));
        }
        type(all, "ice");
        List<String> words = new ArrayList<>();
        for (WordData word : listed(all)) {
            words.add(word.getWord());
        }
        // The order of this string is the order the query returns, so a change in sorting fails
        // the test.
        assertEquals("[Practice makes perfect, break the ice, on thin ice]", words.toString());
    }

    /**
     * The first part checks the first-start copy. The second part deletes a row and lowers the
     * stored version by one, so reopening runs the helper's upgrade path. That path must put the
     * bundled words back before the search, so 3 rows come back, not 2.
     */
    @Test
    public void aSearchRightAfterTheFirstStartOrAnUpgradeFindsTheBundledWords() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        runTasks();
        Intent main = shadowOf(splash).getNextStartedActivity();
        View all = tab(Robolectric.buildActivity(SearchByWord.class, main).setup().get(), 0);
        type(all, "ice");
        assertEquals(3, listed(all).size());

        // The file name must match the database name the helper uses, or this would open a
        // different, empty file.
        SQLiteDatabase installed = SQLiteDatabase.openDatabase(splash.getDatabasePath("idioms.db").getPath(), null, 0);
        installed.execSQL("DELETE FROM tbl_idioms WHERE idiom_text = 'on thin ice'");
        installed.setVersion(DataBaseHelper.DATABASE_VERSION - 1);
        installed.close();
        all = tab(Robolectric.buildActivity(SearchByWord.class, main).setup().get(), 0);
        type(all, "ice");
        assertEquals(3, listed(all).size());
    }

    /**
     * "zzq" matches no phrase, so the tab must both show the toast and set the counter to "0".
     */
    @Test
    public void noMatchSaysNoWordsFound() {
        View phrases = tab(startMain(), 2);
        type(phrases, "zzq");
        assertEquals("No Words Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, listed(phrases).size());
        assertEquals("0", ((TextView) phrases.findViewById(R.id.wordsDtls)).getText().toString());
    }

    /**
     * Clearing the keyword lists every word, one page of 50 at a time. With 63 words in the stub
     * data, one press of load more adds the other 13 and hides the button.
     */
    @Test
    public void clearListsTheFirstPageAndLoadMoreAppendsTheNext() {
        View all = tab(startMain(), 0);
        type(all, "ice");
        all.findViewById(R.id.clear).performClick();
        assertEquals("", ((TextView) all.findViewById(R.id.keyword)).getText().toString());
        View loadMore = all.findViewById(R.id.loadMore);
        assertEquals(50, listed(all).size());
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        loadMore.performClick();
        assertEquals(63, listed(all).size());
        assertEquals("63", ((TextView) all.findViewById(R.id.wordsDtls)).getText().toString());
        assertEquals(View.INVISIBLE, loadMore.getVisibility());
    }

    /**
     * After startMain has run the splash download, the static ad lists hold the stub's entries:
     * two big ads with the same link, and a short ad list whose second entry is the developer
     * page.
     */
    @Test
    public void theDownloadedHouseAdsReplaceTheBuiltInOnesAndShowOnTheScreens() {
        SearchByWord main = startMain();
        String grammar = "https://play.google.com/store/apps/details?id=com.vd.englishgrammar";
        assertEquals(2, Utils.bigAds.size());
        for (LinkObj ad : Utils.bigAds) {
            assertEquals(grammar, ad.getLinkUrl());
        }
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", Utils.shortAds.get(1).getLinkUrl());

        View all = tab(main, 0);
        TextView moreApps = (TextView) all.findViewById(R.id.moreapps);
        moreApps.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        String name = moreApps.getText().toString();
        // The label comes from one of the two short ads, so the test accepts either and then
        // checks that the click opens the matching entry.
        assertTrue(name, name.equals("World Gk Quiz") || name.equals("More Apps"));
        assertEquals(Utils.shortAds.get(name.equals("More Apps") ? 1 : 0).getLinkUrl(), opened.getDataString());

        type(all, "ice");
        // The details screen's ad line must show the big ad's text and open its link.
        WordDetailsActivity details = openRow(main, all, 0);
        assertEquals("* Learn English Grammar offline", details.houseAdLink.getText().toString());
        details.houseAdLink.performClick();
        assertEquals(grammar, shadowOf(details).getNextStartedActivity().getDataString());
    }

    /**
     * With the host unreachable, the splash screen must keep the built-in ad lists as the same
     * objects, not swap in empty ones, and must still reach the main screen.
     */
    @Test
    public void anUnreachableHostKeepsTheBuiltInAdsAndStillOpensTheMainScreen() {
        AppStart.pointAt("http://localhost:1");
        ArrayList<LinkObj> bigAds = Utils.bigAds;
        ArrayList<LinkObj> shortAds = Utils.shortAds;
        assertTrue(startMain() instanceof SearchByWord);
        assertSame(bigAds, Utils.bigAds);
        assertSame(shortAds, Utils.shortAds);
    }

    /**
     * Each press of Back opens a new dialog: positive opens the store page, negative only
     * dismisses it, and neutral finishes the main screen.
     */
    @Test
    public void backAsksToRateTheAppAndItsButtonsDoWhatTheySay() {
        SearchByWord main = startMain();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please rate the app ...", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.vd.idiomphrases", shadowOf(main).getNextStartedActivity().getDataString());

        main.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button must close the dialog without finishing the activity.
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
