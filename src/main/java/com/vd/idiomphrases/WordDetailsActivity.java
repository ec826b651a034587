/*
 * Shows one word's meanings, held in the shared static LiveObjects.currWordData, and lets the user
 * step to the neighbouring word, share it, toggle it in the saved list, or follow links. onCreate
 * chooses the word: the notification word when the "notify" extra is true, otherwise whatever is
 * already current, otherwise the word loaded by its saved notification id. It then wires the
 * toolbar, ads and buttons. next and prev replace currWordData with a database neighbour and
 * redraw through populateData, which also refreshes the bookmark icon. The SQLController is opened
 * in onCreate and closed in onDestroy, and the "notify" extra also decides how Back and Up leave
 * the screen.
 */
package com.vd.idiomphrases;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vd.constants.AppConstants;
import com.vd.db.SQLController;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

/**
 * This activity displays the details of the word.
 * It allows user to add/remove words to favorites, next or prev functionality to allow
 * traversing through the meanings of different words
 */

public class WordDetailsActivity extends AppCompatActivity {
    public TextView txt;
    public ImageView share;
    public SQLController sqlController;
    public TextView otherDict;
    public Toolbar toolbar;
    public FloatingActionButton fab;
    public ImageButton nextBtn, prevBtn;
    private Tracker mTracker;
    /**
     * Joined with AppConstants.APP_NAME_ANALYTICS in onPostResume to name this screen in analytics
     * hits.
     */
    private String SCREEN_NAME = "WordDetailsActivity";
    /**
     * Picked at random from Utils.bigAds in onCreate and again on every next or prev; its name
     * labels houseAdLink and its URL is opened when the link is clicked.
     */
    private LinkObj houseAd;
    public TextView houseAdLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Opened here and closed in onDestroy; the fallback load, next and prev all query it in
        // between.
        sqlController = new SQLController(this);
        sqlController.open();
        boolean notify = false;
        Bundle extras = getIntent().getExtras();
        // The analytics event is sent whenever any extras exist, even when "notify" is absent or
        // false, because getBoolean only yields false for a missing key.
        if (extras != null) {
            notify = extras.getBoolean("notify");
            AppUtils.track_GA_EVENT(mTracker, "notification", "click");
        }
        // A notification launch replaces whatever word was current; if notificationObj is null,
        // the fallback below still loads a word.
        if (notify) LiveObjects.currWordData = LiveObjects.notificationObj;

        //fall back to the word saved for the notification if no word is loaded
        if (LiveObjects.currWordData == null) {
            // The id is -1 when none was ever stored; after loading, the NOTIFICATION_AVAILABLE
            // flag is cleared.
            int wordId = AppUtils.getSavedNotificationWordId(this, AppConstants.SHARED_PREF.NOT_WORD_ID);
            LiveObjects.currWordData = sqlController.fetchWordDataFromId(wordId);
            AppUtils.setNotificationAvailable(this, AppConstants.SHARED_PREF.NOTIFICATION_AVAILABLE, false);
        }
        // currWordData must be non-null from here on, since getWord is called on it with no check.
        toolbar.setTitle(LiveObjects.currWordData.getWord());

        setSupportActionBar(toolbar);

        // getSupportActionBar is used only after the toolbar has been installed as the action bar
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The interstitial shows only once the count of meanings seen reaches the threshold and
        // the ad held by SearchByWord has loaded; the counter is reset only when the ad is really
        // shown, so an unloaded ad leaves it at or above the threshold.
        if (LiveObjects.noMeaningsSeen >= AppConstants.min_word_seen_before_ad_show) {
            if (SearchByWord.mInterstitialAd != null && SearchByWord.mInterstitialAd.isLoaded()) {
                SearchByWord.mInterstitialAd.show();
                LiveObjects.noMeaningsSeen = 0;
            }
        }
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        mAdView.loadAd(adRequest);

