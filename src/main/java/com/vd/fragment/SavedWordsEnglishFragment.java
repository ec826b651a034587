/*
 * Lists the English words saved in shared preferences under SAVED_WORDS_ENGLISH and opens the
 * details screen for a tapped one. The list is read once to build the adapter and read again in
 * every onResume, so words saved or removed elsewhere appear on return, with a toast when none
 * remain. A tap loads the bookmark record through SavedWordsActivity's static controller into
 * LiveObjects before starting WordDetailsActivity.
 */
package com.vd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vd.adapter.SavedWordsEnglishAdapter;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.idiomphrases.R;
import com.vd.idiomphrases.SavedWordsActivity;
import com.vd.idiomphrases.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

public class SavedWordsEnglishFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	public SavedWordsEnglishAdapter wordsAdapter;
	public ListView wordsLstView;
	public ArrayList<String> wordLst = new ArrayList<String>();

	public SavedWordsEnglishFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_saved_words_english,
				container, false);
		wordLst = AppUtils.getSavedWordsList(getActivity(), AppConstants.SHARED_PREF.SAVED_WORDS_ENGLISH);

		wordsAdapter = new SavedWordsEnglishAdapter(wordLst, getActivity());
		wordsLstView = (ListView) rootView.findViewById(R.id.savedWordList);
		wordsLstView.setAdapter(wordsAdapter);
		wordsLstView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreateView, so the adapter exists; the fresh list replaces the
		// field and is handed to the adapter so taps index the same data shown.
		wordLst = AppUtils.getSavedWordsList(getActivity(), AppConstants.SHARED_PREF.SAVED_WORDS_ENGLISH);
		wordsAdapter.setItemList(wordLst);
		wordsAdapter.notifyDataSetChanged();

		// The null check comes first so an absent list shows the toast instead of throwing on
		// size().
		if (wordLst == null
				|| wordLst.size() == 0) {
			Utils.showShortToast(getActivity(), "No Saved Words Found for " + AppConstants.LANG_1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Guards against positions outside the freshly loaded list.
		if (position < wordLst.size()) {
			fetchData(wordLst.get(position));
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public void fetchData(String word) {
		LiveObjects.noMeaningsSeen++;
		// Saved words are looked up with DICT_TYPE.ALL instead of a single dictionary.
		LiveObjects.dictType = AppConstants.DICT_TYPE.ALL;
		LiveObjects.currWordData = SavedWordsActivity.sqlController.fetchWordDataBookMark(word);

		Intent intent = new Intent(getActivity(), WordDetailsActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
	}
}
