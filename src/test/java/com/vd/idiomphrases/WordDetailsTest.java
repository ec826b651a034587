/*
 * Drives the word details screen under Robolectric, starting each time from the main search
 * screen, and checks what it shows and how it reacts to taps. Most tests reach the screen through
 * details(), then read its toolbar, text view and buttons directly. State passes between screens
 * through static LiveObjects fields: currWordData holds the shown entry, and notificationObj is
 * filled by one test before it builds the screen with the notify extra. Toasts, started intents
 * and drawables are read back through Robolectric shadows.
 */
package com.vd.idiomphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

/** The details screen: meanings, Next and Prev, Up and Back, saving and sharing. */
public class WordDetailsTest extends AppTestCase {

    /**
     * Calls the inherited helpers in order, because text can only be typed into a tab's view after
     * that tab has been shown.
     */
    private WordDetailsActivity details(SearchByWord main, int tab, String text, int row) {
        View view = tab(main, tab);
        type(view, text);
        return openRow(main, view, row);
    }

    private static String title(WordDetailsActivity details) {
        return details.toolbar.getTitle().toString();
    }

    @Test
    public void tappingAnEntryShowsItsMeaningAndSentence() {
        // For tab 0 and the query "ice", row 1 is expected to be "break the ice", the entry that
        // the Up, save and share tests also open.
        WordDetailsActivity details = details(startMain(), 0, "ice", 1);
        assertEquals("break the ice", title(details));
        String text = details.txt.getText().toString();
        assertTrue(text, text.contains("to ease the first awkwardness between people who have just met"));
        assertTrue(text, text.contains("Sentence\n\nA joke about the weather helped break the ice at the meeting."));
    }

    @Test
    public void aHomonymListsItsWordsAndADashSentenceIsLeftOut() {
        SearchByWord main = startMain();
        String text = details(main, 4, "right", 0).txt.getText().toString();
        // Entries from tab 4 list each word with its meaning, with a blank line between them, and
        // show no "Sentence" heading.
        assertTrue(text, text.contains("right - correct, or the side opposite to left\n\nwrite - to put words on paper"));
        assertFalse(text, text.contains("Sentence"));

        // The same main activity is reused to open a second entry, this time from tab 1.
        text = details(main, 1, "beat", 0).txt.getText().toString();
        assertTrue(text, text.contains("to avoid talking about what is important"));
        assertFalse(text, text.contains("Sentence"));
    }

    @Test
    public void prevAndNextStayWithinTheChosenDictionary() {
        // For tab 3 and "a", row 1 is "Actions speak louder than words", so a single Prev reaches
        // row 0.
        WordDetailsActivity details = details(startMain(), 3, "a", 1);
        assertEquals("Actions speak louder than words", title(details));

        details.prevBtn.performClick();
        assertEquals("A bird in the hand is worth two in the bush", title(details));
        // Prev replaces LiveObjects.currWordData, so its type shows where the stepped-to entry
        // came from.
        assertEquals("R", LiveObjects.currWordData.getType());
        // A second Prev from the first entry does not move: it hides the button and toasts the
        // current title.
        details.prevBtn.performClick();
        assertEquals(View.INVISIBLE, details.prevBtn.getVisibility());
        assertEquals("No Previous Word to A bird in the hand is worth two in the bush", ShadowToast.getTextOfLatestToast());

        // Two Next clicks go from the first entry past "Actions speak louder than words" to the
        // third, and Prev becomes visible again.
        details.nextBtn.performClick();
        details.nextBtn.performClick();
        assertEquals("All that glitters is not gold", title(details));
        assertEquals(View.VISIBLE, details.prevBtn.getVisibility());
    }

    @Test
    public void searchingOpeningAndSteppingLeaveNoCursorOpen() {
        // Clears close-guard errors from earlier tests, so that only cursors leaked by this
        // search, open and stepping are caught.
        ShadowCloseGuard.reset();
        WordDetailsActivity details = details(startMain(), 0, "ice", 1);
        details.nextBtn.performClick();
        details.prevBtn.performClick();
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), open.getMessage().contains("AbstractCursor"));
        }
    }

    @Test
    public void upClosesTheDetailsAndBackFromANotificationOpensTheMainScreen() {
        SearchByWord main = startMain();
        WordDetailsActivity details = details(main, 0, "ice", 1);
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());

        // Moves the entry opened above into notificationObj and clears currWordData, so the title
        // checked below can only come from notificationObj.
        LiveObjects.notificationObj = LiveObjects.currWordData;
        LiveObjects.currWordData = null;
        details = Robolectric.buildActivity(WordDetailsActivity.class,
                new Intent().putExtra("notify", true)).setup().get();
        assertEquals("break the ice", title(details));
        // Back on a screen started with notify set is expected to start SearchByWord.
        details.onBackPressed();
        assertEquals(SearchByWord.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedWordIsListedAfterARestartUntilTheStarUnsavesIt() {
        WordDetailsActivity details = details(startMain(), 0, "ice", 1);
        // The fab toggles saving, and after one tap it shows the important icon.
        details.fab.performClick();
        assertEquals(R.drawable.ic_action_important, shadowOf(details.fab.getDrawable()).getCreatedFromResId());

        // A fresh main activity opens the saved list, and the single row there shows that the save
        // outlived the first activity.
        SavedWordsActivity saved = savedWords(startMain());
        ListView list = (ListView) saved.findViewById(R.id.savedWordList);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        details = open(saved);
        assertEquals("break the ice", title(details));
        assertEquals(R.drawable.ic_action_important, shadowOf(details.fab.getDrawable()).getCreatedFromResId());

        // A second tap unsaves the word, so the next saved list is empty and a toast says no saved
        // words were found.
        details.fab.performClick();
        assertEquals(R.drawable.ic_action_not_important, shadowOf(details.fab.getDrawable()).getCreatedFromResId());
        list = (ListView) savedWords(startMain()).findViewById(R.id.savedWordList);
        assertEquals(0, list.getCount());
        assertEquals("No Saved Words Found for English", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Drawer item 0 is expected to start the saved words screen, which open() then builds from
     * main.
     */
    private SavedWordsActivity savedWords(SearchByWord main) {
        main.onDrawerItemSelected(null, 0);
        return open(main);
    }

    @Test
    public void shareSharesTheMeaningOnTheDetailsAndTheAppLinkOnTheMainScreen() {
        SearchByWord main = startMain();
        WordDetailsActivity details = details(main, 0, "ice", 1);
        details.share.performClick();
        // The share button starts a chooser. The actual share intent is inside its EXTRA_INTENT,
        // with the title as its subject and the title plus the "Meaning" heading at the start of
        // its text.
        Intent shared = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("break the ice", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("break the ice\n\nMeaning\n\nto ease the first"));

        // The main screen's share menu item sends AppConstants.SHARE_APP_COMPLETE_URL instead of a
        // meaning.
        shadowOf(main).clickMenuItem(R.id.menu_item_share);
        shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConstants.SHARE_APP_COMPLETE_URL, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
