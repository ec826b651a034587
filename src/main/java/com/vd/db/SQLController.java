/*
 * Runs read queries against the word table of the bundled database and turns cursor rows into
 * WordData objects. open must be called first: it builds a DataBaseHelper and gets the writable
 * database, and on first creation or a version upgrade this copies the bundled data in. Every
 * fetch follows one pattern: run the query, and if it throws, start a DbCopyTask for the database
 * file and run the same query once more. If the retry also throws, the stack trace is printed and
 * an empty result is returned.
 */
package com.vd.db;

import static com.vd.db.DataBaseHelper.IDIOM_TEXT;
import static com.vd.db.DataBaseHelper.MEANING;
import static com.vd.db.DataBaseHelper.MEMBER_ID;
import static com.vd.db.DataBaseHelper.SENTENCE;
import static com.vd.db.DataBaseHelper.TABLE_MEMBER;
import static com.vd.db.DataBaseHelper.TYPE;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vd.adapter.DbCopyTask;
import com.vd.constants.AppConstants;
import com.vd.dto.WordData;
import com.vd.util.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * This class is used for making db queries
 */
public class SQLController {

	private DataBaseHelper dbhelper;
	private Context ourcontext;
	private SQLiteDatabase database;
	/**
	 * DataBaseHelper opens this same file name and the copy tasks use it, so all of them refer to
	 * one database.
	 */
	public static String dbname = "idioms.db";

	public SQLController(Context c) {
		ourcontext = c;
	}

