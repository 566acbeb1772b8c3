/*
 * Shows a flat list of users as grid items, one row per User with no headers. Binding the last row
 * calls the LoadMoreListener, and addUsers appends the next page and refreshes every row.
 */
package com.calrevel.ui.adapter.a;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrevel.bass.R;
import com.calrevel.model.User;
import com.calrevel.ui.view.LoadMoreListener;
import com.calrevel.ui.view.profile.ProfileUserGridItem;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<User> users;
    LoadMoreListener loadMoreListener;

    public UserAdapter(ArrayList<User> users) {
        this.users = users;
    }

    /**
     * Negative positions give null, while positions past the end are left to ArrayList, which
     * throws.
     */
    public User getUser(int position) {
        if(position >= 0)
            return users.get(position);
        else
            return null;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void addUsers(ArrayList<User> users) {
        if(this.users == null)
            this.users = new ArrayList<>();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An adapter built without a list reports no rows.
        return users == null ? 0 : users.size() ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last user's row triggers the next page request.
        if(position == users.size() - 1)
            loadMoreListener.onLoadMore();

        ((ProfileUserGridItem)holder.itemView).setUser(getUser(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to FrameLayout, so profile_user_grid_item must have one at its
        // root; its foreground gets white_list_selector.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_user_grid_item, parent, false);

        // foreground
        FrameLayout frameLayout = (FrameLayout)view;
        frameLayout.setForeground(ContextCompat.getDrawable(parent.getContext(), R.drawable.white_list_selector));

        return new UserHolder(this, view);
    }
}
