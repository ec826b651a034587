package com.vd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.vd.idiomphrases.R;

import java.util.List;

/**
 * Lists the saved words, one test_item row each, as WordsAdapter lists entries.
 */
public class SavedWordsEnglishAdapter extends ArrayAdapter<String> {

	private List<String> itemList;

	public SavedWordsEnglishAdapter(List<String> itemList, Context ctx) {
		super(ctx, R.layout.test_item, R.id.lblTstItem, itemList);
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public String getItem(int position) {
		return itemList.get(position);
	}

	/**
	 * Call notifyDataSetChanged afterwards.
	 */
	public void setItemList(List<String> itemList) {
		this.itemList = itemList;
	}
}
