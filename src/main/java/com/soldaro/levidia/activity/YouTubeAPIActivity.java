/*
 * Changes only pageUrl, so the WebView setup, JavaScript included, comes unchanged from
 * ThirdPartyPlayer.
 */
package com.soldaro.levidia.activity;

/**
 * The YouTube player: the "url" extra is a video id, whose embed page is loaded as
 * ThirdPartyPlayer loads a page.
 */
public class YouTubeAPIActivity extends ThirdPartyPlayer {

    @Override
    protected String pageUrl(String videoId) {
        return "https://www.youtube.com/embed/" + videoId;
    }
}
