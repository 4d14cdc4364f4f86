/*
 * Builds the show screen in code. The episode list comes from a Serializable extra, and the header
 * texts and trailer data come from string extras. All of them go to one EpisodesListAdapter inside
 * a vertical RecyclerView that fills the window. The activity is also the adapter's click
 * listener, so a tapped row comes back to onItemClick, which shows that episode's title in a
 * toast.
 */
package com.soldaro.levidia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.soldaro.levidia.R;
import com.soldaro.levidia.adapter.EpisodesListAdapter;
import com.soldaro.levidia.model.EpisodesListModel;

import java.util.ArrayList;

/**
 * The show screen: a header and one row per episode, read from the Intent's extras. Each extra
 * has the name of the adapter parameter that it fills; a missing text is "" and a missing list
 * is empty.
 */
public class EpisodesListActivity extends Activity
        implements EpisodesListAdapter.OnItemClickListener {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Null when the screen is started without this extra, as from the launcher; the tests then
        // expect an adapter with one item, the header.
        ArrayList<EpisodesListModel> episodes = (ArrayList<EpisodesListModel>) intent.getSerializableExtra("episodes");
        if (episodes == null) {
            episodes = new ArrayList<>();
        }

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // isThirdParty becomes 0 when absent, the value that the tests send to the built-in
        // player.
        recyclerView.setAdapter(new EpisodesListAdapter(intent.getIntExtra("isThirdParty", 0),
                text("bannerImageUrl"), text("showTitle"), text("showStory"), text("movieTrailerUrl"),
                text("movieUniqueId"), null, this, R.layout.episodes_list_item, episodes, this));
        setContentView(recyclerView);
    }

    private String text(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    @Override
    public void onItemClick(EpisodesListModel item) {
        Toast.makeText(this, item.getEpisodeTitle(), Toast.LENGTH_SHORT).show();
    }
}
