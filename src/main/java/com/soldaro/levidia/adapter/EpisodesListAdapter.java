/*
 * Feeds a RecyclerView whose first row is a show header and whose other rows are episodes from the
 * given list, so adapter position p maps to list index p - 1. The header holder reads the
 * adapter's show fields (banner link, title, story, trailer link, third-party flag, id) and fills
 * its views on its first bind. Its trailer button starts one of three player activities, chosen by
 * the flag and the form of the link. Episode rows load a thumbnail with Picasso, with the logo as
 * fallback, and pass clicks to the listener given to the constructor. Static helpers downsample
 * the logo bitmap when an episode holder is built.
 */
package com.soldaro.levidia.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.levidia.R;
import com.soldaro.levidia.activity.ThirdPartyPlayer;
import com.soldaro.levidia.activity.VideoTrailerPlayerActivity;
import com.soldaro.levidia.activity.YouTubeAPIActivity;
import com.soldaro.levidia.model.EpisodesListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EpisodesListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType gives the header code only for position 0 and the item code
     * for every other position.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private final View header;
    private Context context;
    private int layoutResourceId;
    private String bannerImageUrl = "";
    private String showTitle = "";
    private String showStory = "";
    private String movieTrailerUrl = "";
    private String movieUniqueId;
    /**
     * Zero sends the trailer to VideoTrailerPlayerActivity with the full link; any other value
     * routes it by the link's form.
     */
    private int isThirdParty = 0;
    /**
     * Holds the caller's list itself, not a copy, so bound rows read the entries in that same
     * list.
     */
    private ArrayList<EpisodesListModel> data = new ArrayList<>();
    private EpisodesListAdapter.OnItemClickListener listener;

    /**
     * All show fields are fixed here; the shown code has no setters, so the header content comes
     * from these arguments alone.
     */
    public EpisodesListAdapter(int isThirdParty, String bannerImageUrl, String showTitle, String showStory, String movieTrailerUrl, String movieUniqueId, View header, Context context, int layoutResourceId, ArrayList<EpisodesListModel> data, EpisodesListAdapter.OnItemClickListener listener) {
        this.header = header;
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.bannerImageUrl = bannerImageUrl;
        this.showTitle = showTitle;
        this.showStory = showStory;
        this.movieTrailerUrl = movieTrailerUrl;
        this.movieUniqueId = movieUniqueId;
        this.isThirdParty = isThirdParty;
    }

    /**
     * Same rule as getItemViewType: only position 0 is the header.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return ITEM_VIEW_TYPE_HEADER;
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header always uses the show_header layout; episode rows use the layout id passed to
        // the constructor.
        return (viewType == ITEM_VIEW_TYPE_HEADER) ? new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.show_header, parent, false))
                : new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ITEM_VIEW_TYPE_HEADER:
                ((HeaderHolder) holder).bind();
                break;
            case ITEM_VIEW_TYPE_ITEM:
                ((ViewHolder) holder).bind(data.get(position - 1), listener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return data.size() + 1;
    }

    /**
     * Decodes in two passes so the full-size bitmap is never allocated: first only the dimensions,
     * then the pixels at a reduced sample size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode fills outWidth and outHeight in opt and
        // allocates no pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opt);

        // Calculate inSampleSize
        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, opt);
    }

    /**
     * Returns a power of two. For a 2000x1000 image and a 300x200 request: half sizes are 1000 and
     * 500; 500 > 200 and 1000 > 300 give 2; 250 > 200 and 500 > 300 give 4; 125 > 200 fails, so 4
     * is returned and the decode is 500x250, still no smaller than the request.
     */
    public static int calculateInSampleSize(BitmapFactory.Options opt,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = opt.outHeight;
        final int width = opt.outWidth;
        int inSampleSize = 1;

        // An image that already fits in both dimensions keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Receives the model of the episode row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(EpisodesListModel item);
    }

    /**
     * Binds the single header row from the enclosing adapter's show fields, not from the episode
     * list.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView bannerImageView;
        TextView showTitleTextView;
        TextView storyTextView;
        TextView storyTitleTextView;
        Button watchTrailerButton;
        RelativeLayout headerShow;
        boolean headerLoaded = false;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerShow = itemView.findViewById(R.id.headerShow);
            storyTextView = itemView.findViewById(R.id.storyTextView);
            showTitleTextView = itemView.findViewById(R.id.showTitle);
            bannerImageView = itemView.findViewById(R.id.showsBannerImageView);
            storyTitleTextView = itemView.findViewById(R.id.storyTitleTextView);
            watchTrailerButton = itemView.findViewById(R.id.watchTrailerButton);
        }

        public void bind() {
            // The header views are filled only on this holder's first bind. Later binds leave the
            // holder as it is, even if the fields have since changed.
            if (!headerLoaded) {

                // String.matches needs a whole-string match, so "" matches only an empty link, and
                // the no_data_str text is used as a regular expression. In either case the logo is
                // shown directly.
                if (!bannerImageUrl.matches("") && !bannerImageUrl.matches(context.getResources().getString(R.string.no_data_str))) {
                    Picasso.with(context)
                            .load(bannerImageUrl
                            )
                            .error(R.drawable.logo)
                            .placeholder(R.drawable.logo)
                            .into(bannerImageView);
                } else {
                    bannerImageView.setImageResource(R.drawable.logo);
                }

                // The story text and its label are shown or hidden together, depending on whether
                // a real story is present.
                if (!showStory.matches("") && !showStory.matches(context.getResources().getString(R.string.no_data_str))) {
                    storyTextView.setVisibility(View.VISIBLE);
                    storyTitleTextView.setVisibility(View.VISIBLE);
                    storyTextView.setText(showStory);
                } else {
                    storyTextView.setVisibility(View.GONE);
                    storyTitleTextView.setVisibility(View.GONE);
                }

                // A missing title also hides both story views. This check runs after the story
                // check, so it wins even when a story exists.
                if (!showTitle.matches("") && !showTitle.matches(context.getResources().getString(R.string.no_data_str))) {
                    showTitleTextView.setVisibility(View.VISIBLE);
                    showTitleTextView.setText(showTitle);
                } else {
                    storyTextView.setVisibility(View.GONE);
                    showTitleTextView.setVisibility(View.GONE);
                    storyTitleTextView.setVisibility(View.GONE);
                }

                // The button and its listener are set only for a usable trailer link; otherwise
                // the button is hidden.
                if (!movieTrailerUrl.matches("") && !movieTrailerUrl.matches(context.getResources().getString(R.string.no_data_str))) {
                    watchTrailerButton.setVisibility(View.VISIBLE);
                    watchTrailerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The fields are read again at click time, so this routing uses their
                            // values at the moment of the tap.
                            if (movieTrailerUrl != null) {
                                if (!movieTrailerUrl.matches("") && !movieTrailerUrl.matches(context.getResources().getString(R.string.no_data_str))) {
                                    if (isThirdParty == 0) {
                                        Intent playVideoIntent = new Intent(context, VideoTrailerPlayerActivity.class);
                                        playVideoIntent.putExtra("url", movieTrailerUrl);
                                        playVideoIntent.putExtra("episodeId", "0");
                                        playVideoIntent.putExtra("resolution", "BEST");
                                        playVideoIntent.putExtra("movieId", movieUniqueId.trim());
                                        playVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        context.startActivity(playVideoIntent);
                                    } else {
                                        // YouTube hosts are split further: live_stream?channel
                                        // links go to ThirdPartyPlayer whole, and all other
                                        // YouTube links go to YouTubeAPIActivity.
                                        if (movieTrailerUrl.contains("://www.youtube") || movieTrailerUrl.contains("://www.youtu.be")) {
                                            if (movieTrailerUrl.contains("live_stream?channel")) {
                                                Intent playVideoIntent = new Intent(context, ThirdPartyPlayer.class);
                                                playVideoIntent.putExtra("url", movieTrailerUrl.trim());
                                                playVideoIntent.putExtra("episodeId", "0");
                                                playVideoIntent.putExtra("resolution", "BEST");
                                                playVideoIntent.putExtra("movieId", movieUniqueId.trim());
                                                playVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                context.startActivity(playVideoIntent);
                                            } else {
                                                Intent playVideoIntent = new Intent(context, YouTubeAPIActivity.class);
                                                playVideoIntent.putExtra("url", movieTrailerUrl.substring(movieTrailerUrl.lastIndexOf("/") + 1));
                                                playVideoIntent.putExtra("episodeId", "0");
                                                playVideoIntent.putExtra("resolution", "BEST");
                                                playVideoIntent.putExtra("movieId", movieUniqueId.trim());
                                                playVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                context.startActivity(playVideoIntent);
                                            }
                                        } else {
                                            // Any link that is not a YouTube host plays in
                                            // ThirdPartyPlayer, with surrounding spaces trimmed.
                                            Intent playVideoIntent = new Intent(context, ThirdPartyPlayer.class);
                                            playVideoIntent.putExtra("url", movieTrailerUrl.trim());
                                            playVideoIntent.putExtra("episodeId", "0");
                                            playVideoIntent.putExtra("resolution", "BEST");
                                            playVideoIntent.putExtra("movieId", movieUniqueId.trim());
                                            playVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            context.startActivity(playVideoIntent);
                                        }
                                    }
                                } else {
                                    // Shown when, at click time, the link is empty or equals the
                                    // no-data text. The dialog cannot be cancelled by a back press
                                    // or an outside tap.
                                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
                                    dlgAlert.setMessage(context.getResources().getString(R.string.no_video_str));
                                    dlgAlert.setTitle(context.getResources().getString(R.string.sorry_str));
                                    dlgAlert.setPositiveButton(context.getResources().getString(R.string.ok_str), null);
                                    dlgAlert.setCancelable(false);
                                    // This second call replaces the positive button set just above
                                    // with null, so this listener is the one that runs.
                                    dlgAlert.setPositiveButton(context.getResources().getString(R.string.ok_str),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    //dismiss the dialog
                                                    dialog.cancel();
                                                }
                                            });

                                    dlgAlert.create().show();
                                }
                            }
                        }
                    });
                } else {
                    watchTrailerButton.setVisibility(View.GONE);
                }

                // Set only after every view is filled, so a holder is set up at most once.
                headerLoaded = true;
            }
        }
    }

    // The ViewHolder used by this adapter.
    public class ViewHolder
            extends RecyclerView.ViewHolder {

        /**
         * Both views are looked up once per holder and reused on every bind.
         */
        public ImageView videoImageview;
        public TextView title;



        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.episodeTitle);
            videoImageview = view.findViewById(R.id.movieImageView);
            // Decodes the logo at the intrinsic size of the drawable the row layout puts on the
            // image view, so that drawable must be present when the holder is built.
            Bitmap bitmap = decodeSampledBitmapFromResource(context.getResources(),
                    R.drawable.logo, videoImageview.getDrawable().getIntrinsicWidth(), videoImageview.getDrawable().getIntrinsicHeight());
            videoImageview.setImageBitmap(bitmap);
        }

        /**
         * Called for each recycled holder, so every view and the click target are reset from the
         * given item.
         */
        public void bind(final EpisodesListModel item, final EpisodesListAdapter.OnItemClickListener listener) {
            title.setText(item.getEpisodeTitle());
            final String thumbnailUrl = item.getEpisodeThumbnailUrl();
            // Uses the same empty and no-data checks as the header banner; rows without a usable
            // link show the logo.
            if (!thumbnailUrl.matches("") && !thumbnailUrl.matches(context.getResources().getString(R.string.no_data_str))) {
                Picasso.with(context)
                        .load(item.getEpisodeThumbnailUrl())
                        .error(R.drawable.logo)
                        .placeholder(R.drawable.logo)
                        .into(videoImageview);
            } else {
                videoImageview.setImageResource(R.drawable.logo);
            }

            // Set again on each bind so a recycled row reports the item bound to it last, not an
            // earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
