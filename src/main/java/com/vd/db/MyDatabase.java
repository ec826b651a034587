/*
 * Reads idioms from a bundled SQLite database opened through an asset-backed helper, using the
 * table name, column names and version held in DataBaseHelper1. Each lookup opens a readable
 * handle, runs one query, and retries it once if it throws. It then copies the cursor rows into
 * WordData objects and closes the cursor. A query that fails twice leaves the cursor null, so the
 * caller gets an empty list or a default WordData instead of an exception. Callers can open the
 * database early through loadDataBaseInitially, before any lookup.
 */
package com.vd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vd.constants.AppConstants;
import com.vd.dto.WordData;
import com.vd.sqlliteasset.SQLiteAssetHelper;
import com.vd.util.Utils;

import java.util.ArrayList;

public class MyDatabase extends SQLiteAssetHelper {
	public static String dbname = "idioms.sqlite";

	public MyDatabase(Context context) {
		// The version comes from DataBaseHelper1, and setForcedUpgrade is called here so it is in
		// effect before any getReadableDatabase call.
		super(context, dbname, null, DataBaseHelper1.DATABASE_VERSION);
		setForcedUpgrade();
	}

	/**
	 * Opening and at once closing the database makes any first-open work happen here instead of
	 * during the first lookup.
	 */
	public void loadDataBaseInitially() {
		SQLiteDatabase db = getReadableDatabase();
		db.close();
	}

	private String getMeaning(Cursor c) {
		return c.getString(2);
	}

