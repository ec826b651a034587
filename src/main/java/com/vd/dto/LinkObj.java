package com.vd.dto;

/**
 * A link shown by name: a house ad or another dictionary.
 */
public class LinkObj {
	private String linkName;
	private String linkUrl;

	public LinkObj(String linkName, String linkUrl) {
		this.linkName = linkName;
		this.linkUrl = linkUrl;
	}

	public String getLinkName() {
		return linkName;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
