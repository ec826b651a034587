/*
 * Holds one tbl_idioms row as plain fields with getters and setters; the list queries build it
 * through the three-argument constructor, and the details fields are filled by setters.
 */
package com.vd.dto;

/**
 * One row of tbl_idioms. The list queries fill only word, type and wordId.
 */
public class WordData {
	private String word;
	private String meaning;
	private String sentence;
	private String type;
	private int wordId;

	public WordData() {
	}

	/**
	 * Leaves meaning and sentence null, so code that gets its objects from a list query must not
	 * expect either of them.
	 */
	public WordData(String word, String type, int wordId) {
		this.word = word;
		this.type = type;
		this.wordId = wordId;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public String getSentence() {
		return sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getWordId() {
		return wordId;
	}

	public void setWordId(int wordId) {
		this.wordId = wordId;
	}
}
