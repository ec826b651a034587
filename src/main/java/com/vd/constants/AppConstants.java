/*
 * Holds app-wide settings read from other classes: names, remote addresses, ad thresholds, the
 * search page size and small integer code sets grouped in nested interfaces. Most fields are
 * static but not final, so code can change them at run time.
 */
package com.vd.constants;

/**
 * This class is used for declaring public constants
 */
public class AppConstants {
    public static final String GA_CATEGORY = "idiom_free";
    public static int minId = 1;
    public static int maxId = 8903;
    public static int SAVED_RECS_LIMIT = 1000; /// limit of words saved by user onetime
    public static int min_click_before_ad_show = 4;
    public static int min_word_seen_before_ad_show = 2;
    public static String FACTS_URL = "http://apps-host.example/notifications/html/idioms.html?v=";
    public static String DAILY_FACT_ACTIVITY_NAME = "Idiom/Phrase of the Day";
    public static String APP_NAME_ANALYTICS = "IdiomPhrases";
    public static String APP_NAME = "Idiom-Phrases-Proverbs Dictionary";
    public static String APP_PACKAGE = "com.vd.idiomphrases";
    public static String SHARE_APP_SHORT_URL = "market://details?id=" + APP_PACKAGE;
    public static String SHARE_APP_COMPLETE_URL = "https://play.google.com/store/apps/details?id=" + APP_PACKAGE;
    public static String OTHER_DICT_URL = "http://apps-host.example/other_dict.txt";
    public static String HOUSE_ADS = "http://apps-host.example/house_ads.txt";
    /**
     * Page size for word searches. SQLController uses it as the LIMIT count, and the search
     * listener shows load-more when a page reaches it.
     */
    public static int MAX_RECS = 50;
    public static String LANG_1 = "English";
    public static String LANG_2 = "French";




    public  interface SHARED_PREF {
        String KEY = "idiom_free";
        String SAVED_WORDS_ENGLISH = "saved_words_idioms";
        String NOT_WORD_ID = "not_word_id";
        String NOTIFICATION_AVAILABLE = "not_avail";
    }


    /**
     * These values pick the direction in SQLController.fetchNextPrevWord; any value other than
     * NEXT counts as previous there.
     */
    public interface WORD_TYPE {
        int NEXT = 1;
        int PREV = -1;
    }

    /**
     * Codes for the dictionary filter. ALL drops the type condition in SQLController's search, and
     * the other codes are passed through Utils.getDictType to build the type pattern.
     */
    public interface DICT_TYPE {
        int ALL = 1;
        int IDIOM = 2;
        int PHRASE = 3;
        int PROVERB = 4;
        int HOMONYMS = 5;
    }

    public interface DB_STATUS {
        int ERROR = -1;
        int NOT_EXIST = 0;
        int EXIST = 1;
    }

}
