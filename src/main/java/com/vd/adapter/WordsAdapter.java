/*
 * Feeds a list of WordData entries to an Android list view, showing only each entry's word text in
 * a test_item row. The entries live in itemList and can be swapped with setItemList. getCount,
 * getItem, getItemId and getView all read itemList rather than the list handed to ArrayAdapter, so
 * a swap takes effect once the caller calls notifyDataSetChanged.
 */
package com.vd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vd.dto.WordData;
import com.vd.idiomphrases.R;

import java.util.List;

public class WordsAdapter extends ArrayAdapter<WordData> {

	private List<WordData> itemList;
	private Context context;
	private int dictType;

	public WordsAdapter(List<WordData> itemList, Context ctx, int dictType) {
		super(ctx, R.layout.content_search_by_word, itemList);
		this.itemList = itemList;
		this.context = ctx;
		this.dictType = dictType;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return itemList != null ? itemList.size() : 0;
	}

	@Override
	public WordData getItem(int position) {
		return itemList != null ? itemList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids come from WordData.hashCode, so they follow the entry rather than its position. They
		// are zero when the list is null.
		return itemList != null ? itemList.get(position).hashCode() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused and only a fresh one is inflated, so the label is reset below
		// on every call.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.test_item, null);
		}

		WordData currItem = itemList.get(position);

		String word = currItem.getWord();
		TextView lbl = (TextView) v.findViewById(R.id.lblTstItem);
		lbl.setText(word);
		return v;
	}

	public List<WordData> getItemList() {
		return itemList;
	}

	public void setItemList(List<WordData> itemList) {
		this.itemList = itemList;
	}


}
