/*
 * Feeds a RecyclerView that shows a score either as its tracks or as its videos, under an optional
 * header row. getItemCount and getItemViewType work out the rows from the showingTracks flag, the
 * header and the two lists. The show and append methods change those fields and then send notify
 * calls that match the new row count. The view types are 0 header, 1 track, 2 video and 3 message.
 */
package com.calrevel.ui.view.score;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.model.Track;
import com.calrevel.model.Video;
import com.calrevel.ui.score.ScoreHeaderHolder;
import com.calrevel.ui.score.ScoreHeaderView;
import com.calrevel.utils.image.ImageDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ScoreTrackAndVideoAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    TrackCheckCallback listener;
    boolean showingTracks = true;

    // Header
    ScoreHeaderView header;
    /**
     * Must be non-null: the constructor calls hasTracks on it, and track rows read its ukulele
     * settings.
     */
    Score score;

    // Tracks
    ArrayList<Track> tracks;

    // Videos
    ArrayList<Video> videos;
    /**
     * Built only when a header exists, since its displayer needs the header's context; video rows
     * load their thumbnails with it.
     */
    DisplayImageOptions imageOptions;
    String message;

    /**
     * tracks stays null when the score has none, and track mode then shows zero rows, the header
     * included.
     */
    public ScoreTrackAndVideoAdapter(ScoreHeaderView header, Score score) {
        this.header = header;

        if (header != null) {
            header.setScore(score);
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.youtube_logo)
                    .resetViewBeforeLoading(true)
                    .displayer(new ImageDisplayer(header.getContext()))
                    .build();
        }

        this.score = score;

        if (score.hasTracks()) {
            tracks = new ArrayList<>(score.getTracks());
        }
    }

    public void showTracks() {

        if (!showingTracks) {

            showingTracks = true;

            // All rows rebind as tracks, since the row count may grow or shrink.
            notifyDataSetChanged();

        }
    }

    public void setListener(TrackCheckCallback listener) {
        this.listener = listener;
    }

    /**
     * The empty batch makes videos non-null, so the message row hides its spinner and shows this
     * text.
     */
    public void setMessage(String message) {
        this.message = message;
        appendVideos(new ArrayList<Video>());
    }

    /**
     * The list is created on first use, which ends the loading state that a null list stands for.
     * In track mode the videos are stored without any notification and appear once showVideos
     * runs.
     */
    public void appendVideos(ArrayList<Video> newVideos) {
        if (videos == null) {
            videos = new ArrayList<>();
        }

        videos.addAll(newVideos);

        if (isShowingVideos()) {

            if (tracks != null && !newVideos.isEmpty()) {
                notifyDataSetChanged();
            } else {
                // An empty batch, with or without tracks, still refreshes row 1 so the message row
                // updates.
                if (newVideos.isEmpty()) {
                    notifyItemChanged(1);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * With no videos, row 1 becomes the message and the other track rows go. For example, with a
     * header and 4 tracks the list drops from 5 rows to 2, so 3 rows from position 2 are removed.
     */
    public void showVideos() {

        if (showingTracks) {
            showingTracks = false;

            if (videos == null || videos.isEmpty()) {
                notifyItemChanged(1);
                if (tracks != null && tracks.size() > 1) {
                    notifyItemRangeRemoved(2, tracks.size() - 1);
                }
            } else {
                notifyDataSetChanged();
            }

        }
    }

    public boolean isShowingVideos() {
        return !showingTracks;
    }

    public boolean hasHeader() {
        return header != null;
    }

    /**
     * Examples: a header and 3 tracks give 4 rows. Video mode with no videos gives 2 rows with a
     * header (header and message) and 1 without.
     */
    @Override
    public int getItemCount() {

        int count;

        if (showingTracks) {

            // Add tracks
            if (tracks != null && tracks.size() > 0) {
                count = tracks.size();
                if (hasHeader()) count++;
            } else {
                count = 0;
            }

        } else {

            // Show videos
            if (videos == null || videos.isEmpty()) { // Add message
                if (hasHeader()) {
                    count = 2;
                } else {
                    count = 1;
                }
            } else {
                if (hasHeader()) {
                    count = videos.size() + 1;
                } else {
                    count = videos.size();
                }
            }
        }

        return count;
    }

    /**
     * In video mode a null or empty list makes the one non-header row the message type.
     */
    @Override
    public int getItemViewType(int pos) {
        int type;
        if (pos == 0 && header != null) {
            type = 0; // Header
        } else if (showingTracks) {
            type = 1; // Track
        } else if (videos == null || videos.isEmpty()) {
            type = 3; // Message
        } else {
            type = 2; // Video
        }
        return type;
    }

    /**
     * Header rows need no binding, since the header got the score in the constructor. The header
     * offset is taken off first: with a header, position 3 binds tracks.get(2) or videos.get(2).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        int viewType = getItemViewType(pos);

        switch (viewType) {
            case 1: // Track
                if (hasHeader()) pos--;

                boolean isUkulele = score.isUkulele() && score.getUkuleleIndex() == pos - 1;

                ((TrackHolder) viewHolder).getItem().setTrack(tracks.get(pos), isUkulele);

                break;
            case 2: // Video
                if (hasHeader()) pos--;
                ((ScoreTrackAndVideoAdapter$VideoViewHolder) viewHolder).bindVideo(videos.get(pos));
                break;
            case 3: // Message
                ((ScoreTrackAndVideoAdapter$MessageHolder) viewHolder).updateMessage(videos);
                break;
        }
    }

    /**
     * The header type wraps the one header view passed in rather than inflating a new one. An
     * unknown type yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {

            case 0: // Header
                viewHolder = new ScoreHeaderHolder(header);
                break;
            case 1: // Track
                // The root of track_list_item must be a TrackListItem or this cast fails.
                TrackListItem trackListItem = (TrackListItem) LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.track_list_item, viewGroup, false);
                viewHolder = new TrackHolder(this, trackListItem);
                break;
            case 2: // Video
                View video = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.video_list_item, viewGroup, false);
                viewHolder = new ScoreTrackAndVideoAdapter$VideoViewHolder(this, video);
                break;
            case 3: // Video loading or empty message
                View video2 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.message_video_list_item, viewGroup, false);
                viewHolder = new ScoreTrackAndVideoAdapter$MessageHolder(this, video2);
                break;
            default:
                viewHolder = null;
        }

        return viewHolder;
    }

}
