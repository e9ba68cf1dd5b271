/*
 * Keeps app state in one private SharedPreferences file and derives UI decisions from it.
 * saveUserId, saveYoutubeApiKey, saveSetting and the other writers store keys with apply, and the
 * getters read the same keys back with built-in or string-resource fallbacks. updateAppOpenCount
 * and saveSetting both raise the counter stored under APP_OPEN_COUNT. shouldShowRateDialog and
 * shouldShowLocalAdsDialog test that counter with a modulo, so how often those increments run sets
 * how often the dialogs appear. The other helpers copy text, open a share chooser, load asset
 * fonts and adjust tab margins without touching preferences.
 */
package com.WelsaLin.Kashmiri.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.WelsaLin.Kashmiri.R;
import com.WelsaLin.Kashmiri.model.Setting;

public class Util {
    /**
     * Name of the single preference file that every accessor in this class opens; the key
     * constants below name entries inside it.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID = "userid";

    /**
     * This class reads these two share counts only in shouldShowAds and never writes them.
     */
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";



    /**
     * Written by saveSetting from the server's visibility value and read by shouldShowAds with a
     * default of true.
     */
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String YOUTUBE_API_KEY = "youtubeApi";

    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String EXIT_IMAGE_LINK = "exitImage";


    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    /**
     * The local ad dialog shows when the app-open count is a multiple of this value, and 0 turns
     * it off.
     */
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";


    /**
     * Incremented by one in both updateAppOpenCount and saveSetting.
     */
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String IS_APP_RATED = "isAppRated";

    /**
     * Asset file names under fonts/, meant to be passed to getTypeface.
     */
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";

    /**
     * apply writes to disk in the background, but the in-memory preferences update at once, so an
     * immediate getUserId already sees the new id.
     */
    public static void saveUserId(Context context,String key){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(USER_ID,key);
        editor.apply();
    }

    /**
     * Builds the asset path, e.g. MUKTAVANI_BOLD becomes fonts/MuktaVaani-Bold.ttf, and creates a
     * new Typeface on every call.
     */
    public static Typeface getTypeface(Context context,String fontName){
        String font="fonts/"+fontName;
        return Typeface.createFromAsset(context.getAssets(), font);
    }

