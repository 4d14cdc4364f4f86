/*
 * A single VideoView is the whole content view; the other extras that the show screen sends, such
 * as movieId, are never read here.
 */
package com.soldaro.levidia.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * The built-in player: streams the "url" extra in a VideoView as soon as it opens.
 */
public class VideoTrailerPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
