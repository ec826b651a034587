/*
 * Shows the daily page in a WebView, with the app's version code added to the end of FACTS_URL. Up
 * runs the same Back handling, and Back decides, from the "value" extra, whether to open the main
 * screen or just return.
 */
package com.vd.idiomphrases;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.vd.constants.AppConstants;

/**
 * The Idiom/Phrase of the Day: the day's page from AppConstants.FACTS_URL, with the app's version
 * code appended. Opened from a notification (extra "value" = "True"), Back opens the main screen.
 */
public class AnotherActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_another);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(AppConstants.DAILY_FACT_ACTIVITY_NAME);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Stays 0 if the package lookup fails, so the page is still loaded, with 0 as its suffix.
		int version = 0;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((WebView) findViewById(R.id.webView)).loadUrl(AppConstants.FACTS_URL + version);
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		// The constant goes first, so an absent extra gives false; the match is case-sensitive, so
		// "true" takes the normal Back path.
		if ("True".equals(getIntent().getStringExtra("value"))) {
			Intent i = new Intent(this, SearchByWord.class);
			// With CLEAR_TOP and finish(), an existing main screen is brought forward and the
			// activities above it are removed, rather than a second one being stacked.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
