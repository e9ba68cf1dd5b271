/*
 * Gson fills each field from the same-named key of the getSettings JSON. Keys the JSON omits leave
 * Java defaults: null for the strings and 0 for the ints.
 */
package com.WelsaLin.Kashmiri.model;

/**
 * The server-driven values from getSettings, stored by Util.saveSetting.
 */
public class Setting {
    private String exit_image_link;
    private String exit_image_click_link;
    private String youtube_api_key;
    private String local_ad_click_link;
    private String local_ad_img_type;
    private String local_ad_img_link;
    /**
     * With 4 stored, UtilTest shows the local ad dialog at open 8 but not at open 6.
     */
    private int local_ad_frequency;

    /**
     * A number, not a flag: any value above 0 means ads are on.
     */
    private int ads_visibility;

    public String getExit_image_link() {
        return exit_image_link;
    }

    public String getExit_image_click_link() {
        return exit_image_click_link;
    }

    public String getYoutube_api_key() {
        return youtube_api_key;
    }

    public String getLocal_ad_click_link() {
        return local_ad_click_link;
    }

    public String getLocal_ad_img_type() {
        return local_ad_img_type;
    }

    public String getLocal_ad_img_link() {
        return local_ad_img_link;
    }

    public int getLocal_ad_frequency() {
        return local_ad_frequency;
    }

    /**
     * Returns the raw int despite the is prefix; saveSetting stores 1 as true and 0 as false.
     */
    public int isAds_visibility() {
        return ads_visibility;
    }
}
