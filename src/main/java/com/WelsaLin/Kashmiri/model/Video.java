/*
 * One video of a backend list, filled by Gson from same-named JSON keys.
 */
package com.WelsaLin.Kashmiri.model;

public class Video {
    private String id;
    private String title;
    private int categoryid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCategoryid() {
        return categoryid;
    }
}
