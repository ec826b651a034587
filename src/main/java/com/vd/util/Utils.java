/*
 * Holds the app's shared helpers: network and toast shortcuts, text sharing, word-entry
 * formatting, type-code mapping and the house-ad lists. The static bigAds and shortAds lists start
 * with built-in entries and are replaced when initializeAdsObjects parses a JSON feed whose "big"
 * and "small" arrays go through getLstFromObj, addObjectsToList and getLinkUrlStringComplete.
 * getRandomHouseAd and getRandomHouseAdMainScreen then pick one entry using
 * getRandomNoBetweenBothInclusive. Because repeated entries are picked more often, an ad's repeat
 * count acts as its weight. getShareStr builds plain text and getTextStr builds HTML from the same
 * WordData rules.
 */
package com.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.idiomphrases.SearchByWord;

import java.io.File;
import java.util.ArrayList;

public class Utils {

    /**
     * Default large house-ad pool, filled by the static block and swapped for a new list by
     * initializeAdsObjects. Callers holding the old reference keep the old entries.
     */
    public static ArrayList<LinkObj> bigAds=new ArrayList<>();
    /**
     * Short-label house-ad pool with the same lifecycle as bigAds. Its 16 built-in entries give
     * each of the first two labels a 3-in-16 chance of being picked.
     */
    public static ArrayList<LinkObj> shortAds=new ArrayList<>();
    public static File fileDbPath=null;

