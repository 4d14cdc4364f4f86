/*
 * Starts the show screen under Robolectric with Intents built by show, then checks the header, the
 * rows, the click toast and the Intent that the trailer button starts. Position 0 of the
 * RecyclerView is the header and episodes follow from position 1, so row(1) is the first episode.
 * open keeps the started activity in a field that list, row, showsLogo and trailer read, so each
 * test must call open before those helpers.
 */
package com.soldaro.levidia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.levidia.R;
import com.soldaro.levidia.model.EpisodesListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EpisodesListActivityTest {

    /**
     * The spaces are deliberate: the trailer test checks which player gets the link trimmed and
     * which gets it as sent.
     */
    private static final String TRAILER = " https://videos.example.com/trailer.mp4 ";

    private EpisodesListActivity activity;

    @Test
    public void showsTheShow() {
        View header = open(show("Deep Sea", "Divers find a wreck.", TRAILER, "Pilot", "Second Dive"));
        assertEquals(View.VISIBLE, header.findViewById(R.id.showTitle).getVisibility());
        assertEquals("Deep Sea", text(header, R.id.showTitle));
        assertEquals(View.VISIBLE, header.findViewById(R.id.storyTitleTextView).getVisibility());
        assertEquals("Divers find a wreck.", text(header, R.id.storyTextView));
        assertEquals(View.VISIBLE, header.findViewById(R.id.watchTrailerButton).getVisibility());
        assertEquals("Pilot", text(row(1), R.id.episodeTitle));
        assertEquals("Second Dive", text(row(2), R.id.episodeTitle));
    }

    @Test
    public void headerHidesWhatTheShowLacksAndShowsTheLogo() {
        // The title "No data" counts as no show: with it and a null trailer, the header hides the
        // title, story label, story and trailer button, even though a story is given.
        Intent intent = show("No data", "Divers find a wreck.", null, "Pilot");
        View header = open(intent);
        assertEquals(View.GONE, header.findViewById(R.id.showTitle).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.storyTitleTextView).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.storyTextView).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.watchTrailerButton).getVisibility());
        // The banner extra is absent and the episode thumbnail is "", and both images fall back to
        // the logo.
        assertTrue(showsLogo(header.findViewById(R.id.showsBannerImageView)));
        assertTrue(showsLogo(row(1).findViewById(R.id.movieImageView)));
    }

    @Test
    public void opensFromTheLauncherWithNoShow() {
        View header = open(new Intent(RuntimeEnvironment.getApplication(), EpisodesListActivity.class));
        // With no episodes extra the adapter still has one item, the header.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(View.GONE, header.findViewById(R.id.showTitle).getVisibility());
    }

    @Test
    public void clickOnAnEpisodeShowsItsTitle() {
        open(show("Deep Sea", "", null, "Pilot", "Second Dive"));
        // The second episode, at position 2, must toast its own title, not the first one's.
        row(2).performClick();
        assertEquals("Second Dive", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trailerButtonStartsThePlayerForTheLink() {
        // isThirdParty 0 goes to the built-in player with the link untouched, spaces kept, while
        // movieUniqueId " 42 " arrives as movieId "42"; episodeId and resolution are fixed values.
        Intent started = trailer(0, TRAILER);
        assertEquals(VideoTrailerPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TRAILER, started.getStringExtra("url"));
        assertEquals("0", started.getStringExtra("episodeId"));
        assertEquals("BEST", started.getStringExtra("resolution"));
        assertEquals("42", started.getStringExtra("movieId"));

        // A YouTube embed link with isThirdParty 1 goes to the YouTube player, with only the part
        // after "embed/" as its url.
        started = trailer(1, "https://www.youtube.com/embed/dQw4w9WgXcQ");
        assertEquals(YouTubeAPIActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", started.getStringExtra("url"));

        // A live_stream embed link is not taken as a video id: it goes to the web player, trimmed.
        started = trailer(1, "https://www.youtube.com/embed/live_stream?channel=UC7 ");
        assertEquals(ThirdPartyPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.youtube.com/embed/live_stream?channel=UC7", started.getStringExtra("url"));

        started = trailer(1, TRAILER);
        assertEquals(ThirdPartyPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals(TRAILER.trim(), started.getStringExtra("url"));
    }

    // The Intent that the show screen starts when its trailer button is clicked.
    private Intent trailer(int isThirdParty, String movieTrailerUrl) {
        Intent intent = show("Deep Sea", "", movieTrailerUrl);
        intent.putExtra("isThirdParty", isThirdParty);
        intent.putExtra("movieUniqueId", " 42 ");
        open(intent).findViewById(R.id.watchTrailerButton).performClick();
        // Robolectric records started activities instead of launching them; this returns the one
        // started by the click, or null if none was.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent show(String title, String story, String trailer, String... episodeTitles) {
        ArrayList<EpisodesListModel> episodes = new ArrayList<>();
        for (String episodeTitle : episodeTitles) {
            episodes.add(new EpisodesListModel(episodeTitle, ""));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodesListActivity.class);
        intent.putExtra("showTitle", title);
        intent.putExtra("showStory", story);
        // A null trailer still puts the key into the Intent, with a null value.
        intent.putExtra("movieTrailerUrl", trailer);
        intent.putExtra("episodes", episodes);
        return intent;
    }

    private View open(Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so the
        // RecyclerView is laid out and its first holders exist when row is called.
        activity = Robolectric.buildActivity(EpisodesListActivity.class, intent).setup().get();
        return row(0);
    }

    private RecyclerView list() {
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private View row(int position) {
        // Throws a NullPointerException when no holder is bound at that position, for example past
        // the last episode.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private boolean showsLogo(View imageView) {
        // Compares pixels with the decoded logo resource; throws a ClassCastException if the
        // drawable is not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo));
    }
}
