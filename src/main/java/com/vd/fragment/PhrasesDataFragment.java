/*
 * Gives the phrase dictionary a searchable list screen and the previous/next stepping used on
 * WordDetailsActivity. Keyword edits go to CustomAutoCompleteTxtChangesListener, while the
 * load-more button appends further PHRASE matches from SearchFragment.sqlController to wordLst,
 * the list the adapter shows. Choosing a row fills the static LiveObjects.currWordData and
 * launches WordDetailsActivity. prev and next, which cast the host to that activity, swap that
 * static entry for its neighbour and refresh the text, bookmark and title. Unlike the idiom list,
 * the keyboard state is left to the window default.
 */
package com.vd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class PhrasesDataFragment extends Fragment implements Updateable,OnItemClickListener, OnItemSelectedListener{

	/**
	 * wordsTxt shows the running row count; clear, otherDict and moreApps are tappable header
	 * links.
	 */
	public TextView wordsTxt,clear,otherDict,moreApps;
	public WordsAdapter wordsAdapter=null;
	public EditText keyword=null;
	public Button loadMore;
	public ListView wordsLstView;
	/**
	 * Set in onActivityCreated from the application; until then the click handlers below must not
	 * fire.
	 */
	private Tracker mTracker;

	public ImageView share;
	public ImageButton nextBtn;
	public ImageButton prevBtn;
	/**
	 * Written by populateData; txt, nextBtn and prevBtn are not assigned here, so the host must
	 * set them before prev, next or populateData is called.
	 */
	public TextView txt;
	/**
	 * Shared by reference with WordsAdapter; the load-more handler grows it in place.
	 */
	public ArrayList<WordData> wordLst=new ArrayList<WordData>();


	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
		 
            super.onActivityCreated(savedInstanceState);

	        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
	        mTracker = application.getDefaultTracker();
	        
	        
	    }
	 
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	        
		 
			View v = inflater.inflate(R.layout.fragment_phrase, container, false);
			keyword = (EditText) v.findViewById(R.id.keyword);
			wordsTxt=(TextView) v.findViewById(R.id.wordsDtls);
			otherDict=(TextView) v.findViewById(R.id.otherDict);
			moreApps=(TextView) v.findViewById(R.id.moreapps);
			
			
			// Registered before any text is set, so later edits and the clear button's empty
			// setText all reach it.
			keyword.addTextChangedListener(new CustomAutoCompleteTxtChangesListener(PhrasesDataFragment.this));
			wordsAdapter=new WordsAdapter(wordLst, getActivity(), AppConstants.DICT_TYPE.PHRASE);
			wordsLstView=(ListView) v.findViewById(R.id.wordList);
			wordsLstView.setOnItemClickListener(this);

			
			View footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_loadmore, null);
			// The footer goes in before setAdapter, which older ListView versions require, and it
			// sits at position wordLst.size().
			wordsLstView.addFooterView(footerView);
			
			
			wordsLstView.setAdapter(wordsAdapter);
			loadMore=(Button) v.findViewById(R.id.loadMore);
			
			loadMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Passing the current size as offset continues from the last shown row: with
					// 25 rows held, the query starts at 25.
					ArrayList<WordData> newWordsLst=SearchFragment.sqlController.fetchWordListAccToPattern(keyword.getText().toString(), wordLst.size(),AppConstants.DICT_TYPE.PHRASE);
					
					
					for(int i=0;i<newWordsLst.size();i++){
						wordLst.add(newWordsLst.get(i));
					}
					
					// Equal to MAX_RECS means another page may exist; fewer rows, including zero,
					// hides the button.
					if(newWordsLst.size()==AppConstants.MAX_RECS)
						loadMore.setVisibility(View.VISIBLE);
					else
						loadMore.setVisibility(View.INVISIBLE);
					
					 // Shows the total after appending, not the size of this page.
					 wordsTxt.setText(""+wordLst.size());
					 wordsAdapter.setItemList(wordLst);
					 wordsAdapter.notifyDataSetChanged();
							 
					if(wordLst==null||wordLst.size()==0){
						Utils.showShortToast(getActivity(), "No Words Found");
					}
				}
			});
			
			
			otherDict.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//go to otherdict activity
					
					AppUtils.track_GA_EVENT(mTracker, "toplink", "otherdict");

					
					
					
					Intent iv=new Intent(getActivity(), OtherDictionariesActivity.class);
					startActivity(iv);
					
				}
			});
			
			// Picked once when the view is created; the final capture keeps label, tracked event
			// and URL on the same link.
			final LinkObj linkObj=Utils.getRandomHouseAdMainScreen(Utils.shortAds);
			
			moreApps.setText(linkObj.getLinkName());
			moreApps.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					AppUtils.track_GA_EVENT(mTracker, "toplink", linkObj.getLinkName());

					
					openUrl(v, linkObj.getLinkUrl());
					
				}
			});
		
			
			
			clear=(TextView) v.findViewById(R.id.clear);
			clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					keyword.setText("");
				}
			});
			
			
		    return v;
	    }
	 
	 public void prev(View v) {
			
			Utils.showAdOnNextPrev();
			
			// Asks for the phrase before the current one, keyed by both its word and its id.
			WordData wordData=((WordDetailsActivity) getActivity()).sqlController.fetchNextPrevWord(LiveObjects.currWordData.getWord(),AppConstants.WORD_TYPE.PREV,LiveObjects.currWordData.getWordId(),Utils.getDictType(AppConstants.DICT_TYPE.PHRASE));
			// A null word means no earlier phrase; then only prevBtn is hidden.
			if(wordData.getWord()!=null){
				
				// populateData reads the static, so it has to be replaced first.
				LiveObjects.currWordData=wordData;
				populateData();
				prevBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.VISIBLE);
				
				((WordDetailsActivity) getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());

			}
			
			else{
				Utils.showShortToast(getActivity(),"No Previous Word to "+LiveObjects.currWordData.getWord());
				
				prevBtn.setVisibility(View.INVISIBLE);
			}
		}
		
		public void populateData(){
			// Size is in scaled pixels with the float overload.
			txt.setTextSize(20);
			txt.setText(Utils.getTextStr(LiveObjects.currWordData));
			
			((WordDetailsActivity) getActivity()).populateBookMark();
		}
		
		@Override
		public void update() { 
		}
		

		public void next(View v) {
			
			Utils.showAdOnNextPrev();
			
			// Mirror of prev, asking for the NEXT phrase.
			WordData wordData=((WordDetailsActivity) getActivity()).sqlController.fetchNextPrevWord(LiveObjects.currWordData.getWord(),AppConstants.WORD_TYPE.NEXT,LiveObjects.currWordData.getWordId(),Utils.getDictType(AppConstants.DICT_TYPE.PHRASE));
			
			// A null word means no later phrase, which hides only nextBtn.
			if(wordData.getWord()!=null){
				LiveObjects.currWordData=wordData;
				
				
				//Populate data
				populateData();
								
				nextBtn.setVisibility(View.VISIBLE);
				prevBtn.setVisibility(View.VISIBLE);
				((WordDetailsActivity) getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());
			}else{
				Utils.showShortToast(getActivity(),"No Next Word to "+LiveObjects.currWordData.getWord());
				nextBtn.setVisibility(View.INVISIBLE);
			}
			
		}

		
		/**
		 * With 4 phrases, positions 0 to 3 are rows and 4 is the footer, which the check below
		 * ignores.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

				// the footer row has no word behind it
				if(position<wordLst.size()){
					LiveObjects.dictType=AppConstants.DICT_TYPE.PHRASE;
					fetchData(wordLst.get(position).getWord(),wordLst.get(position).getWordId());
				}

		}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Selecting a row by keyboard opens it the same way a tap does.
		onItemClick(parent,view,position,id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	public void fetchData(String word,int wordId){
		// Counts each detail screen opened from this list.
		LiveObjects.noMeaningsSeen++;
		
		LiveObjects.dictType=AppConstants.DICT_TYPE.PHRASE;
		
		// Loaded before the activity starts so WordDetailsActivity can read it on creation.
		LiveObjects.currWordData=SearchFragment.sqlController.fetchWordData(word,wordId);//get current word data
		Intent intent=new Intent(getActivity(), WordDetailsActivity.class);
		startActivity(intent);
		// Must come right after startActivity to set that launch's animation.
		getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

	}
	
	public void openUrl(View v,String url){
		
		
		// If no installed app handles ACTION_VIEW for this URL, startActivity throws
		// ActivityNotFoundException.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}
	
	

}