    static {
        // Repeats are deliberate weights for random picks. For example, the grammar entry appears
        // 5 times among the 27 built-in bigAds entries, so it has a 5-in-27 chance of being
        // picked.
        bigAds.add(new LinkObj("* Get Offline Thesaurus/Dictionary in English, Spanish and French(3 in 1 )","https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus"));
        bigAds.add(new LinkObj("* Get World Gk in 25 Languages","https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge"));
        bigAds.add(new LinkObj("* Get World Gk in 25 Languages","https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge"));
        bigAds.add(new LinkObj("* Get Offline Hindi English Dictionary (4 in 1 )","https://play.google.com/store/apps/details?id=com.vd.english_hindi_dictionary"));
        bigAds.add(new LinkObj("* Get Offline English-French-English Dictionary (4 in 1 )","https://play.google.com/store/apps/details?id=com.vd.englishfrenchdictionary"));
        bigAds.add(new LinkObj("* Get Complete Maths Formulae List","https://play.google.com/store/apps/details?id=com.vd.mathsformulafree"));
        bigAds.add(new LinkObj("* Get Complete Maths Formulae List","https://play.google.com/store/apps/details?id=com.vd.mathsformulafree"));
        bigAds.add(new LinkObj("* Get Offline English-Spanish-English Dictionary (4 in 1 )","https://play.google.com/store/apps/details?id=com.vd.englishspanishdictionary"));
        bigAds.add(new LinkObj("* Get Offline GRE , GMAT , SAT , TOEFL WordList (4 in 1 )","https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));
        bigAds.add(new LinkObj("* Get Offline GRE , GMAT , SAT , TOEFL WordList (4 in 1 )","https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));
        bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)","https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)","https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)","https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)","https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)","https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        bigAds.add(new LinkObj("* English German Dictionary","https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
        bigAds.add(new LinkObj("* English German Dictionary","https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
        bigAds.add(new LinkObj("* English German Dictionary","https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
        bigAds.add(new LinkObj("* हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        bigAds.add(new LinkObj("* हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        bigAds.add(new LinkObj("* हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        bigAds.add(new LinkObj("* हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        bigAds.add(new LinkObj("* हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        bigAds.add(new LinkObj("Offline English Dictionary & Thesaurus (Free)","https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        bigAds.add(new LinkObj("Offline English Dictionary & Thesaurus (Free)","https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        bigAds.add(new LinkObj("Offline English Dictionary & Thesaurus (Free)","https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        bigAds.add(new LinkObj("Offline English Dictionary & Thesaurus (Free)","https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));


        shortAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        shortAds.add(new LinkObj("Master Eng. Grammar","https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        shortAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));

        shortAds.add(new LinkObj("Other Hit Apps","https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        shortAds.add(new LinkObj("Other Hit Apps","https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        shortAds.add(new LinkObj("Other Hit Apps","https://play.google.com/store/apps/developer?id=ExampleDeveloper"));

        shortAds.add(new LinkObj("Learn World Gk","https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge"));
        shortAds.add(new LinkObj("Free Dictionary","https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus"));
        shortAds.add(new LinkObj("Crack GRE,GMAT","https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));
        shortAds.add(new LinkObj("हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        shortAds.add(new LinkObj("हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        shortAds.add(new LinkObj("हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        shortAds.add(new LinkObj("हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        shortAds.add(new LinkObj("Offline Eng. Dictionary","https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        shortAds.add(new LinkObj("Offline Eng. Dictionary","https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        shortAds.add(new LinkObj("Offline Eng. Dictionary","https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
    }

    //check if network is available
    public static boolean isNetworkAvailable(Context context) {
        // Returns true whenever the system reports any active network. It does not check whether
        // that network is actually connected.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Thin wrappers so callers need not pick a Toast duration constant themselves.
     */
    public static void showShortToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context,String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Logs the analytics event before opening the share sheet, so the event is recorded even if
     * the user cancels the chooser. shareString becomes the subject, sharePhrase the body and
     * strShareVia the chooser title.
     */
    public static void shareIt(Activity activity,Tracker mTracker,String gaEventCategory, String gaEventLabel, String shareString,String sharePhrase, String strShareVia) {
        AppUtils.track_GA_EVENT(mTracker,gaEventCategory,gaEventLabel);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareString);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharePhrase );
        activity.startActivity(Intent.createChooser(sharingIntent, strShareVia));
    }

    /**
     * Builds the plain-text share body as word, then meaning, then an optional sentence, followed
     * by a footer naming the app and its store address. A null type throws when compared.
     */
    public static String getShareStr(WordData wordMeaningModel){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(wordMeaningModel.getWord()+"\n\n");
        stringBuilder.append("Meaning").append("\n\n");

        // For type "H" the meaning holds a JSON array of objects with "w" and "m" keys. Each
        // object becomes a "w - m" paragraph, so [{"w":"bare","m":"naked"}] yields "bare - naked".
        // An element missing either key throws.
        if(wordMeaningModel.getType().equalsIgnoreCase("H")){
            JsonArray jsonArray= new JsonParser().parse(wordMeaningModel.getMeaning()).getAsJsonArray();
            for(int i=0;i<jsonArray.size();i++){
                JsonObject currObj = jsonArray.get(i).getAsJsonObject();
                String w=currObj.get("w").getAsString();
                String m=currObj.get("m").getAsString();
                stringBuilder.append(w).append(" - ").append(m).append("\n\n");
            }
        }else{
            stringBuilder.append(wordMeaningModel.getMeaning()).append("\n\n");
            String sentence=wordMeaningModel.getSentence();
            // A null, blank or lone "-" sentence is treated as absent, so no empty "Sentence"
            // heading is written.
            if(sentence!=null && !sentence.trim().isEmpty() && !sentence.trim().equalsIgnoreCase("-")){
                stringBuilder.append("Sentence").append("\n\n");
                stringBuilder.append(wordMeaningModel.getSentence()).append("\n\n");
            }
        }
        // The footer goes last in both branches so every shared text ends with the app name and
        // link.
        stringBuilder.append("======\nShared via "+AppConstants.APP_NAME+"\n"+AppConstants.SHARE_APP_COMPLETE_URL);
        return stringBuilder.toString();
    }


    /**
     * HTML counterpart of getShareStr with the same branching and sentence rule, but with no
     * footer. The word is italic, headings are bold, and paragraphs are separated by double line
     * breaks. The result is passed through Html.fromHtml so it can be shown directly in a
     * TextView.
     */
    public static Spanned getTextStr(WordData wordMeaningModel){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("<i>");
        stringBuilder.append(wordMeaningModel.getWord()).append("</i>").append("<br/><br/>");
        stringBuilder.append("<strong>");
        stringBuilder.append("Meaning").append("</strong><br/><br/>");

        if(wordMeaningModel.getType().equalsIgnoreCase("H")){
            JsonArray jsonArray= new JsonParser().parse(wordMeaningModel.getMeaning()).getAsJsonArray();
            for(int i=0;i<jsonArray.size();i++){
                JsonObject currObj = jsonArray.get(i).getAsJsonObject();
                String w=currObj.get("w").getAsString();
                String m=currObj.get("m").getAsString();
                stringBuilder.append("<b>").append(w).append("</b> - ").append(m).append("<br/><br/>");
            }
        }else{
            stringBuilder.append(wordMeaningModel.getMeaning()).append("</strong>").append("<br/><br/>");
            String sentence=wordMeaningModel.getSentence();
            if(sentence!=null && !sentence.trim().isEmpty() && !sentence.trim().equalsIgnoreCase("-")){
                stringBuilder.append("<strong>");
                stringBuilder.append("Sentence").append("</strong><br/><br/>");
                stringBuilder.append(wordMeaningModel.getSentence()).append("<br/><br/>");
            }
        }
        return Html.fromHtml(stringBuilder.toString());
    }

    /**
     * Counts next/previous clicks and shows the interstitial only after the count exceeds the
     * threshold. If the threshold is 3, the fourth call is the first that can show it.
     */
    public static void showAdOnNextPrev(){
        LiveObjects.nextPrevClick++;
        if(LiveObjects.nextPrevClick>AppConstants.min_click_before_ad_show){
            if(SearchByWord.mInterstitialAd != null && SearchByWord.mInterstitialAd.isLoaded()){
                SearchByWord.mInterstitialAd.show();
                // The count resets only when an ad is actually shown. While no ad is loaded it
                // keeps growing, so the next call after loading shows an ad at once.
                LiveObjects.nextPrevClick=0;
            }
        }
    }
    /**
     * Maps a DICT_TYPE number to the one-letter code stored with entries. ALL maps to "%", and any
     * unmatched number returns an empty string.
     */
    public static String getDictType(int noType){
        String retVal="";
        if(noType==AppConstants.DICT_TYPE.ALL){
            retVal="%";
        }else if(noType==AppConstants.DICT_TYPE.IDIOM){
            retVal="I";
        }else if(noType==AppConstants.DICT_TYPE.PHRASE){
            retVal="P";
        }else if(noType==AppConstants.DICT_TYPE.PROVERB){
            retVal="R";
        }else if(noType==AppConstants.DICT_TYPE.HOMONYMS){
            retVal="H";
        }
        return retVal;
    }

    /**
     * Reverse label lookup for the stored codes, case-insensitive. An unknown code falls back to
     * "Idiom", and a null type throws.
     */
    public static String getStringTextFromType(String type){
        String returnStr="Idiom";
        if(type.equalsIgnoreCase("I")){
            returnStr="Idiom";
        }else if(type.equalsIgnoreCase("P")){
            returnStr="Phrase";
        }else if(type.equalsIgnoreCase("R")){
            returnStr="Proverb";
        }else if(type.equalsIgnoreCase("H")){
            returnStr="Homonym";
        }
        return returnStr;
    }

    /**
     * Draws from zero up to just under max+1, then clamps into [min, max]. With min 0 and max 4,
     * every value from 0 to 4 is equally likely. With a higher min, every draw below min collapses
     * onto min.
     */
    public static int getRandomNoBetweenBothInclusive(int min,int max){
        double result = (Math.random() * (max+1));
        if(result>max){
            result=max;
        }else if(result<min){
            result=min;
        }
        return (int)result;
    }

    /**
     * Parses the feed and replaces both ad pools. A parse error or a missing "big", "small" or
     * "multi" key throws before either list is touched.
     */
    public static void initializeAdsObjects(String urlContent) {
        JsonObject jsonObject=(JsonObject)new JsonParser().parse(urlContent);
        JsonArray jsonArrayBig=jsonObject.get("big").getAsJsonArray();
        JsonArray jsonArraySmall=jsonObject.get("small").getAsJsonArray();
        // the "multi" section must be an object, though its content is not used
        jsonObject.get("multi").getAsJsonObject();
        // bigAds is assigned before the small array is converted. If converting "small" throws,
        // the new big list stays in place with the old short list.
        bigAds = getLstFromObj(jsonArrayBig);
        shortAds = getLstFromObj(jsonArraySmall);
    }

    /**
     * Converts a feed array into a weighted list. Null elements are skipped, and each remaining
     * object must carry "u".
     */
    public static ArrayList<LinkObj> getLstFromObj(JsonArray jsonArray){
        ArrayList<LinkObj> lst=new ArrayList<>();
        for(int i=0;i<jsonArray.size();i++){
            if(!jsonArray.get(i).isJsonNull()){
                JsonObject currObj=jsonArray.get(i).getAsJsonObject();
                String uri=currObj.get("u").getAsString();
                // The raw "u" value, before URL completion, is compared case-insensitively with
                // the app's own package. Matching entries are dropped.
                if(!uri.equalsIgnoreCase(AppConstants.APP_PACKAGE)){
                    addObjectsToList(lst, currObj);
                }
            }
        }
        return lst;
    }

    /**
     * Requires "h", "u" and a numeric "m". A zero or negative "m" adds nothing.
     */
    private static void addObjectsToList(ArrayList<LinkObj> lst, JsonObject currObj) {
        String h=currObj.get("h").getAsString();
        String u=currObj.get("u").getAsString();
        int m=currObj.get("m").getAsInt();
        u=getLinkUrlStringComplete(u);
        // Adds "m" copies of the same link, so "m" sets how likely the entry is to be chosen. With
        // "m" equal to 3, the link fills three slots.
        for(int j=0;j<m;j++){
            lst.add(new LinkObj(h,u));
        }
    }

    /**
     * Turns a feed "u" value into a full store address. An empty value becomes the developer page.
     */
    private static String getLinkUrlStringComplete(String u){
        if(u.isEmpty()){
            u= "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
        }else if(!u.contains("google")){
            u="https://play.google.com/store/apps/details?id="+u;
        }
        return u;
    }

    /**
     * Falls back to a fresh developer-page entry when the list is empty. Otherwise it picks any
     * index from 0 to size-1 with equal chance, so repeated entries win more often.
     */
    public static LinkObj getRandomHouseAd(ArrayList<LinkObj> lst) {
        LinkObj retObj;
        if(lst.size()==0){
            retObj = new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
        }else{
            int no=getRandomNoBetweenBothInclusive(0,lst.size()-1);
            retObj=lst.get(no);
        }
        return retObj;
    }

    /**
     * Uses the same selection and empty-list fallback as getRandomHouseAd and is applied to
     * whichever pool the main screen passes in.
     */
    public static LinkObj getRandomHouseAdMainScreen(ArrayList<LinkObj> lst) {
        LinkObj retObj;
        if(lst.size()==0){
            retObj = new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
        }else{
            int no=getRandomNoBetweenBothInclusive(0,lst.size()-1);
            retObj=lst.get(no);
        }
        return retObj;
    }

}
