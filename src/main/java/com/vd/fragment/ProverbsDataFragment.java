/*
 * Shows a searchable, pageable list of proverbs and opens the details screen for a tapped entry.
 * Typing in the keyword box is handled by a text-change listener that is given this fragment. The
 * load-more button appends the next page from the database to the shared wordLst that WordsAdapter
 * displays. A tap loads the full record into LiveObjects.currWordData and starts
 * WordDetailsActivity. prev, next and populateData step through neighbouring words; they need txt,
 * prevBtn and nextBtn to be set from outside and the host to be a WordDetailsActivity.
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

public class ProverbsDataFragment extends Fragment implements Updateable, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Assigned in onActivityCreated, which runs after onCreateView, so the click handlers below
	 * rely on it being set before the user taps anything.
	 */
	private Tracker mTracker;

	public EditText keyword;
	public TextView wordsTxt;
	public TextView moreApps;
	public TextView otherDict;
	public ListView wordsLstView;
	public Button loadMore;
	public ImageView share;
	public ImageButton prevBtn, nextBtn;

	public WordsAdapter wordsAdapter;
	public TextView txt;

	public TextView clear;
	/**
	 * Backing list shared by the adapter, the load-more handler (which appends to it) and
	 * onItemClick (which indexes into it).
	 */
	public ArrayList<WordData> wordLst = new ArrayList<WordData>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The cast requires the application class to be AnalyticsApplication; any other class
		// throws ClassCastException here.
		AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
		mTracker = application.getDefaultTracker();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.fragment_proverb, container,
				false);

		// WordList Layout Start
		keyword = ((EditText) root.findViewById(R.id.keyword));
		wordsTxt = (TextView) root.findViewById(R.id.wordsDtls);
		otherDict = (TextView) root.findViewById(R.id.otherDict);
		moreApps = (TextView) root.findViewById(R.id.moreapps);
		// Set listener for change event in EditText
		keyword.addTextChangedListener(new CustomAutoCompleteTxtChangesListener(this));
		wordsAdapter = new WordsAdapter(wordLst, getActivity(), AppConstants.DICT_TYPE.PROVERB);
		wordsLstView = (ListView) root.findViewById(R.id.wordList);
		wordsLstView.setOnItemClickListener(this);
		// The load-more footer takes the list position just after the last word, which is why
		// onItemClick checks positions against wordLst.size().
		View view = getActivity().getLayoutInflater().inflate(R.layout.footer_loadmore, null);
		wordsLstView.addFooterView(view);
		wordsLstView.setAdapter(wordsAdapter);

		loadMore = (Button) root.findViewById(R.id.loadMore);

		loadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current list size is the offset of the next page, so after two full pages
				// the query starts at 2 * MAX_RECS; it uses the static controller held by
				// SearchFragment.
				ArrayList<WordData> newWordsLst = SearchFragment.sqlController.fetchWordListAccToPattern(
						keyword.getText().toString(), wordLst.size(), AppConstants.DICT_TYPE.PROVERB);
				for (int i = 0; i < newWordsLst.size(); i++) {
					wordLst.add(newWordsLst.get(i));
				}

				// Only a page of exactly MAX_RECS rows keeps the button visible; a shorter page
				// means the matches are used up, and a last page of exactly MAX_RECS leaves the
				// button shown with an empty next click.
				if (newWordsLst.size() == AppConstants.MAX_RECS)
					loadMore.setVisibility(View.VISIBLE);
				else
					loadMore.setVisibility(View.INVISIBLE);

				// Shows how many rows are loaded so far, not the total number of matches.
				wordsTxt.setText(wordLst.size() + "");
				wordsAdapter.setItemList(wordLst);
				wordsAdapter.notifyDataSetChanged();

				// Fires only when nothing at all is loaded, so an empty later page after earlier
				// results shows no toast.
				if (wordLst == null || wordLst.size() == 0) {
					Utils.showShortToast(getActivity(), "No Words Found");
				}
			}
		});

		otherDict.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtils.track_GA_EVENT(mTracker, "toplink", "otherdict");
				Intent intent = new Intent(getActivity(), OtherDictionariesActivity.class);
				startActivity(intent);
			}

		});

		// One house ad is chosen each time the view is created and captured, so the click logs and
		// opens the same link whose name is shown.
		final LinkObj linkObj = Utils.getRandomHouseAdMainScreen(Utils.shortAds);
		moreApps.setText(linkObj.getLinkName());
		moreApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtils.track_GA_EVENT(mTracker, "toplink", linkObj.getLinkName());
				openUrl(v, linkObj.getLinkUrl());
			}
		});

		clear = (TextView) root.findViewById(R.id.clear);

		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText fires the TextWatcher added above, so clearing goes through the same
				// path as typing.
				keyword.setText("");
			}
		});

		return root;
	}

	/**
	 * Shows an ad hook, then asks the host's controller for the word before currWordData in the
	 * proverb dictionary; a result whose word is null means there is none.
	 */
	public void prev(View view) {
		Utils.showAdOnNextPrev();
		WordData wordData = ((WordDetailsActivity) getActivity()).sqlController.fetchNextPrevWord(
				LiveObjects.currWordData.getWord(), AppConstants.WORD_TYPE.PREV, LiveObjects.currWordData.getWordId(),
				Utils.getDictType(AppConstants.DICT_TYPE.PROVERB));

		// On success both buttons are shown again; on failure only prevBtn is hidden and
		// currWordData stays unchanged, so the toast names the current word.
		if (wordData.getWord() != null) {
			LiveObjects.currWordData = wordData;
			populateData();
			prevBtn.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.VISIBLE);
			((WordDetailsActivity) getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());
		} else {
			Utils.showShortToast(getActivity(), "No Previous Word to " + LiveObjects.currWordData.getWord());
			prevBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Renders currWordData into txt at text size 20 and makes the host refresh its bookmark state
	 * for the new word.
	 */
	public void populateData() {
		txt.setTextSize(20);
		txt.setText(Utils.getTextStr(LiveObjects.currWordData));
		((WordDetailsActivity) getActivity()).populateBookMark();
	}

	/**
	 * Updateable callback; nothing to do here.
	 */
	@Override
	public void update() {

	}

	/**
	 * Mirror of prev with WORD_TYPE.NEXT; when no next word exists only nextBtn is hidden.
	 */
	public void next(View view) {
		Utils.showAdOnNextPrev();
		WordData wordData = ((WordDetailsActivity) getActivity()).sqlController.fetchNextPrevWord(
				LiveObjects.currWordData.getWord(), AppConstants.WORD_TYPE.NEXT, LiveObjects.currWordData.getWordId(), Utils.getDictType(AppConstants.DICT_TYPE.PROVERB));

		if (wordData.getWord() != null) {
			LiveObjects.currWordData = wordData;
			populateData();
			nextBtn.setVisibility(View.VISIBLE);
			prevBtn.setVisibility(View.VISIBLE);

			((WordDetailsActivity) getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());
		} else {
			Utils.showShortToast(getActivity(), "No Next Word to " + LiveObjects.currWordData.getWord());
			nextBtn.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the list size belong to the footer and are ignored.
		if (position < wordLst.size()) {
			LiveObjects.dictType = AppConstants.DICT_TYPE.PROVERB;
			fetchData(wordLst.get(position).getWord(), wordLst.get(position).getWordId());
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Selection is handled exactly like a tap.
		onItemClick(parent, view, position, id);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Counts one more meaning viewed and stores the full record in LiveObjects before starting the
	 * activity, which reads the word from there rather than from intent extras.
	 */
	public void fetchData(String word, int wordId) {
		LiveObjects.noMeaningsSeen++;
		LiveObjects.dictType = AppConstants.DICT_TYPE.PROVERB;

		LiveObjects.currWordData = SearchFragment.sqlController.fetchWordData(word, wordId);

		Intent intent = new Intent(getActivity(), WordDetailsActivity.class);
		startActivity(intent);
		// The custom enter/exit animation must be set right after startActivity to apply to this
		// transition.
		getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * The view argument is unused; the URL is opened by any app handling ACTION_VIEW, and
	 * startActivity throws ActivityNotFoundException if none exists.
	 */
	public void openUrl(View view, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}
}
