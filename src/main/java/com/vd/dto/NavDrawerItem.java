package com.vd.dto;

/**
 * An item of the navigation drawer; SearchByWord routes it by its title.
 */
public class NavDrawerItem {
	private String title;

	public NavDrawerItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
