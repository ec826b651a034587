/*
 * Shows a searchable list of phrases with a load-more footer, and also holds the previous/next
 * navigation used while a phrase is open in WordDetailsActivity. Edits to the keyword box go to
 * CustomAutoCompleteTxtChangesListener. The load-more button pages further PHRASE matches from
 * SearchFragment.sqlController into wordLst, which WordsAdapter draws from. Tapping a row puts
 * that entry in the shared LiveObjects.currWordData and opens WordDetailsActivity. prev and next
 * replace that shared entry with its neighbour and refresh the detail text, bookmark and toolbar
 * title; they cast the host to WordDetailsActivity, so they only work there.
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
import android.view.WindowManager;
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

public class IdiomsDataFragment extends Fragment implements Updateable,OnItemClickListener, OnItemSelectedListener{

	public TextView wordsTxt,clear,otherDict,moreApps;
	public WordsAdapter wordsAdapter=null;
	public EditText keyword=null;
	public Button loadMore;
	public ImageView share;
	public ListView wordsLstView;
	public ImageButton nextBtn;
	public ImageButton prevBtn;
	/**
	 * Detail text written by populateData; like nextBtn and prevBtn it is never assigned in this
	 * class, so the host must set all three before prev, next or populateData run.
	 */
	public TextView txt;
	/**
	 * The same list instance is handed to WordsAdapter, so appending here and calling
	 * notifyDataSetChanged is enough to show new rows.
	 */
	public ArrayList<WordData> wordLst=new ArrayList<WordData>();

	/**
	 * Null until onActivityCreated; the click handlers built in onCreateView only read it when
	 * clicked.
	 */
	private Tracker mTracker;

	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
	        mTracker = application.getDefaultTracker();
	        hideDefaultKeyboard();
	    }
	 
	 
	 /**
	  * The soft-input mode applies to the whole host window, so the keyboard stays shut on entry
	  * even though keyword is an EditText.
	  */
	 private void hideDefaultKeyboard() {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	        

		 
			View v = inflater.inflate(R.layout.fragment_idiom, container, false);
			keyword = (EditText) v.findViewById(R.id.keyword);
			wordsTxt=(TextView) v.findViewById(R.id.wordsDtls);
			otherDict=(TextView) v.findViewById(R.id.otherDict);
			
			moreApps=(TextView) v.findViewById(R.id.moreapps);

			
			// Attached before any text is set, so every later edit, including the clear button's
			// empty setText, reaches this listener.
			keyword.addTextChangedListener(new CustomAutoCompleteTxtChangesListener(IdiomsDataFragment.this));
			wordsAdapter=new WordsAdapter(wordLst, getActivity(), AppConstants.DICT_TYPE.IDIOM);
			wordsLstView=(ListView) v.findViewById(R.id.wordList);
			wordsLstView.setOnItemClickListener(this);

			View footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_loadmore, null);
			// The footer is added before setAdapter because older ListView versions reject a
			// footer once an adapter is set; it takes list position wordLst.size().
			wordsLstView.addFooterView(footerView);
			
			
			wordsLstView.setAdapter(wordsAdapter);
			loadMore=(Button) v.findViewById(R.id.loadMore);
			
			loadMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The offset is the number of rows already held, so with 40 rows shown the
					// query starts at row 40 and appends the next page for the current keyword.
					ArrayList<WordData> newWordsLst=SearchFragment.sqlController.fetchWordListAccToPattern(keyword.getText().toString(), wordLst.size(),AppConstants.DICT_TYPE.IDIOM);
					
					
					for(int i=0;i<newWordsLst.size();i++){
						wordLst.add(newWordsLst.get(i));
					}
					
					// A full page of MAX_RECS rows means more may remain, so the button stays; any
					// shorter page means the end was reached and hides it.
					if(newWordsLst.size()==AppConstants.MAX_RECS)
						loadMore.setVisibility(View.VISIBLE);
					else
						loadMore.setVisibility(View.INVISIBLE);
					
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
			
			// The link is chosen once per view creation and captured as final, so the label, the
			// tracked name and the opened URL always match.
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
			
			// Looks up the entry before the current one in the idiom dictionary, using both its
			// word and id.
			WordData wordData=((WordDetailsActivity) getActivity()).sqlController.fetchNextPrevWord(LiveObjects.currWordData.getWord(),AppConstants.WORD_TYPE.PREV,LiveObjects.currWordData.getWordId(),Utils.getDictType(AppConstants.DICT_TYPE.IDIOM));
			// A null word means there is no earlier entry; then only prevBtn is hidden and nextBtn
			// keeps its state.
			if(wordData.getWord()!=null){
				
				// The shared current entry must change before populateData, which reads it back.
				LiveObjects.currWordData=wordData;
				populateData();
				prevBtn.setVisibility(View.VISIBLE);
				nextBtn.setVisibility(View.VISIBLE);
				
				((WordDetailsActivity) getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());

			}else{
				Utils.showShortToast(getActivity(),"No Previous Word to "+LiveObjects.currWordData.getWord());
				prevBtn.setVisibility(View.INVISIBLE);
			}
		}
		
		public void populateData(){
			// The float overload of setTextSize takes scaled pixels.
			txt.setTextSize(20);
			txt.setText(Utils.getTextStr(LiveObjects.currWordData));
			
			((WordDetailsActivity) getActivity()).populateBookMark();
		}
		
		@Override
		public void update() { 
		}
		

		public void next(View v) {
			
			Utils.showAdOnNextPrev();
			
			// Same lookup as prev but in the NEXT direction.
			WordData wordData=((WordDetailsActivity) getActivity()).sqlController.fetchNextPrevWord(LiveObjects.currWordData.getWord(),AppConstants.WORD_TYPE.NEXT,LiveObjects.currWordData.getWordId(),Utils.getDictType(AppConstants.DICT_TYPE.IDIOM));
			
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
		 * Rows sit at positions 0 to wordLst.size()-1 and the footer follows, so with 3 words the
		 * footer is position 3 and fails the check below.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			
			
			// the footer row has no word behind it
			if(position<wordLst.size()){
				LiveObjects.dictType=AppConstants.DICT_TYPE.IDIOM;
				fetchData(wordLst.get(position).getWord(),wordLst.get(position).getWordId());
			}
		}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		// A row reached by keyboard or trackball selection opens its details just as a tap does.
		onItemClick(parent,view,position,id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	public void fetchData(String word,int wordId){
		// Counts every detail screen opened from the list.
		LiveObjects.noMeaningsSeen++;
		
		LiveObjects.dictType=AppConstants.DICT_TYPE.IDIOM;
		
		
		// The full entry is stored in the static before the activity starts, so
		// WordDetailsActivity finds it ready.
		LiveObjects.currWordData=SearchFragment.sqlController.fetchWordData(word,wordId);//get current word data
		Intent intent=new Intent(getActivity(), WordDetailsActivity.class);
		startActivity(intent);
		// overridePendingTransition must follow startActivity to apply to that launch.
		getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

	}
	
	
	public void openUrl(View v,String url){
		
		
		// startActivity throws ActivityNotFoundException when no installed app handles the link.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}
}
