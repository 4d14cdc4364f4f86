/*
 * Opens each player under Robolectric with the same extras that the show screen sends, then
 * inspects the view the player made: the VideoView's URI, or the WebView's last loaded URL and
 * JavaScript setting. Each player makes its view the only child of the content frame, which open
 * returns.
 */
package com.soldaro.levidia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    @Test
    public void builtInPlayerStreamsTheUrl() {
        VideoView videoView = (VideoView) open(VideoTrailerPlayerActivity.class, "https://videos.example.com/trailer.mp4");
        // The shadow records the URI string as given, so no playback is needed for the check.
        assertEquals("https://videos.example.com/trailer.mp4", shadowOf(videoView).getVideoURIString());
    }

    @Test
    public void thirdPartyPlayerLoadsThePageWithJavaScript() {
        WebView webView = (WebView) open(ThirdPartyPlayer.class, "https://videos.example.com/watch/7");
        assertEquals("https://videos.example.com/watch/7", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void youTubePlayerLoadsTheEmbedPageOfTheId() {
        WebView webView = (WebView) open(YouTubeAPIActivity.class, "dQw4w9WgXcQ");
        // Only the id is sent; the embed prefix comes from pageUrl.
        assertEquals("https://www.youtube.com/embed/dQw4w9WgXcQ", shadowOf(webView).getLastLoadedUrl());
    }

    // Starts the player with the extras that the adapter sends and returns its content view.
    private static View open(Class<? extends Activity> player, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player);
        intent.putExtra("url", url);
        // No player shown reads these three extras; they are sent to match the Intent that the
        // trailer test expects.
        intent.putExtra("episodeId", "0");
        intent.putExtra("resolution", "BEST");
        intent.putExtra("movieId", "42");
        Activity activity = Robolectric.buildActivity(player, intent).setup().get();
        // Works because each player calls setContentView with a single view.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