	/**
	 * Returns one page of matches ordered by idiom text: previndex rows are skipped and at most
	 * AppConstants.MAX_RECS are read. Each WordData gets idiom text, type and id, but no meaning
	 * or sentence.
	 */
	public ArrayList<WordData> fetchWordListAccToPattern(String pattern,
			int previndex, int dictType) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor wordsCursor = null;
		ArrayList<WordData> rows = new ArrayList<WordData>();
		String[] columns = new String[] { DataBaseHelper1.MEMBER_ID,
				DataBaseHelper1.IDIOM_TEXT, DataBaseHelper1.TYPE };
		// For any dictionary type other than ALL, a second placeholder filters the type column and
		// is bound to Utils.getDictType(dictType).
		String whereClause = DataBaseHelper1.IDIOM_TEXT + " like ?";
		if (dictType == AppConstants.DICT_TYPE.ALL)
			;
		else
			whereClause += (" and " + DataBaseHelper1.TYPE + " like ?");
		// A one-letter pattern becomes a prefix match ("a" becomes "a%"), and a longer one becomes
		// a substring match ("ab" becomes "%ab%"). An empty pattern becomes "%%" and matches every
		// row.
		if (pattern.length() == 1)
			pattern += "%";
		else
			pattern = "%" + pattern + "%";
		try {
			// SQLite reads the limit as "offset,count", so previndex 20 with a MAX_RECS of 50
			// gives "20,50": rows 21 to 70 of the sorted matches.
			if (dictType == AppConstants.DICT_TYPE.ALL)
				wordsCursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns,
						whereClause, new String[] { pattern },
						null, null, DataBaseHelper1.IDIOM_TEXT, previndex + ","
								+ AppConstants.MAX_RECS);
			else
				wordsCursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns,
						whereClause, new String[] { pattern,
								Utils.getDictType(dictType) }, null,
						null, DataBaseHelper1.IDIOM_TEXT, previndex + ","
								+ AppConstants.MAX_RECS);
		} catch (Exception e) {
			// The same query runs once more. If it throws again, the trace is printed and the
			// cursor stays null, as in the other lookups below.
			try {
				if (dictType == AppConstants.DICT_TYPE.ALL)
					wordsCursor = db.query(DataBaseHelper1.TABLE_MEMBER,
							columns, whereClause, new String[] {
									pattern},
							null, null,
							DataBaseHelper1.IDIOM_TEXT, previndex + ","
									+ AppConstants.MAX_RECS);
				else
					wordsCursor = db.query(DataBaseHelper1.TABLE_MEMBER,
							columns, whereClause, new String[] { pattern,
									Utils.getDictType(dictType) }, null,
							null, DataBaseHelper1.IDIOM_TEXT, previndex
									+ "," + AppConstants.MAX_RECS);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		if (wordsCursor != null)
			wordsCursor.moveToFirst();
		while (wordsCursor != null && !wordsCursor.isAfterLast()) {
			// Column indexes follow the columns array: 0 is the id, 1 the idiom text and 2 the
			// type.
			rows.add(new WordData(wordsCursor.getString(1), wordsCursor
					.getString(2), wordsCursor.getInt(0)));
			wordsCursor.moveToNext();
		}
		if (wordsCursor != null)
			wordsCursor.close();
		return rows;
	}

	/**
	 * Both the text and the id must match, so a stale id or changed text returns an empty
	 * WordData. The limit of 1 makes the loop below run at most once.
	 */
	public WordData fetchWordData(String word, int id) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		WordData wordData = new WordData();
		String[] columns = new String[] { DataBaseHelper1.MEMBER_ID,
				DataBaseHelper1.IDIOM_TEXT, DataBaseHelper1.MEANING,
				DataBaseHelper1.SENTENCE, DataBaseHelper1.TYPE };
		String selection = DataBaseHelper1.IDIOM_TEXT + " = ? and "
				+ DataBaseHelper1.MEMBER_ID + "=?";
		try {
			cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns, selection,
					new String[] { word, "" + id }, null, null, null, "1");
		} catch (Exception e) {
			try {
				cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns, selection,
						new String[] { word, "" + id }, null, null, null, "1");
			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}
		if (cursor != null)
			cursor.moveToFirst();
		// Indexes follow the five-column array: 0 id, 1 idiom text, 2 meaning, 3 sentence, 4 type.
		while (cursor != null && !cursor.isAfterLast()) {
			wordData.setWord(cursor.getString(1));
			wordData.setMeaning(cursor.getString(2));
			wordData.setSentence(cursor.getString(3));
			wordData.setType(cursor.getString(4));
			wordData.setWordId(cursor.getInt(0));
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return wordData;
	}

	/**
	 * Takes a row whose id is at least id, so an id with no row still yields a row with a larger
	 * id. The query gives no ordering. Past the last id, an empty WordData is returned.
	 */
	public WordData fetchWordDataFromId(int id) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		WordData wordData = new WordData();
		String[] columns = new String[] { DataBaseHelper1.MEMBER_ID,
				DataBaseHelper1.IDIOM_TEXT, DataBaseHelper1.MEANING,
				DataBaseHelper1.SENTENCE, DataBaseHelper1.TYPE };
		String selection = DataBaseHelper1.MEMBER_ID + ">=?";
		try {
			cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns, selection,
					new String[] { "" + id }, null, null, null, "1");
		} catch (Exception e) {
			try {
				cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns, selection,
						new String[] { "" + id }, null, null, null, "1");
			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}
		if (cursor != null)
			cursor.moveToFirst();
		while (cursor != null && !cursor.isAfterLast()) {
			wordData.setWord(cursor.getString(1));
			wordData.setMeaning(cursor.getString(2));
			wordData.setSentence(cursor.getString(3));
			wordData.setType(cursor.getString(4));
			wordData.setWordId(cursor.getInt(0));
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return wordData;
	}

	/**
	 * Matches on idiom text alone. If several rows share the text, only one comes back; if none
	 * matches, an empty WordData is returned.
	 */
	public WordData fetchWordDataBookMark(String word) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		WordData wordData = new WordData();
		String[] columns = new String[] { DataBaseHelper1.MEMBER_ID,
				DataBaseHelper1.IDIOM_TEXT, DataBaseHelper1.MEANING,
				DataBaseHelper1.SENTENCE, DataBaseHelper1.TYPE };
		String selection = DataBaseHelper1.IDIOM_TEXT + " = ? ";
		try {
			cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns, selection,
					new String[] { word, }, null, null, null, "1");
		} catch (Exception e) {
			try {
				cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns, selection,
						new String[] { word}, null, null, null,
						"1");
			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}
		if (cursor != null)
			cursor.moveToFirst();
		while (cursor != null && !cursor.isAfterLast()) {
			wordData.setWord(cursor.getString(1));
			wordData.setMeaning(cursor.getString(2));
			wordData.setSentence(cursor.getString(3));
			wordData.setType(cursor.getString(4));
			wordData.setWordId(cursor.getInt(0));
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return wordData;
	}

	/**
	 * wordType NEXT returns the word alphabetically after word, any other value the word before it,
	 * among rows whose type matches the contentType pattern. Past either end no row matches, and an
	 * empty WordData is returned.
	 */
	public WordData fetchNextPrevWord(String word, int wordType, int wordId, String contentType) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		WordData wordData = new WordData();
		String[] columns = new String[] { DataBaseHelper1.MEMBER_ID,
				DataBaseHelper1.IDIOM_TEXT, DataBaseHelper1.MEANING,
				DataBaseHelper1.SENTENCE, DataBaseHelper1.TYPE };
		String selection;
		// The strict comparison leaves out the current word itself. Paired with ASC or DESC and a
		// limit of 1, it picks the nearest text on that side; for NEXT after "beat", that is the
		// smallest text greater than "beat". contentType is matched with like, so it may carry %
		// wildcards.
		if (wordType == AppConstants.WORD_TYPE.NEXT)
			selection = DataBaseHelper1.IDIOM_TEXT + " > ? and "
					+ DataBaseHelper1.TYPE + " like ?";
		else
			selection = DataBaseHelper1.IDIOM_TEXT + " < ? and "
					+ DataBaseHelper1.TYPE + " like ?";
		if (wordType == AppConstants.WORD_TYPE.NEXT) {
			try {
				cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns,
						selection, new String[] { word,contentType }, null,
						null, DataBaseHelper1.IDIOM_TEXT + " ASC", "1");
			} catch (Exception e) {
				try {
					cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns,
							selection, new String[] { word,contentType }, null,
							null, DataBaseHelper1.IDIOM_TEXT + " ASC", "1");
				} catch (Exception ee) {
					ee.printStackTrace();
				}

			}
		} else {
			try {
				cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns,
						selection, new String[] { word,contentType }, null,
						null, DataBaseHelper1.IDIOM_TEXT + " DESC", "1");
			} catch (Exception e) {
				try {
					cursor = db.query(DataBaseHelper1.TABLE_MEMBER, columns,
							selection, new String[] { word,contentType }, null,
							null, DataBaseHelper1.IDIOM_TEXT + " DESC", "1");
				} catch (Exception ee) {
					ee.printStackTrace();
				}

			}
		}
		if (cursor != null)
			cursor.moveToFirst();
		while (cursor != null && !cursor.isAfterLast()) {
			wordData.setWord(cursor.getString(1));
			wordData.setMeaning(cursor.getString(2));
			wordData.setSentence(cursor.getString(3));
			wordData.setType(cursor.getString(4));
			wordData.setWordId(cursor.getInt(0));
			cursor.moveToNext();
		}
		if (cursor != null)
			cursor.close();
		return wordData;
	}
}
