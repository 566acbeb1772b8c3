/*
 * Followers or following tab of a profile. followType, 1 for followers and 2 for following, comes
 * from the extra "bundle" argument under "typefollows" on a fresh start, or from saved state on
 * restore. It selects both the ProfileUsersService call and the empty-list text. The service,
 * created in onAttach, returns users through onUsersLoaded or onError. The first batch builds a
 * UserAdapter whose onLoadMore asks for the next page. On restore, the saved users and Meta go
 * back in, and the service's follower and following flags are set from followType.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.User;
import com.calrevel.rest.api.ProfileUsersListener;
import com.calrevel.rest.api.ProfileUsersService;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.adapter.a.UserAdapter;
import com.calrevel.ui.view.LoadMoreListener;

import java.util.ArrayList;

public class ProfileUsersFragment extends BaseProfileFragment implements ProfileUsersListener,
        LoadMoreListener {

    /**
     * 1 means followers and 2 means following; it is set in onViewCreated.
     */
    int followType;
    ProfileUsersService usersService;

    private UserAdapter getUserAdapter() {
        return (UserAdapter) recyclerView.getAdapter();
    }

    @Override
    public void onError(String error) {
        hideProgress();
        notifyContentFailed();
        showError(error);
    }

    @Override
    public void onUsersLoaded(ArrayList<User> users) {
        showUsers(users);
    }

    /**
     * The first batch creates the adapter, or shows followType-specific empty text. Later pages
     * are appended and the list is nudged 50 px down.
     */
    public void showUsers(ArrayList<User> users) {
        hideProgress();
        notifyContentFailed();
        if (recyclerView.getAdapter() == null) {
            if (users == null || users.size() == 0) {
                String title = displayer.getTitle();
                showText(String.format(
                        getString(
                                followType == 1 ? R.string.intel_has_no_followers_yet : R.string.intel_has_no_following_yet),
                        title));
            } else {
                UserAdapter userAdapter = new UserAdapter(users);
                recyclerView.setAdapter(userAdapter);
                userAdapter.setLoadMoreListener(this);
            }
        } else {
            getUserAdapter().addUsers(users);
            recyclerView.smoothScrollBy(0, 50);
        }
    }

    @Override
    public void onLoadMore() {
        // Bottom progress is shown only when the service reports that a next page load started.
        if (usersService.loadNextPage(displayer)) {
            notifyContentLoaded();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        usersService = new ProfileUsersService(activity);
        usersService.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_tab_grid_view, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        // The grid is set on the locally found list here, before onViewCreated binds the fields.
        // The column count comes from resources.
        int spanCount = getResources().getInteger(R.integer.profile_users_grid_column_count);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        usersService.setListener((ProfileUsersListener) null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always saved, but read back only when a "profiles" list was also saved; otherwise the
        // arguments decide again.
        outState.putInt("typefollows", followType);
        if (recyclerView.getAdapter() != null) {
            outState.putParcelableArrayList("profiles", getUserAdapter().getUsers());
        }
        outState.putParcelable("meta", usersService.getMeta());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 1 = followers, 2 = following
        followType = 1;
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("profiles") != null) {
            followType = savedInstanceState.getInt("typefollows");
            showUsers(savedInstanceState.getParcelableArrayList("profiles"));
            usersService.setMeta((Meta) savedInstanceState.getParcelable("meta"));
            // For type 1 or type 2, exactly one of the two flags ends up true.
            usersService.setShowingFollowers(followType == 1);
            usersService.setShowingFollowing(followType == 2);
        } else {
            Bundle bundle = getArguments().getBundle("bundle");
            if (bundle != null) {
                followType = bundle.getInt("typefollows", 1);
            }

            // Any other value starts no load.
            if (followType == 1) {
                usersService.loadFollowers(displayer);
            } else if (followType == 2) {
                usersService.loadFollowing(displayer);
            }
            showProgress();
        }
    }
}
