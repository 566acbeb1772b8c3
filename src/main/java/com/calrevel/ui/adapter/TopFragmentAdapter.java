/*
 * Builds a scrolling feed of scores, taken from either a top-scores response or a search result,
 * with optional rows in front. Row 0 is an instruments prompt when the signed-in user has no
 * instruments; otherwise it is an ad item when the header flag is set. Next, once collections are
 * loaded, come a collections title and a collections container, then a Suggestions title and the
 * score tiles. getItemCount, getItemViewType and onBindViewHolder derive positions from the same
 * flags, so a score's index is its position minus the leading rows minus one. Choices made in the
 * prompt update and save the user, and clicks go out through TopItemClickListener.
 */
package com.calrevel.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.model.AlgoliaSearch;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.rest.api.UserService;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.view.ActionListener;
import com.calrevel.ui.view.FacetListener;
import com.calrevel.ui.view.TopFragmentInstrumentsLevelAskView;
import com.calrevel.ui.view.adapterItem.ScoreGridItemView;

import java.util.ArrayList;
import java.util.HashMap;

public class TopFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActionListener, FacetListener {

    public final static int VIEW_TYPE_SCORE_GRID = 1;
    public final static int VIEW_TYPE_INSTRUMENTS_ASK = 5;
    public final static int VIEW_TYPE_SCORE_GRID_AD = 2;
    public final static int VIEW_TYPE_COLLECTION = 3;
    public final static int VIEW_TYPE_HEADER = 0;
    public final static int VIEW_TYPE_HEADER_COLLECTION = 4;
    ArrayList<Score> scores;
    TopResponse topResponse;
    CollectionListResponse collections;
    Context context;
    boolean withHeader;
    TopItemClickListener listener;

    public TopFragmentAdapter(Context context, TopResponse topResponse, boolean withHeader) {
        this.context = context;
        this.topResponse = topResponse;
        // The scores are copied into a new list, and a null list becomes an empty one, so later
        // calls to scores.size() never meet null.
        if (topResponse.getScores() != null) {
            this.scores = new ArrayList<>(topResponse.getScores());
        } else {
            this.scores = new ArrayList<>();
        }
        this.withHeader = withHeader;
    }

    /**
     * Index of the Suggestions title, which equals the number of rows before it. It is 3 with
     * collections and a first row (row 0, collection title, container), 2 with collections only, 1
     * with a first row only, and 0 otherwise.
     */
    private int getLeadingItemCount() {
        return hasCollections() ? hasFirstRow() ? 3 : 2 : hasFirstRow() ? 1 : 0;
    }

    /**
     * Row 0 holds the header or, in its place, the instruments prompt.
     */
    private boolean hasFirstRow() {
        return withHeader || shouldShowAds();
    }

    /**
     * Needs both a non-null response and its own hasCollections; until setCollections runs, the
     * two collection rows do not exist.
     */
    private boolean hasCollections() {
        return collections != null && collections.hasCollections();
    }

    @Override
    public void onFacetValueSelected(FacetValue facetValue, int position) {
        // The chosen value is sent together with its position in the prompt's list.
        UserService userService = new UserService(context);
        HashMap<FacetValue, Integer> map = new HashMap<>();
        map.put(facetValue, position);

        // The user is loaded, passed to updateInstruments and saved back before the notify call,
        // so shouldShowAds, which reloads the stored user, reads the saved state when row 0 is
        // redrawn.
        final User user = AuthHelper.loadUser(context);
        userService.updateInstruments(user, map);
        AuthHelper.saveUser(context, user);
        // Once the user's instruments are saved the prompt no longer applies: row 0 becomes the
        // header, or without one it is removed.
        if (withHeader) {
            notifyItemChanged(0);
        } else {
            notifyItemRemoved(0);
        }

    }

    @Override
    public void onInstrumentLevelSelected(InstrumentLevel instrumentLevel) {
        // Same flow as onFacetValueSelected but for the skill level; row 0 is changed or removed
        // in the same way.
        UserService userService = new UserService(context);
        final User user = AuthHelper.loadUser(context);
        userService.updateInstrumentLevel(user, instrumentLevel);
        AuthHelper.saveUser(context, user);
        if (withHeader) {
            notifyItemChanged(0);
        } else {
            notifyItemRemoved(0);
        }
    }

    /**
     * The search constructor leaves topResponse null; getItemCount counts from the copied scores.
     */
    public TopFragmentAdapter(Context context, AlgoliaSearch searchResults, boolean withHeader) {
        this.context = context;
        if (searchResults.getScores() != null) {
            this.scores = new ArrayList<>(searchResults.getScores());
        } else {
            this.scores = new ArrayList<>();
        }
        this.withHeader = withHeader;
    }

    public void setCollections(CollectionListResponse collections) {
        this.collections = collections;

        if (hasCollections()) {
            // The collection rows go right after row 0 when a first row exists, and at the top
            // otherwise; two rows are announced, the title and the container.
            int insertAt = (!withHeader && !shouldShowAds()) ? 0 : 1;
            notifyItemRangeInserted(insertAt, 2);
        }
    }

