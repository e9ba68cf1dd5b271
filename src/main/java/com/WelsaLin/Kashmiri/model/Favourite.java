package com.WelsaLin.Kashmiri.model;

import java.util.ArrayList;

/**
 * favourite tells whether the video is among the user's favourites; suggestedVideos is sent only
 * by getSuggestedVideos.
 */
public class Favourite {
    /**
     * Gson leaves this false when the key is missing from the answer.
     */
    private boolean favourite;
    private ArrayList<Video> suggestedVideos;

    public boolean isFavourite() {
        return favourite;
    }

    public ArrayList<Video> getSuggestedVideos() {
        return suggestedVideos;
    }
}
