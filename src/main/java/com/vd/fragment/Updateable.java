package com.vd.fragment;

/**
 * Implemented by the search tabs.
 */
public interface Updateable {
	void update();
}
