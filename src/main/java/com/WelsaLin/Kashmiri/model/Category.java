package com.WelsaLin.Kashmiri.model;

import java.util.ArrayList;

/**
 * videos is filled only by getCategoryVideos; the getCategories lists leave it null.
 */
public class Category {
    /**
     * Field names must match the JSON keys, since Gson maps by field name.
     */
    private int id;
    private String name;
    private ArrayList<Video> videos;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
