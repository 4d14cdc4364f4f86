package com.soldaro.levidia.model;

import java.io.Serializable;

/**
 * One episode of a show: its title and the URL of its thumbnail. Serializable so that a list of
 * episodes can be handed to the show screen in an Intent.
 */
public class EpisodesListModel implements Serializable {

    private String episodeTitle;
    private String episodeThumbnailImageView;

    public EpisodesListModel(String episodeTitle, String episodeThumbnailImageView) {
        this.episodeTitle = episodeTitle;
        this.episodeThumbnailImageView = episodeThumbnailImageView;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getEpisodeThumbnailImageView() {
        return episodeThumbnailImageView;
    }
}
