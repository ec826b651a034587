/*
 * Reruns a word search each time the text in a search box changes and pushes the results into the
 * fragment that owns the box. The fragment's concrete type picks the dictionary type passed to the
 * shared SearchFragment.sqlController, which must already be open. The first page of matches
 * replaces the fragment's wordLst and its adapter's list, and it sets the count label and the
 * load-more control. An empty result also raises a toast and a tracking event. The five branches
 * repeat the same steps and differ only in the cast and the dictionary type.
 */
package com.vd.autocomplete;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vd.constants.AppConstants;
import com.vd.dto.WordData;
import com.vd.fragment.CombinedDataFragment;
import com.vd.fragment.HomonymsDataFragment;
import com.vd.fragment.IdiomsDataFragment;
import com.vd.fragment.PhrasesDataFragment;
import com.vd.fragment.ProverbsDataFragment;
import com.vd.fragment.SearchFragment;
import com.vd.idiomphrases.SearchByWord;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

/**
 * Class to handle any changes in the autocompletetextview
 *
 */
public class CustomAutoCompleteTxtChangesListener implements TextWatcher {

    public static final String TAG = "CustomAutoCompleteTextChangedListener.java";
    Context context;
    Fragment fragment;

    /**
     * The fragment decides which branch of onTextChanged runs; a fragment of any other type makes
     * the listener do nothing.
     */
    public CustomAutoCompleteTxtChangesListener(Fragment fragment){
        super();
        this.fragment = fragment;
    }

