/*
 * Main screen: it sets up the toolbar and navigation drawer, prepares an interstitial ad, gets the
 * analytics tracker and places a SearchFragment in content_frame. The ad listener asks for a new
 * ad after each close and again five seconds after each load failure. Drawer taps are routed by
 * item title to internal activities, the share sheet or an external URL, each logged as an
 * analytics event. Back shows a rate-the-app dialog instead of leaving, and every resume reports a
 * screen view.
 */
package com.vd.idiomphrases;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vd.constants.AppConstants;
import com.vd.dto.NavDrawerItem;
import com.vd.fragment.SearchFragment;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

public class SearchByWord extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {
	private Toolbar mToolbar;

	/**
	 * Static so other classes can reach it; it holds the ad created by the most recently created
	 * instance of this activity.
	 */
	public static InterstitialAd mInterstitialAd;

	FragmentDrawer drawerFragment;
	public Tracker mTracker;
	private String SCREEN_NAME = "SearchByWord";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_by_word);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		// The drawer is found through the platform fragment manager, while the content fragment
		// below goes through the support manager.
		drawerFragment = (FragmentDrawer) getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
		drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
		drawerFragment.setDrawerListener(this);

		mToolbar.setTitle("Eng-" + AppConstants.LANG_2 + "-Eng Dictionary");

		// Look up the AdView as a resource.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// Create an ad request.
		AdRequest adRequest1 = new AdRequest.Builder().build();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstetial));
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {

				// The Handler binds to the calling thread's looper; every failure schedules
				// another attempt after 5000 ms, with no limit on repeats.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						requestNewInterstitial();
					}
				}, 5000);
			}
		});

		requestNewInterstitial();

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();

		// replace rather than add, so a recreated activity shows one SearchFragment; the
		// "contentFrag" tag lets it be found later.
		Fragment fragment = new SearchFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "contentFrag").commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main_screen, menu);
		return true;
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The toolbar share item opens the share chooser; every other item falls through to the
		// default handling.
		if (id == R.id.menu_item_share) {
			Utils.shareIt(SearchByWord.this, mTracker,
					"share", "en", AppConstants.APP_NAME + " \n",
					AppConstants.SHARE_APP_COMPLETE_URL, "Share Via");
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDrawerItemSelected(View view, int position) {
		// Routing is by title text and checks run in order, so a title holding two keywords takes
		// the first match, e.g. "Share Apps" would match "Apps" before "Share".
		NavDrawerItem currSel = FragmentDrawer.getData().get(position);
		String url = "";
		// Only this check and "Rate Us" compare whole titles; the rest match substrings.
		if (currSel.getTitle().equalsIgnoreCase("Saved Words")) {
			AppUtils.track_GA_EVENT(mTracker, "sidebarlinks", "savedwords");
			Intent intent = new Intent(this, SavedWordsActivity.class);
			startActivity(intent);
		} else if (currSel.getTitle().contains("Day")) {
			AppUtils.track_GA_EVENT(mTracker, "sidebarlinks", "wordofday");
			Intent i = new Intent(this, AnotherActivity.class);
			startActivity(i);
		} else {

			if (currSel.getTitle().equalsIgnoreCase("Rate Us")) {
				url = AppConstants.SHARE_APP_SHORT_URL;
			} else if (currSel.getTitle().contains("Mail")) {
				url = "mailto:feedback@appmaker.example?subject=" + AppConstants.APP_NAME +
						"(Native) - I would like to give a suggestion" + "&body=" + "My Suggestion is \n";
			} else if (currSel.getTitle().contains("Apps")) {
				url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
			} else if (currSel.getTitle().contains("Website")) {
				url = "http://www.appmaker.example";
			} else if (currSel.getTitle().contains("Share")) {
				Utils.shareIt(SearchByWord.this, mTracker,
						"share", "en", AppConstants.APP_NAME + " \n",
						AppConstants.APP_NAME + " \n\n " + AppConstants.SHARE_APP_COMPLETE_URL,
						"Share Via");
				// Share and Other Dictionaries return early so they skip the URL logging and view
				// intent below.
				return;
			} else if (currSel.getTitle().contains("Other Dictionaries")) {
				AppUtils.track_GA_EVENT(mTracker, "sidebarlinks", "otherdict");
				Intent i = new Intent(this, OtherDictionariesActivity.class);
				startActivity(i);
				return;
			}

			// A title matching no branch leaves url empty and still reaches this event and view
			// intent.
			AppUtils.track_GA_EVENT(mTracker, "sidebarlinks", url);
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(i);
		}

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back alone never closes the screen; only "Exit
		// App" finishes it, "Continue" dismisses the dialog and "OK" opens the store page while
		// this activity stays.
		AlertDialog.Builder adb = new AlertDialog.Builder(SearchByWord.this);
		AlertDialog alertDialog = adb.create();

		alertDialog.setTitle("Please rate the app ...");
		alertDialog.setMessage("If you like the app , please rate it ");

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				AppUtils.track_GA_EVENT(mTracker, "rateUs", "en-hi");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.SHARE_APP_SHORT_URL)));
			}
		});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Continue", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Exit App", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		alertDialog.show();

	}

	/**
	 * Reports a screen view named APP_NAME_ANALYTICS plus "-SearchByWord" each time the activity
	 * resumes.
	 */
	@Override
	protected void onPostResume() {

		super.onPostResume();

		/*
		 * Set screen name. Where path is a String representing the screen name.
		 */
		mTracker.setScreenName(AppConstants.APP_NAME_ANALYTICS + "-" + SCREEN_NAME);

		/*
		 * Send a screen view.
		 */
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

}
