/*
 * Shows a searchable word list for the combined dictionary and opens a detail screen for the word
 * the user taps. onCreateView inflates the layout and wires the search watcher, the adapter, the
 * load-more footer and the top links. Load-more pulls further matches from the static
 * SearchFragment.sqlController, using the current list size as the offset. Tapping a row stores
 * the fetched WordData in LiveObjects.currWordData and then starts WordDetailsActivity. prev and
 * next step from LiveObjects.currWordData and only work while the host activity is a
 * WordDetailsActivity.
 */
package com.vd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.vd.adapter.WordsAdapter;
import com.vd.autocomplete.CustomAutoCompleteTxtChangesListener;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.idiomphrases.AnalyticsApplication;
import com.vd.idiomphrases.OtherDictionariesActivity;
import com.vd.idiomphrases.R;
import com.vd.idiomphrases.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

public class CombinedDataFragment extends Fragment implements Updateable,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Backing list shared with wordsAdapter; load-more appends to this same instance, and its size
	 * is the paging offset.
	 */
	public ArrayList<WordData> wordLst = new ArrayList<WordData>();
	public EditText keyword;
	public Button loadMore;
	public TextView txt, wordsTxt, otherDict, moreApps, clear;
	public ImageButton nextBtn;
	public ImageButton prevBtn;
	public ImageView share;
	public WordsAdapter wordsAdapter;
	public ListView wordsLstView;
	/**
	 * Assigned in onActivityCreated and read by the top-link click listeners.
	 */
	private Tracker mTracker;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException unless the application object is an
		// AnalyticsApplication.
		AnalyticsApplication application = (AnalyticsApplication) getActivity()
				.getApplication();
		mTracker = application.getDefaultTracker();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstancestate) {
		View rootView = inflater
				.inflate(R.layout.fragment_all, container, false);
		keyword = (EditText) rootView.findViewById(R.id.keyword);
		wordsTxt = (TextView) rootView.findViewById(R.id.wordsDtls);
		otherDict = (TextView) rootView.findViewById(R.id.otherDict);
		moreApps = (TextView) rootView.findViewById(R.id.moreapps);

		keyword.addTextChangedListener(new CustomAutoCompleteTxtChangesListener(
				this));

		wordsAdapter = new WordsAdapter(wordLst, getActivity(), AppConstants.DICT_TYPE.ALL);
		wordsLstView = (ListView) rootView.findViewById(R.id.wordList);
		wordsLstView.setOnItemClickListener(this);
		// The footer adds one row after the words, so list positions run one past wordLst. It is
		// added before setAdapter, which older Android versions require.
		View footer = getActivity().getLayoutInflater().inflate(
				R.layout.footer_loadmore, null);
		wordsLstView.addFooterView(footer);
		wordsLstView.setAdapter(wordsAdapter);

		loadMore = (Button) rootView.findViewById(R.id.loadMore);
		loadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fetches the next page for the typed text, starting after the rows already
				// loaded: with 40 words shown, the query starts at offset 40 and its results are
				// appended.
				ArrayList<WordData> newWordsLst = SearchFragment.sqlController
						.fetchWordListAccToPattern(keyword.getText()
								.toString(), wordLst.size(), AppConstants.DICT_TYPE.ALL);
				for (int i = 0; i < newWordsLst.size(); i++) {
					wordLst.add(newWordsLst.get(i));
				}
				// A full page of MAX_RECS rows keeps the button visible because more may follow;
				// any shorter page, including an empty one, hides it.
				if (newWordsLst.size() == AppConstants.MAX_RECS) {
					loadMore.setVisibility(Button.VISIBLE);
				} else {
					loadMore.setVisibility(Button.INVISIBLE);
				}
				wordsTxt.setText(wordLst.size() + "");
				wordsAdapter.setItemList(wordLst);
				wordsAdapter.notifyDataSetChanged();
				// The toast only appears when the list is still empty after appending, that is,
				// when the first page returned no rows.
				if (wordLst == null || wordLst.size() == 0)
					Utils.showShortToast(getActivity(), "No Words Found");
			}
		});

		otherDict.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppUtils.track_GA_EVENT(mTracker, "toplink", "otherdict");
				Intent intent = new Intent(getActivity(),
						OtherDictionariesActivity.class);
				startActivity(intent);
			}
		});

		// The link is picked once per view creation and captured as final, so the label and the
		// opened URL always match.
		final LinkObj linkObj = Utils
				.getRandomHouseAdMainScreen(Utils.shortAds);
		moreApps.setText(linkObj.getLinkName());
		moreApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.track_GA_EVENT(mTracker, "toplink",
						linkObj.getLinkName());
				openUrl(v, linkObj.getLinkUrl());
			}
		});

		clear = (TextView) rootView.findViewById(R.id.clear);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Setting empty text also fires the text-change listener attached above.
				keyword.setText("");
			}
		});
		return rootView;
	}

	/**
	 * Replaces LiveObjects.currWordData with the previous word in the combined dictionary and
	 * redraws it. The host must be a WordDetailsActivity, and txt, prevBtn and nextBtn must be
	 * assigned before this is called.
	 */
	public void prev(View view) {
		Utils.showAdOnNextPrev();
		WordData obj = ((WordDetailsActivity) getActivity()).sqlController
				.fetchNextPrevWord(LiveObjects.currWordData.getWord(), AppConstants.WORD_TYPE.PREV,
						LiveObjects.currWordData.getWordId(),
						Utils.getDictType(AppConstants.DICT_TYPE.ALL));
		// A null word in the result means there is no neighbour; only prevBtn is hidden, and the
		// current word stays shown.
		if (obj.getWord() != null) {
			LiveObjects.currWordData = obj;
			populateData();
			prevBtn.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.VISIBLE);
			((WordDetailsActivity) getActivity()).toolbar
					.setTitle(LiveObjects.currWordData.getWord());
		} else {
			Utils.showShortToast(getActivity(), "No Previous Word to "
					+ LiveObjects.currWordData.getWord());
			prevBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Renders LiveObjects.currWordData into txt at size 20 and then calls the host's
	 * populateBookMark.
	 */
	public void populateData() {
		txt.setTextSize(20f);
		txt.setText(Utils.getTextStr(LiveObjects.currWordData));
		((WordDetailsActivity) getActivity()).populateBookMark();
	}

	/**
	 * Empty implementation of Updateable.
	 */
	@Override
	public void update() {
	}

	/**
	 * Mirrors prev using WORD_TYPE.NEXT; at the last word it hides only nextBtn.
	 */
	public void next(View view) {
		Utils.showAdOnNextPrev();
		WordData obj = ((WordDetailsActivity) getActivity()).sqlController
				.fetchNextPrevWord(LiveObjects.currWordData.getWord(), AppConstants.WORD_TYPE.NEXT,
						LiveObjects.currWordData.getWordId(),
						Utils.getDictType(AppConstants.DICT_TYPE.ALL));
		if (obj.getWord() != null) {
			LiveObjects.currWordData = obj;
			populateData();
			nextBtn.setVisibility(View.VISIBLE);
			prevBtn.setVisibility(View.VISIBLE);
			((WordDetailsActivity) getActivity()).toolbar
					.setTitle(LiveObjects.currWordData.getWord());
		} else {
			Utils.showShortToast(getActivity(), "No Next Word to "
					+ LiveObjects.currWordData.getWord());
			nextBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row sits at position wordLst.size(); with 20 words, a tap on position 20 is
		// ignored.
		if (position < wordLst.size()) {
			LiveObjects.dictType = AppConstants.DICT_TYPE.ALL;
			fetchData(wordLst.get(position).getWord(), wordLst.get(position)
					.getWordId());
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		onItemClick(parent, view, position, id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Bumps the shared noMeaningsSeen counter and loads the full entry into
	 * LiveObjects.currWordData before starting WordDetailsActivity, so the entry is already in
	 * place. Setting dictType here means every caller leaves it at ALL.
	 */
	public void fetchData(String wordName, int wordId) {
		LiveObjects.noMeaningsSeen++;
		LiveObjects.dictType = AppConstants.DICT_TYPE.ALL;
		LiveObjects.currWordData = SearchFragment.sqlController.fetchWordData(
				wordName, wordId);
		Intent intent = new Intent(getActivity(), WordDetailsActivity.class);
		startActivity(intent);
		// The enter and exit animations apply to the transition just started, so this call must
		// follow startActivity.
		getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	public void openUrl(View v, String url) {
		// startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW
		// for this URL.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}
}