        nextBtn = (ImageButton) findViewById(R.id.nextBtn);
        prevBtn = (ImageButton) findViewById(R.id.prevBtn);
        txt = (TextView) findViewById(R.id.meaningEng);
        share = (ImageView) findViewById(R.id.share);
        otherDict = (TextView) findViewById(R.id.otherDict);
        houseAdLink = (TextView) findViewById(R.id.houseads);
        // Must run before the houseAdLink setup below, which reads the ad's name and URL with no
        // null check.
        houseAd = Utils.getRandomHouseAd(Utils.bigAds);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(v);
            }
        });
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prev(v);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titleStr = "";
                // The share text is built at click time from the current word, so it follows any
                // next or prev moves.
                String meanings = Utils.getShareStr(LiveObjects.currWordData);
                Utils.shareIt(WordDetailsActivity.this, mTracker, "sharemeaning", titleStr, LiveObjects.currWordData.getWord(), meanings, "Share Meanings Via");
            }
        });

        otherDict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker, "toplinkdtls", "otherdict");
                Intent intent = new Intent(getApplicationContext(),
                        OtherDictionariesActivity.class);
                startActivity(intent);
            }
        });

        houseAdLink.setText(houseAd.getLinkName());
        houseAdLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker, "houseads", houseAd.getLinkName());
                // houseAd is read when clicked, so after next or prev the link opens the newly
                // picked ad that matches the label.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(houseAd.getLinkUrl()));
                startActivity(i);
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.savedWords);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word = LiveObjects.currWordData.getWord();
                // Toggles the word: adds it if absent and removes it if present, updates the fab
                // icon, and persists the list.
                AppUtils.addWordToSavedLst(word, WordDetailsActivity.this, fab, mTracker);
            }
        });

        //populate the layout with the data
        populateData();
        // populateData already calls populateBookMark, so this call repeats the same icon update.
        populateBookMark();
    }

    /**
     * Update the fab image to save icon if added to favorites or not added to favorites
     */
    public void populateBookMark() {
        //set the color of the star
        if (LiveObjects.savedWordsEng.contains(LiveObjects.currWordData.getWord())) {
            // Checks the same list that addWordToSavedLst toggles, so the icon stays in step with
            // the persisted saved words.
            fab.setImageResource(R.drawable.ic_action_important);
        } else {
            fab.setImageResource(R.drawable.ic_action_not_important);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only Up, ends here and returns true. A notification launch
        // delegates to onBackPressed so it gets the same restart of SearchByWord; otherwise the
        // screen finishes with a slide animation.
        boolean notify = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notify = extras.getBoolean("notify");
        }
        if (notify) {
            onBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        boolean notify = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notify = extras.getBoolean("notify");
        }
        // Opened from a notification, Back starts SearchByWord with an "exit" extra. CLEAR_TOP
        // removes any activities above an existing SearchByWord, and this screen finishes in
        // case there is none.
        if (notify) {
            Intent i = new Intent(this, SearchByWord.class);
            i.putExtra("exit", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the controller opened in onCreate.
        sqlController.close();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so coming back from another screen sends another screen-view hit.
        mTracker.setScreenName(AppConstants.APP_NAME_ANALYTICS + "-" + SCREEN_NAME);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * populates the data in the layout whenever next or prev is called
     */
    public void populateData() {
        // The text size is set again on every redraw, so next and prev always show the same size.
        txt.setTextSize(20.0F);
        txt.setText(Utils.getTextStr(LiveObjects.currWordData));
        populateBookMark();
    }


    public void next(View view) {
        // A new house ad is picked on each press, even when no next word exists.
        houseAd = Utils.getRandomHouseAd(Utils.bigAds);
        houseAdLink.setText(houseAd.getLinkName());

        Utils.showAdOnNextPrev();
        String thisword = LiveObjects.currWordData.getWord();
        // The neighbour is looked up from the current word, its id and the active dictionary type;
        // a result whose getWord is null means there is no next word.
        WordData wordData = sqlController.fetchNextPrevWord(thisword, AppConstants.WORD_TYPE.NEXT, LiveObjects.currWordData.getWordId(), Utils.getDictType(LiveObjects.dictType));
        if (wordData.getWord() != null) {

            LiveObjects.currWordData = wordData;
            populateData();
            // Both buttons are shown again on success, undoing an INVISIBLE left by an earlier
            // failed move. For example, at the last word next hides nextBtn, and a later
            // successful prev shows it again.
            nextBtn.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
            toolbar.setTitle(LiveObjects.currWordData.getWord());
        } else {
            Utils.showShortToast(this, "No Next Word to " + LiveObjects.currWordData.getWord());
            // Only the next button is hidden; the current word and its display stay unchanged.
            nextBtn.setVisibility(View.INVISIBLE);
        }
    }

    public void prev(View view) {
        houseAd = Utils.getRandomHouseAd(Utils.bigAds);
        houseAdLink.setText(houseAd.getLinkName());

        Utils.showAdOnNextPrev();
        String thisword = LiveObjects.currWordData.getWord();
        // A direction of -1 fetches the preceding word in the dictionary selected by
        // LiveObjects.dictType.
        WordData wordData = sqlController.fetchNextPrevWord(thisword, AppConstants.WORD_TYPE.PREV, LiveObjects.currWordData.getWordId(), Utils.getDictType(LiveObjects.dictType));
        // Mirrors next: a null word means no preceding word exists, and on success both buttons
        // become visible again.
        if (wordData.getWord() != null) {

            LiveObjects.currWordData = wordData;
            populateData();
            prevBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            toolbar.setTitle(LiveObjects.currWordData.getWord());
        } else {
            Utils.showShortToast(this, "No Previous Word to " + LiveObjects.currWordData.getWord());
            prevBtn.setVisibility(View.INVISIBLE);
        }
    }
}
