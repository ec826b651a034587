/*
 * Holds app-wide mutable state in static fields shared between screens: the word being shown, view
 * counters, the selected dictionary type and default screen sizes.
 */
package com.vd.dto;

import com.vd.constants.AppConstants;

import java.util.ArrayList;

public class LiveObjects {
	public static ArrayList<String> savedWordsEng = new ArrayList<String>();
	public static WordData currWordData;
	public static int nextPrevClick = 0;
	public static int noMeaningsSeen = 0;
	public static int dictType = AppConstants.DICT_TYPE.ALL;
	public static WordData notificationObj;

	public static int SCREEN_HEIGHT = 1080;
	public static int BUTTON_HEIGHT = 1080;

}