    /**
     * Android calls this on every edit, so each keystroke runs one query and rebuilds the shown
     * list from the full current text.
     */
    @Override
    public void onTextChanged(CharSequence userInput, int start, int before, int count) {

        if(fragment instanceof CombinedDataFragment) {

            CombinedDataFragment searchFragment = (CombinedDataFragment)fragment;
            // Offset 0 asks for the first page only. The query returns at most
            // AppConstants.MAX_RECS rows, so later rows are not fetched here.
            ArrayList<WordData> words = SearchFragment.sqlController.fetchWordListAccToPattern(userInput.toString(), 0, AppConstants.DICT_TYPE.ALL);
            searchFragment.wordLst = words;

            // A page exactly MAX_RECS long means more rows may follow, so load-more is shown. With
            // MAX_RECS at 50, 50 results show it and 49 hide it. INVISIBLE keeps the control's
            // space in the layout.
            if (words.size() == AppConstants.MAX_RECS)
                searchFragment.loadMore.setVisibility(View.VISIBLE);
            else
                searchFragment.loadMore.setVisibility(View.INVISIBLE);

            // data to populate the adapter
            searchFragment.wordsTxt.setText("" + words.size());
            // The count label shows this page's size, so it never exceeds MAX_RECS. The adapter
            // reads the swapped list in getCount and getView, so notifyDataSetChanged must follow
            // for the list view to redraw.
            searchFragment.wordsAdapter.setItemList(words);
            searchFragment.wordsAdapter.notifyDataSetChanged();

            // An empty page tells the user nothing matched and records the typed text under
            // no_word_found. The cast requires the hosting activity to be a SearchByWord, or it
            // throws.
            if(words == null || words.size() == 0) {
                Utils.showShortToast(fragment.getActivity(), "No Words Found");
                AppUtils.track_GA_EVENT(((SearchByWord)fragment.getActivity()).mTracker, "no_word_found", userInput.toString());
            }
        } else if(fragment instanceof IdiomsDataFragment) {

            // Same steps as the combined branch, restricted to the idiom dictionary type.
            IdiomsDataFragment searchFragment = (IdiomsDataFragment)fragment;
            ArrayList<WordData> words = SearchFragment.sqlController.fetchWordListAccToPattern(userInput.toString(), 0, AppConstants.DICT_TYPE.IDIOM);

            searchFragment.wordLst = words;

            if (words.size() == AppConstants.MAX_RECS)
                searchFragment.loadMore.setVisibility(View.VISIBLE);
            else
                searchFragment.loadMore.setVisibility(View.INVISIBLE);

            // data to populate the adapter
            searchFragment.wordsTxt.setText("" + words.size());
            searchFragment.wordsAdapter.setItemList(words);
            searchFragment.wordsAdapter.notifyDataSetChanged();

            if(words == null || words.size() == 0) {
                Utils.showShortToast(fragment.getActivity(), "No Words Found");
                AppUtils.track_GA_EVENT(((SearchByWord)fragment.getActivity()).mTracker, "no_word_found", userInput.toString());
            }

        } else if(fragment instanceof PhrasesDataFragment) {
            // Same steps, restricted to the phrase dictionary type.
            PhrasesDataFragment searchFragment = (PhrasesDataFragment)fragment;
            ArrayList<WordData> words = SearchFragment.sqlController.fetchWordListAccToPattern(userInput.toString(), 0, AppConstants.DICT_TYPE.PHRASE);

            searchFragment.wordLst = words;

            if (words.size() == AppConstants.MAX_RECS)
                searchFragment.loadMore.setVisibility(View.VISIBLE);
            else
                searchFragment.loadMore.setVisibility(View.INVISIBLE);

            // data to populate the adapter
            searchFragment.wordsTxt.setText("" + words.size());
            searchFragment.wordsAdapter.setItemList(words);
            searchFragment.wordsAdapter.notifyDataSetChanged();

            if(words == null || words.size() == 0) {
                Utils.showShortToast(fragment.getActivity(), "No Words Found");
                AppUtils.track_GA_EVENT(((SearchByWord)fragment.getActivity()).mTracker, "no_word_found", userInput.toString());
            }

        } else if(fragment instanceof ProverbsDataFragment) {
            // Same steps, restricted to the proverb dictionary type.
            ProverbsDataFragment searchFragment = (ProverbsDataFragment)fragment;
            ArrayList<WordData> words = SearchFragment.sqlController.fetchWordListAccToPattern(userInput.toString(), 0, AppConstants.DICT_TYPE.PROVERB);

            searchFragment.wordLst = words;

            if (words.size() == AppConstants.MAX_RECS)
                searchFragment.loadMore.setVisibility(View.VISIBLE);
            else
                searchFragment.loadMore.setVisibility(View.INVISIBLE);

            // data to populate the adapter
            searchFragment.wordsTxt.setText("" + words.size());
            searchFragment.wordsAdapter.setItemList(words);
            searchFragment.wordsAdapter.notifyDataSetChanged();

            if(words == null || words.size() == 0) {
                Utils.showShortToast(fragment.getActivity(), "No Words Found");
                AppUtils.track_GA_EVENT(((SearchByWord)fragment.getActivity()).mTracker, "no_word_found", userInput.toString());
            }

        } else if(fragment instanceof HomonymsDataFragment) {
            // Same steps, restricted to the homonym dictionary type.
            HomonymsDataFragment searchFragment = (HomonymsDataFragment)fragment;
            ArrayList<WordData> words = SearchFragment.sqlController.fetchWordListAccToPattern(userInput.toString(), 0, AppConstants.DICT_TYPE.HOMONYMS);

            searchFragment.wordLst = words;

            if (words.size() == AppConstants.MAX_RECS)
                searchFragment.loadMore.setVisibility(View.VISIBLE);
            else
                searchFragment.loadMore.setVisibility(View.INVISIBLE);

            // data to populate the adapter
            searchFragment.wordsTxt.setText("" + words.size());
            searchFragment.wordsAdapter.setItemList(words);
            searchFragment.wordsAdapter.notifyDataSetChanged();

            if(words == null || words.size() == 0) {
                Utils.showShortToast(fragment.getActivity(), "No Words Found");
                AppUtils.track_GA_EVENT(((SearchByWord)fragment.getActivity()).mTracker, "no_word_found", userInput.toString());
            }

        }

    }

    /**
     * Only the full text after a change is needed, so the before and after hooks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
