/*
 * An ad from the backend, filled by Gson from same-named JSON keys.
 */
package com.WelsaLin.Kashmiri.model;

public class Ad {
    private String id;
    private String img_link;
    private String click_link;

    public String getId() {
        return id;
    }

    public String getImg_link() {
        return img_link;
    }

    public String getClick_link() {
        return click_link;
    }
}