    public void setListener(TopItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Toggling the flag adds or removes row 0 and shifts every position after it, hence the full
     * refresh.
     */
    public void setShowHeader(boolean showHeader) {
        this.withHeader = showHeader;
        notifyDataSetChanged();
    }

    /**
     * Returns true only for a stored account whose user loads and has no instruments; this drives
     * the instruments prompt at row 0. It reads stored state on each call and is called for every
     * count and view-type lookup.
     */
    public boolean shouldShowAds() {

        if (AuthHelper.hasAccount(context)) {
            final User user = AuthHelper.loadUser(context);
            return user != null && !user.hasInstruments();
        }


        return false;
    }

    @Override
    public void onAction() {
        // Relays the collection container's action to onMoreClicked; the container receives this
        // adapter as its ActionListener through CollectionViewHolder.bind.
        if (listener != null) {
            listener.onMoreClicked();
        }
    }

    @Override
    public int getItemCount() {
        // Sum of the optional rows plus the Suggestions title and the scores. With 10 scores,
        // collections loaded and withHeader set, that is 2 + 11 + 1 = 14 rows, with scores at
        // positions 4 to 13. With no scores the title row still counts.
        int count = 0;
        if (hasCollections()) {
            count += 2;
        }
        if (topResponse == null) { // It's a search
            count += scores.size() + 1;
        } else {
            count += scores.size() + 1;
        }
        if (withHeader || shouldShowAds()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int returnViewType;
        // The checks run in order, and the prompt outranks the ad at row 0. The collection checks
        // only hit position 0 when there is no first row, because otherwise the first two branches
        // have already claimed row 0.
        if (position == 0 && shouldShowAds()) {
            returnViewType = VIEW_TYPE_INSTRUMENTS_ASK;
        } else if (position == 0 && withHeader) {
            returnViewType = VIEW_TYPE_SCORE_GRID_AD;
        } else if (hasCollections() && (position == 1 && hasFirstRow() || position == 0)) {
            returnViewType = VIEW_TYPE_HEADER_COLLECTION;
        } else if (hasCollections() && (position == 2 && hasFirstRow() || position == 1)) {
            returnViewType = VIEW_TYPE_COLLECTION;
        } else if (position == getLeadingItemCount()) {
            returnViewType = VIEW_TYPE_HEADER;
        } else {
            returnViewType = VIEW_TYPE_SCORE_GRID;
        }

        return returnViewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Prompt and ad rows bind nothing; their views are complete after onCreateViewHolder.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_COLLECTION:
                ((CollectionViewHolder) holder).bind(collections, this);
                break;
            case VIEW_TYPE_HEADER_COLLECTION:
                ((HeaderViewHolder) holder).setTitle(context.getString(R.string.Collections));
                break;
            case VIEW_TYPE_HEADER:
                ((HeaderViewHolder) holder).setTitle(context.getString(R.string.Suggestions));
                break;
            case VIEW_TYPE_SCORE_GRID:
                // With collections and a first row, the first score sits at position 4, and 4 - 2
                // - 1 - 1 = 0.
                int offsetCollection = hasCollections() ? 2 : 0;
                int offsetHeader = hasFirstRow() ? 1 : 0;
                final int scoreIndex = position - offsetCollection - offsetHeader - 1;
                final Score score = scores.get(scoreIndex);
                ((ScoreGridViewHolder) holder).bind(score);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Passes the index into scores rather than the adapter position,
                            // together with the tile's image view.
                            listener.onScoreClicked(TopFragmentAdapter.this, ((ScoreGridItemView) holder.itemView).getImageView(), scoreIndex, score);

                        }
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_SCORE_GRID:
                // The inflated root must be a FrameLayout for the selector foreground cast, and
                // the same holds for the ad layout below.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.score_grid_item, parent, false);
                ((FrameLayout) view).setForeground(ContextCompat.getDrawable(context, R.drawable.white_list_selector));
                viewHolder = new ScoreGridViewHolder(this, view);
                break;
            case VIEW_TYPE_INSTRUMENTS_ASK:
                // The prompt view reports selections back to this adapter as its FacetListener.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.top_fragment_instruments_levels_ask, parent, false);
                ((TopFragmentInstrumentsLevelAskView) view).setListener(this);
                viewHolder = new InstrumentsAskViewHolder(this, view);
                break;
            case VIEW_TYPE_SCORE_GRID_AD:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.score_grid_item_ad, parent, false);
                ((FrameLayout) view).setForeground(ContextCompat.getDrawable(context, R.drawable.white_list_selector));
                viewHolder = new ScoreAdViewHolder(this, view);
                break;
            case VIEW_TYPE_COLLECTION:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.top_fragment_collection_container_view, parent, false);
                viewHolder = new CollectionViewHolder(this, view);
                break;
            // Both title types share one layout; the text is chosen in onBindViewHolder.
            case VIEW_TYPE_HEADER:
            case VIEW_TYPE_HEADER_COLLECTION:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_fragment_header_item, parent, false);
                viewHolder = new HeaderViewHolder(this, view);
                break;
        }

        // Null for an unknown view type.
        return viewHolder;
    }
}