    /**
     * Returns an empty string rather than null when no id has been saved.
     */
    public static String getUserId(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_ID,"");
    }


    /**
     * Falls back to the apiKey string resource until a key is stored, or after saveSetting removes
     * it with a null.
     */
    public static String getYoutubeApiKey(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(YOUTUBE_API_KEY,context.getResources().getString(R.string.apiKey));
    }

    /**
     * Defaults to 1, while the incrementing methods start from 0. Before any write this therefore
     * reads 1, and after the first increment it also reads 1.
     */
    public static int getAppOpenCount(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getInt(APP_OPEN_COUNT,1);
    }

    /**
     * Read-modify-write: when the key is absent, 0 + 1 = 1 is stored, and a stored 5 becomes 6.
     */
    public static void updateAppOpenCount(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        int count=sharedPreferences.getInt(APP_OPEN_COUNT,0);
        count=count+1;
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt(APP_OPEN_COUNT,count);
        editor.apply();
    }

    public static void saveYoutubeApiKey(Context context,String key){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(YOUTUBE_API_KEY,key);
        editor.apply();
    }

    /**
     * A null text does nothing. Otherwise the text becomes a plain-text clip labelled "text" and a
     * short toast confirms it.
     */
    public static void copyText(Context context,String text){
        if(text!=null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null text does nothing. The chooser title comes from the share_via resource, and
     * startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which this intent
     * does not set.
     */
    public static void shareIntent(Context context,String title,String text){
        if(text!=null) {
            Intent sharingIntent = new Intent( Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_via)));
        }
    }

    public static String getExitImageClickLink(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_CLICK_LINK,context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getExitImageLink(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_LINK,context.getString(R.string.exit_ad_image_default_link));
    }

    /**
     * Shares its fallback resource with getExitImageLink, so before saveSetting runs both return
     * the same default.
     */
    public static String getLocalAdImageLink(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_LINK,context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_CLICK_LINK,context.getString(R.string.exit_ad_image_click_default_link));
    }

    /**
     * Defaults to "app" when saveSetting has not stored a type or has removed it with a null.
     */
    public static String getLocalAdImageType(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_TYPE,"app");
    }



    /**
     * All three checks must pass: the stored share counts, the stored visibility flag and the
     * ADS_VISIBILITY string resource. On a fresh install the counts read 10 and 1 and the flag
     * reads true, so the result depends only on the resource.
     */
    public static boolean shouldShowAds(Context context) {
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);

        boolean willShow=true;
        // When absent the two share counts give 10 and 1.
        int videoShareCount=sharedPreferences.getInt(VIDEO_SHARE_COUNT,10);
        int videoShareFbCount=sharedPreferences.getInt(VIDEO_FB_SHARE_COUNT,1);
        // Ads are suppressed here only when both stored share counts are exactly 0.
        if(videoShareCount==0 && videoShareFbCount==0){
            willShow=false;
        }

        boolean adsVisibility=sharedPreferences.getBoolean(ADS_VISIBILITY,true);
        // equals is case-sensitive, so a resource value of "yes" turns ads off just as "NO" does.
        return adsVisibility && willShow && context.getString(R.string.ADS_VISIBILITY).equals("YES") ;//YES,NO
    }

    /**
     * True only while the app is unrated and the open count is a multiple of 3. Counts 3, 6 and 9
     * show it; the default of 1 does not.
     */
    public static boolean shouldShowRateDialog(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        boolean isAppRated=sharedPreferences.getBoolean(IS_APP_RATED,false);
        boolean willShow=false;
        if(!isAppRated){
            int appOpenCount=sharedPreferences.getInt(APP_OPEN_COUNT,1);
            if(appOpenCount%3==0){
                willShow=true;
            }
        }
        return willShow;
    }

    public static boolean shouldShowLocalAdsDialog(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        boolean willShow=false;
        // The != 0 check keeps the modulo below from dividing by zero, which would throw
        // ArithmeticException. With frequency 4, count 8 shows the dialog and count 9 does not.
        int adImgFreq=sharedPreferences.getInt(LOCAL_AD_IMG_FREQUENCY,0);
        if(adImgFreq!=0) {
            int appOpenCount=sharedPreferences.getInt(APP_OPEN_COUNT,1);
            if(appOpenCount%adImgFreq==0){
                willShow=true;
            }
        }

        return willShow;
    }

    /**
     * Once set, shouldShowRateDialog returns false from then on; no method in this class sets the
     * flag back to false.
     */
    public static void saveAppRatedToTrue(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean(IS_APP_RATED,true);
        editor.apply();
    }
    /**
     * setting must be non-null. Every value is staged on one editor and committed by the single
     * apply at the end.
     */
    public static void saveSetting(Context context,Setting setting){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(EXIT_IMAGE_LINK,setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK,setting.getExit_image_click_link());

        // A null from the Setting removes the key, so later getString calls return the resource
        // fallback.
        editor.putString(YOUTUBE_API_KEY,setting.getYoutube_api_key());

        editor.putString(LOCAL_AD_IMG_CLICK_LINK,setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY,setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE,setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK,setting.getLocal_ad_img_link());


        // Any positive value turns ads on; zero or a negative value turns them off.
        if(setting.isAds_visibility()>0){
            editor.putBoolean(ADS_VISIBILITY,true);
        }else{
            editor.putBoolean(ADS_VISIBILITY,false);
        }
        // The count is read from the stored preferences, not the pending editor, and saved as +1
        // in the same apply. Each saveSetting call therefore counts one open, with the first call
        // on a fresh install storing 1.
        int appOpenCount=sharedPreferences.getInt(APP_OPEN_COUNT,0);
        appOpenCount=appOpenCount+1;
        editor.putInt(APP_OPEN_COUNT,appOpenCount);
        editor.apply();
    }


    /**
     * Treats the TabLayout's first child as the strip holding the tab views and sets both
     * horizontal margins of each tab to marginOffset, in pixels as layout params use. If that
     * child is not a ViewGroup, nothing changes.
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {

        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // Tabs whose params carry no margins are skipped rather than cast.
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    layoutParams.leftMargin = marginOffset;
                    layoutParams.rightMargin = marginOffset;
                }
            }

            // Editing the params in place does not trigger a relayout by itself, so one is
            // requested so the new margins take effect.
            tabLayout.requestLayout();
        }
    }
}
