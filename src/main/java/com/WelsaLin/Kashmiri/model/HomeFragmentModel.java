/*
 * Holds the video lists for five home-screen sections, each kept in its own field behind a plain
 * getter and setter. ApiService.getHomeFragment returns an instance of it. A field that the
 * response leaves unset stays null. Getters return the stored list itself rather than a copy, so a
 * change a caller makes through one getter is seen by every later reader.
 */
package com.WelsaLin.Kashmiri.model;

import java.util.ArrayList;

public class HomeFragmentModel {
    /**
     * Each section stays null until its setter runs or the response fills it, so readers need a
     * null check before iterating.
     */
    private ArrayList<Video> recommendedVideos;
    private ArrayList<Video> continueWatchingVideos;

    private ArrayList<Video> newVideos;
    private ArrayList<Video> evergreensongs;
    private ArrayList<Video> oldsongs;

    public ArrayList<Video> getRecommendedVideos() {
        return recommendedVideos;
    }

    public void setRecommendedVideos(ArrayList<Video> recommendedVideos) {
        this.recommendedVideos = recommendedVideos;
    }

    public ArrayList<Video> getContinueWatchingVideos() {
        return continueWatchingVideos;
    }

    public void setContinueWatchingVideos(ArrayList<Video> continueWatchingVideos) {
        this.continueWatchingVideos = continueWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }

    public ArrayList<Video> getEvergreensongs() {
        return evergreensongs;
    }

    public void setEvergreensongs(ArrayList<Video> evergreensongs) {
        this.evergreensongs = evergreensongs;
    }

    public ArrayList<Video> getOldsongs() {
        return oldsongs;
    }

    public void setOldsongs(ArrayList<Video> oldsongs) {
        this.oldsongs = oldsongs;
    }
}