	/**
	 * This must run before any fetch, since database stays null until then. The SQLException comes
	 * from getWritableDatabase when the database cannot be opened.
	 */
	public SQLController open() throws SQLException {
		dbhelper = new DataBaseHelper(ourcontext);
			database = dbhelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper also closes the database it opened, so open must run again before more
	 * queries.
	 */
	public void close() {
		dbhelper.close();
	}

	private String getMeaning(Cursor cursor) {
		return cursor.getString(2);
	}
	
	/**
	 * Used for to fetch the list of words as per the typed word
	 * @param inputText the typed text to match
	 * @param startPoint offset of the first record
	 * @param dictType dictionary type to search in
	 * @return the matching words
	 */
	public ArrayList<WordData> fetchWordListAccToPattern(String inputText, int startPoint, int dictType) {
		
		ArrayList<WordData> wordsLst = new ArrayList<WordData>();
		String[] allColumns = { MEMBER_ID, IDIOM_TEXT, TYPE };
		String patternMatch = IDIOM_TEXT+" like ?";
		String orderBy = IDIOM_TEXT;
		
		// ALL searches every row. Any other code adds a second LIKE on the type column, with its
		// value taken from Utils.getDictType.
		if(dictType == AppConstants.DICT_TYPE.ALL) {
			patternMatch = IDIOM_TEXT+" like ?";
			orderBy = IDIOM_TEXT;
		} else {
			patternMatch = IDIOM_TEXT+" like ? and "+TYPE+" like ?";
			orderBy = IDIOM_TEXT;
		}
		
		String patternQuery = null;
		// One typed character matches only at the start, and longer input matches anywhere: "a"
		// becomes "a%" and "ab" becomes "%ab%". An empty string becomes "%%", which matches every
		// non-null text.
		if(inputText.length() == 1)
			patternQuery = inputText+ "%";
		else 
			patternQuery = "%"+inputText+ "%";
		
		Cursor c = null;
		try {			
			// The limit string uses SQLite's "offset,count" form, so startPoint 50 with MAX_RECS
			// 50 yields rows 51 to 100 in idiom_text order.
			if (dictType == AppConstants.DICT_TYPE.ALL)
				c = database.query(TABLE_MEMBER, allColumns, patternMatch,
						new String[] { patternQuery }, null, null, orderBy, startPoint+"," + AppConstants.MAX_RECS);
			else 
				c = database.query(TABLE_MEMBER, allColumns, patternMatch,
						new String[] { patternQuery, Utils.getDictType(dictType) }, null, null, orderBy, startPoint+"," + AppConstants.MAX_RECS);
		} catch (Exception e) {
			// The query is retried once with the same arguments after the copy task is started. If
			// the retry throws, c stays null and an empty list is returned.
			try {
				File dbPath = ourcontext.getDatabasePath(dbname);
				new DbCopyTask(dbPath, dbhelper).execute(SQLController.dbname);
				if (dictType == AppConstants.DICT_TYPE.ALL)
					c = database.query(TABLE_MEMBER, allColumns, patternMatch,
							new String[] { patternQuery }, null, null, orderBy, startPoint+"," + AppConstants.MAX_RECS);
				else 
					c = database.query(TABLE_MEMBER, allColumns, patternMatch,
							new String[] { patternQuery, Utils.getDictType(dictType) }, null, null, orderBy, startPoint+"," + AppConstants.MAX_RECS);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		if (c != null)
			c.moveToFirst();
		
		if(c != null) {
			while (!c.isAfterLast()) {
				// Column 2 in this query is the type column, the third entry of allColumns, and
				// the second constructor argument receives it.
				wordsLst.add(new WordData(c.getString(1), c.getString(2),
						c.getInt(0)));
				c.moveToNext();
			}
			c.close();
		}

		return wordsLst;
	}
	
	/**
	 * This method is used to fetch a particular word and its details
	 * @param word the word text
	 * @param wordId the word id
	 * @return the word details
	 */
	public WordData fetchWordData(String word, int wordId) {
		
		WordData wordData = new WordData();
		String[] columns = { MEMBER_ID, IDIOM_TEXT, MEANING, SENTENCE, TYPE };
		// Both the text and the id must match, and at most one row is read. With no match, the
		// WordData is returned as constructed and no setter is called.
		String patternMatch = IDIOM_TEXT+" = ? and "+MEMBER_ID+"=?";
		Cursor c = null;
		try {
			c = database.query(TABLE_MEMBER, columns, patternMatch,
				new String[] { word, wordId+"" }, null, null, null, "1");			
		}
		catch (Exception e) {
			try {
			File dbPath = ourcontext.getDatabasePath(dbname);
			new DbCopyTask(dbPath, dbhelper).execute(SQLController.dbname);
			c = database.query(TABLE_MEMBER, columns, patternMatch,
					new String[] { word, wordId+"" }, null, null, null, "1");
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		if (c != null)
			c.moveToFirst();
		
		if(c != null) {
			// The limit of 1 means the loop runs at most once; an empty cursor is already after
			// last, so nothing is set.
			while (!c.isAfterLast()) {
				wordData.setWord(c.getString(1));
				wordData.setMeaning(c.getString(2));
				wordData.setSentence(c.getString(3));
				wordData.setType(c.getString(4));
				wordData.setWordId(c.getInt(0));
				c.moveToNext();
			}
			c.close();
		}
		return wordData;
	}
	
	/**
	 * This method is used to fetch the first word with an id not below the given one
	 * @param wordId the lowest word id to accept
	 * @return the word details
	 */
	public WordData fetchWordDataFromId(int wordId) {
		
		WordData wordData = new WordData();
		String[] columns = { MEMBER_ID, IDIOM_TEXT, MEANING, SENTENCE, TYPE };
		// The query accepts any id of at least wordId, so an id with no row still yields a word
		// when a higher id exists. Past the largest id, the result stays unset.
		String patternMatch = MEMBER_ID+">=?";
		Cursor c = null;
		try {
			c = database.query(TABLE_MEMBER, columns, patternMatch,
				new String[] { wordId+"" }, null, null, null, "1");			
		}
		catch (Exception e) {
			try {
			File dbPath = ourcontext.getDatabasePath(dbname);
			new DbCopyTask(dbPath, dbhelper).execute(SQLController.dbname);
			c = database.query(TABLE_MEMBER, columns, patternMatch,
					new String[] { wordId+"" }, null, null, null, "1");
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		if(c != null)
			c.moveToFirst();
		
		if(c != null) {
			while (!c.isAfterLast()) {
				wordData.setWord(c.getString(1));
				wordData.setMeaning(c.getString(2));
				wordData.setSentence(c.getString(3));
				wordData.setType(c.getString(4));
				wordData.setWordId(c.getInt(0));
				c.moveToNext();
			}
			c.close();
		}
		return wordData;
	}
	
	/**
	 * This method is used to fetch a particular word and its details
	 * @param word the word text
	 * @return the word details
	 */
	public WordData fetchWordDataBookMark(String word) {
		
		WordData wordData = new WordData();
		String[] columns = { MEMBER_ID, IDIOM_TEXT, MEANING, SENTENCE, TYPE };
		// The lookup uses the text alone; if several rows share it, only one is read.
		String patternMatch = IDIOM_TEXT+" = ? ";
		Cursor c = null;
		try {
			c = database.query(TABLE_MEMBER, columns, patternMatch,
				new String[] { word }, null, null, null, "1");			
		}
		catch (Exception e) {
			try {
			File dbPath = ourcontext.getDatabasePath(dbname);
			new DbCopyTask(dbPath, dbhelper).execute(SQLController.dbname);
			c = database.query(TABLE_MEMBER, columns, patternMatch,
					new String[] { word }, null, null, null, "1");
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		if (c != null)
			c.moveToFirst();
		
		if(c != null) {
			while (!c.isAfterLast()) {
				wordData.setWord(c.getString(1));
				wordData.setMeaning(c.getString(2));
				wordData.setSentence(c.getString(3));
				wordData.setType(c.getString(4));
				wordData.setWordId(c.getInt(0));
				c.moveToNext();
			}
			c.close();
		}
		return wordData;
	}
	
	/**
	 * This method is used to fetch the next or previous word and its details
	 * @param word the current word text
	 * @param wordType next or previous
	 * @param wordId the current word id
	 * @param contentType the type pattern to match
	 * @return the word details
	 */
	public WordData fetchNextPrevWord(String word, int wordType, int wordId, String contentType) {
		
		WordData wordData = new WordData();
		String[] columns = { MEMBER_ID, IDIOM_TEXT, MEANING, SENTENCE, TYPE };
		
		// NEXT selects texts that sort after word, in ascending order, and takes the first: the
		// next entry alphabetically. Any other wordType selects texts before word in descending
		// order, which gives the previous entry. contentType is matched with LIKE, so "%" accepts
		// any non-null type.
		String dbKey = IDIOM_TEXT+" > ? and type like ?";
		if(wordType == AppConstants.WORD_TYPE.NEXT) 
			dbKey = IDIOM_TEXT+" > ? and type like ?";
		else 
			dbKey = IDIOM_TEXT+" < ? and type like ?";
			
		String orderBy = IDIOM_TEXT;
		
		Cursor c = null;
		try {
			if(wordType == AppConstants.WORD_TYPE.NEXT) {
				c = database.query(TABLE_MEMBER, columns, dbKey,
						new String[] { word, contentType }, null, null, orderBy + " ASC", "1");
			}
			else 
				c = database.query(TABLE_MEMBER, columns, dbKey,
						new String[] { word, contentType }, null, null, orderBy + " DESC", "1");
		}
		catch (Exception e) {
			try {
				if(wordType == AppConstants.WORD_TYPE.NEXT) {
				File dbPath = ourcontext.getDatabasePath(dbname);
				new DbCopyTask(dbPath, dbhelper).execute(SQLController.dbname);
				c = database.query(TABLE_MEMBER, columns, dbKey,
						new String[] { word, contentType }, null, null, orderBy + " ASC", "1");
				}
				else {
					File dbPath = ourcontext.getDatabasePath(dbname);
					new DbCopyTask(dbPath, dbhelper).execute(SQLController.dbname);
					c = database.query(TABLE_MEMBER, columns, dbKey,
							new String[] { word, contentType }, null, null, orderBy + " DESC", "1"); 
				}
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		if (c != null)
			c.moveToFirst();
		
		if(c != null) {
			while (!c.isAfterLast()) {
				wordData.setWord(c.getString(1));
				wordData.setMeaning(c.getString(2));
				wordData.setSentence(c.getString(3));
				wordData.setType(c.getString(4));
				wordData.setWordId(c.getInt(0));
				c.moveToNext();
			}
			c.close();
		}
		// At the first or last entry no row qualifies, so the WordData comes back with no setter
		// called.
		return wordData;
	}
	
}
