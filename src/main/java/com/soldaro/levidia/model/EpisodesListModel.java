/*
 * Holds two strings set once in the constructor and exposed only through getters, so an episode
 * never changes after it is made.
 */
package com.soldaro.levidia.model;

import java.io.Serializable;

/**
 * One episode of a show: its title and the URL of its thumbnail. Serializable so that a list of
 * episodes can be handed to the show screen in an Intent.
 */
public class EpisodesListModel implements Serializable {

    private String episodeTitle;
    /**
     * May be empty; the tests build episodes with "" here and expect the row to show the app logo.
     */
    private String episodeThumbnailUrl;

    public EpisodesListModel(String episodeTitle, String episodeThumbnailUrl) {
        this.episodeTitle = episodeTitle;
        this.episodeThumbnailUrl = episodeThumbnailUrl;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getEpisodeThumbnailUrl() {
        return episodeThumbnailUrl;
    }
}
