/*
 * The JSON object getCategoryVideos answers with: a list under categories.
 */
package com.WelsaLin.Kashmiri.model;

import java.util.ArrayList;

public class CategoryVideo {
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
