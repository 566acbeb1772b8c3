/*
 * Lists the scores of one songbook in a RecyclerView, with optional rows around them. An
 * offline-access header sits at the top when the user lacks paid access and the adapter isn't
 * premium, and a delete-songbook button follows the last score whenever it isn't premium.
 * getItemCount, getItemViewType and onBindViewHolder share the same position arithmetic: a score's
 * list index is its position minus one when the header shows. Deleting a score edits the shared
 * list in place and reports it through SongbookScoreListener, which also receives load-more and
 * offline-button events.
 */
package com.calrevel.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.ui.view.DeleteSongbookItemView;
import com.calrevel.ui.view.DeleteSongbookListener;
import com.calrevel.utils.PremiumStore;

import java.util.List;

public class SongbookScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DeleteSongbookListener {

    private final static int VIEW_TYPE_SCORE = 1;
    private final static int VIEW_TYPE_HEADER_PREMIUM = 0;
    private final static int VIEW_TYPE_DELETE_BUTTON = 2;

    boolean premium;
    Songbook songbook;
    List<Score> scores;
    Context context;
    SongbookScoreListener listener;
    /**
     * Highest position animated so far; rows at or below it are not animated again when scrolled
     * back into view.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set once any entry animation finishes, after which no further rows animate.
     */
    boolean animationEnded = false;
    private boolean staggerEnabled = true;

    public SongbookScoreAdapter(Context context, Songbook songbook, List<Score> scores, boolean premium) {
        this.context = context;
        this.songbook = songbook;
        this.scores = scores;
        this.premium = premium;
    }

    // Slide-in and fade-in for items not yet shown, until the first animation has ended
    private void animateItem(View view, int position) {
        if (!animationEnded && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Each row starts 150 px lower and fully transparent. With stagger on, the row at
            // position 5 waits 5 × 20 = 100 ms, so rows bound together cascade.
            view.setTranslationY(150f);
            view.setAlpha(0f);
            view.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setStartDelay(staggerEnabled ? position * 20 : 0L)
                    .setInterpolator(new DecelerateInterpolator(2f))
                    .setDuration(300L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            animationEnded = true;
                        }
                    })
                    .start();
        }
    }

    public void setListener(SongbookScoreListener listener) {
        this.listener = listener;
    }

    public void setScores(List<Score> scores) {
        this.scores = scores;
        this.notifyDataSetChanged();
    }

    /**
     * True only for a non-premium adapter when PremiumStore reports no paid access; it decides
     * both whether the header row exists and the offset of every score.
     */
    public boolean shouldShowOfflineButton() {
        return PremiumStore.lacksPaidAccess(context) && !premium;
    }

    public boolean isEmpty() {
        return this.scores == null || this.scores.isEmpty();
    }

    /**
     * DeleteSongbookListener callback, forwarded to SongbookScoreListener when one is set.
     */
    @Override
    public void loadMore() {
        if (listener != null) {
            listener.loadMore();
        }
    }

    @Override
    public int getItemCount() {
        // The extra rows appear only when there is at least one score, so an empty songbook has
        // zero items. Three scores, not premium and no paid access give 3 + 1 + 1 = 5 rows;
        // premium gives just 3.
        int scoreCount = this.scores == null ? 0 : scores.size();
        if (scoreCount > 0) {
            if (!premium) //add delete button
                scoreCount++;
            if (shouldShowOfflineButton()) //add offline active button
                scoreCount++;
        }

        return scoreCount;
    }

    @Override
    public int getItemViewType(int position) {

        // With the header, 0 is the header, 1 to size are the scores and size + 1 is the delete
        // button. Without it the delete button sits at size; a premium adapter never reaches that
        // position, since getItemCount then equals size.
        if (shouldShowOfflineButton()) {
            if (position == 0)
                return VIEW_TYPE_HEADER_PREMIUM;
            else if (position == scores.size() + 1)
                return VIEW_TYPE_DELETE_BUTTON;
            else
                return VIEW_TYPE_SCORE;
        } else {
            if (position == scores.size())
                return VIEW_TYPE_DELETE_BUTTON;
            else
                return VIEW_TYPE_SCORE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs for every row type before binding.
        animateItem(holder.itemView, position);
        // Only score rows need binding; header and delete rows are fully set up in
        // onCreateViewHolder.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SCORE:
                final Score score;
                if (shouldShowOfflineButton())
                    score = scores.get(position - 1);
                else
                    score = scores.get(position);
                ((ScoreViewHolder) holder).bind(songbook, score);
                // The listener is set again on every bind and captures the Score rather than the
                // position, so it still finds the right item after earlier rows were removed.
                ButterKnife.findById(holder.itemView, R.id.buttonDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Nothing is removed without a listener. The index is looked up at
                            // click time because earlier deletions may have shifted it.
                            int index = scores.indexOf(score);
                            scores.remove(score);
                            // Emptying the list makes getItemCount drop to zero, so the header and
                            // delete rows vanish too and a single item-removed notice would not
                            // match; a full refresh is used instead.
                            if (scores.isEmpty()) {
                                notifyDataSetChanged();
                            } else {
                                // The adapter position is one more than the list index when the
                                // header row sits above the scores.
                                notifyItemRemoved(shouldShowOfflineButton() ? index + 1 : index);
                            }
                            listener.onScoreDelete(score);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_HEADER_PREMIUM:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.mysongbook_score_header_premium, viewGroup, false);
                // Each click is tracked before the listener is told.
                ButterKnife.findById(view, R.id.buttonWant).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JellyApp.trackEvent(context, "click offline button");
                        if (listener != null) {
                            listener.onOfflineClick();
                        }
                    }
                });
                // Logged when a header holder is created, not when a recycled holder is shown
                // again.
                JellyApp.trackEvent(context, "view offline button", new String[][]{{"btn offline displayed", "yes"}});
                viewHolder = new PremiumHeaderViewHolder(this, view);
                break;
            case VIEW_TYPE_DELETE_BUTTON:
                DeleteSongbookItemView itemView = (DeleteSongbookItemView) LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.button_delete_songbook, viewGroup, false);
                // This adapter is the delete view's DeleteSongbookListener, so its loadMore
                // reaches SongbookScoreListener.
                itemView.setListener(this);
                viewHolder = new DeleteButtonViewHolder(this, itemView);
                break;
            case VIEW_TYPE_SCORE:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.mysongbook_score_list_item, viewGroup, false);
                viewHolder = new ScoreViewHolder(this, view);
                break;
        }
        // Stays null for an unknown view type.
        return viewHolder;
    }
}
