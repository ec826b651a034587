/*
 * Downloads the list of other dictionaries in a background task when the screen is created, and
 * parses it on the main thread with Utils.getLstFromObj. It keeps the parsed LinkObj list, and a
 * tap looks up the entry at the same index to open its URL. If the download or the parse fails, it
 * shows a toast and leaves the list without an adapter.
 */
package com.vd.idiomphrases;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.util.Utils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists the maker's other dictionaries, downloaded from AppConstants.OTHER_DICT_URL, and opens a
 * tapped one's link.
 */
public class OtherDictionariesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	/**
	 * Starts empty and is replaced only after a successful parse, so before that there are no rows
	 * to tap.
	 */
	private ArrayList<LinkObj> dictionaries = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_dictionaries);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		new OtherDictTask().execute(AppConstants.OTHER_DICT_URL);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This index works only because names is built from dictionaries in the same order.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dictionaries.get(position).getLinkUrl())));
	}

	private class OtherDictTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The "\A" delimiter (start of input) makes the whole response one token;
			// try-with-resources closes the stream on every path.
			try (Scanner in = new Scanner(new URL(params[0]).openStream(), "UTF-8")) {
				return in.useDelimiter("\\A").next();
			} catch (IOException e) {
				e.printStackTrace();
				// A null result reaches onPostExecute, where parsing it throws and the catch shows
				// the toast.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed download or a document that is not a list of entries leaves the list empty.
			try {
				dictionaries = Utils.getLstFromObj(new JsonParser().parse(result).getAsJsonArray());
			} catch (Exception e) {
				Utils.showShortToast(OtherDictionariesActivity.this, "Could not load the other dictionaries");
				return;
			}
			// Built in the order of dictionaries, so list positions and entry indexes agree.
			ArrayList<String> names = new ArrayList<>();
			for (LinkObj dictionary : dictionaries) {
				names.add(dictionary.getLinkName());
			}
			ListView list = (ListView) findViewById(R.id.otherDictList);
			list.setAdapter(new ArrayAdapter<>(OtherDictionariesActivity.this, R.layout.test_item, names));
			list.setOnItemClickListener(OtherDictionariesActivity.this);
		}
	}
}
