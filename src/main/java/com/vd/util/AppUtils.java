/*
 * Static helpers shared across screens: sending analytics events, selecting a spinner value, and
 * persisting app state in the SharedPreferences file named by AppConstants.SHARED_PREF.KEY. Saved
 * words live in memory in LiveObjects.savedWordsEng and are stored as a JSON string array.
 * addWordToSavedLst changes the in-memory list first and then rewrites the whole stored array,
 * which getSavedWordsList reads back. The notification word id and two notification flags are
 * plain preference values, each with its own default when unset.
 */
package com.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.idiomphrases.R;

import java.util.ArrayList;

public class AppUtils {

    /**
     * It will track an event into Google Analytics
     *
     * @param mTracker
     * @param action
     * @param label
     */
    public static void track_GA_EVENT(Tracker mTracker, String action, String label) {
        // The category is always AppConstants.GA_CATEGORY, so callers vary only the action and
        // label.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(AppConstants.GA_CATEGORY)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * Set the spinner selection to the given value
     *
     * @param spinner
     * @param value
     */
    public static void setSpinner(Spinner spinner, String value) {
        // Requires the spinner's adapter to be an ArrayAdapter; getPosition returns -1 when the
        // value is not among its items.
        ArrayAdapter myAdap = (ArrayAdapter) spinner.getAdapter(); //cast to an ArrayAdapter
        int spinnerPosition = myAdap.getPosition(value);
        //set the default according to value
        spinner.setSelection(spinnerPosition);
    }

    public static ArrayList<String> getArrayListFromJsonArray(JsonArray jsonArr) {
        ArrayList<String> lst = new ArrayList<>();
        // Keeps element order and reads each element with getAsString; an empty array yields an
        // empty list.
        for (int i = 0; i < jsonArr.size(); i++) {
            lst.add(jsonArr.get(i).getAsString());
        }
        return lst;
    }

    public static JsonArray getJsonArrayFromArrayList(ArrayList<String> lst) {
        JsonArray jsonArr = new JsonArray();
        for (int i = 0; i < lst.size(); i++) {
            // Each string is wrapped as a JSON primitive, so toString gives an array such as
            // ["a","b"] that getSavedWordsList can parse back.
            jsonArr.add(new JsonPrimitive(lst.get(i)));
        }
        return jsonArr;
    }

    private static void updateSavedWords(Context context, String savedWordsJsonArrKey, ArrayList lst) {
        JsonArray savedWordsArr = getJsonArrayFromArrayList(lst);

        SharedPreferences settings = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Replaces the previously stored array with the whole list; apply writes it
        // asynchronously.
        editor.putString(savedWordsJsonArrKey, savedWordsArr.toString());
        editor.apply();
    }

    /**
     * Toggles membership. With saved list ["x"], passing "x" removes it and returns false, while
     * passing "y" appends it and returns true. The analytics event is sent only on adds, and a
     * word is added only when absent, so this method never creates duplicates.
     */
    public static boolean addWordToSavedLst(String word, Context context, FloatingActionButton fab, Tracker mTracker) {
        boolean added = false;
        if (!LiveObjects.savedWordsEng.contains(word)) {
            LiveObjects.savedWordsEng.add(word);
            fab.setImageResource(R.drawable.ic_action_important);
            Utils.showShortToast(context, "Word Added to saved words");
            added = true;
            track_GA_EVENT(mTracker, "savedwordsadded", word);
        } else {
            LiveObjects.savedWordsEng.remove(word);
            fab.setImageResource(R.drawable.ic_action_not_important);
            Utils.showShortToast(context, "Word removed from saved words");
        }
        // Runs in both branches, so the stored array always matches the in-memory list after a
        // toggle.
        updateSavedWords(context, AppConstants.SHARED_PREF.SAVED_WORDS_ENGLISH, LiveObjects.savedWordsEng);
        return added;
    }

    /**
     * get the saved word list
     *
     * @param context
     */
    public static ArrayList<String> getSavedWordsList(Context context, String savedWordsKey) {

        SharedPreferences settings = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
        // The "[]" default makes a missing key parse to an empty list.
        String strArr = settings.getString(savedWordsKey, "[]");
        JsonParser jsonParser = new JsonParser();
        JsonArray jsonArr = jsonParser.parse(strArr).getAsJsonArray();
        return getArrayListFromJsonArray(jsonArr);
    }

    /**
     * get the saved word id
     *
     * @param context
     * @param key
     * @return
     */
    public static int getSavedNotificationWordId(Context context, String key) {

        SharedPreferences settings = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
        // Returns -1 when no id has been stored.
        int notificationWordId = settings.getInt(key, -1);
        return notificationWordId;
    }

    /**
     * update the saved word id
     *
     * @param context
     * @param key
     * @param wordId
     */
    public static void updateSavedNotificationWordId(Context context, String key, int wordId) {

        SharedPreferences settings = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(key, wordId);
        editor.apply();
    }

    /**
     * get the notification available
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getNotificationAvailable(Context context, String key) {

        SharedPreferences settings = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
        // Defaults to false when the flag was never written.
        boolean notificationAvail = settings.getBoolean(key, false);
        return notificationAvail;
    }

    /**
     * set the notification available
     *
     * @param context
     * @param key
     */
    public static void setNotificationAvailable(Context context, String key, boolean notificationAvailable) {

        SharedPreferences settings = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, notificationAvailable);
        editor.apply();
    }

    /**
     * get Show notification
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getShowNotification(Context context, String key) {

        SharedPreferences settings = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
        // Defaults to true, so notifications count as enabled until setShowNotification stores a
        // value.
        boolean showNotification = settings.getBoolean(key, true);
        return showNotification;
    }

    /**
     * set Show notification
     *
     * @param context
     * @param key
     */
    public static void setShowNotification(Context context, String key, boolean showNotification) {

        SharedPreferences settings = context.getSharedPreferences(AppConstants.SHARED_PREF.KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, showNotification);
        editor.apply();
    }

    /**
     * hide the soft keyboard
     *
     * @param mActivity
     */
    public static void hideSoftKeyboard(Activity mActivity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = mActivity.getCurrentFocus();
        //nothing to hide when no view has focus
        if (currentFocus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(
                currentFocus.getWindowToken(), 0);
    }
}
