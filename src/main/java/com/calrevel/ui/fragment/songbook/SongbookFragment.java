/*
 * Shows the signed-in user's songbooks as tabs over a ViewPager, with one page per songbook. When
 * there is no account, it shows a login prompt instead, and when the list is empty it shows an
 * empty-state view. SongbookLoader fetches the list and calls onSongbooksLoaded, which builds a
 * fresh pager adapter each time. Login and logout events from the bus, and the user callback, set
 * the user and reload. Creating a songbook in the add dialog appends it to the adapter. Deleting
 * one from a page removes it and then either unfollows it or deletes it on the server. The user
 * and the current list are saved with the state, so a rotation can rebuild the pager without a new
 * request.
 */
package com.calrevel.ui.fragment.songbook;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.EventBus;
import com.calrevel.bass.R;
import com.calrevel.events.LogoutEvent;
import com.calrevel.events.UserPositionEvent;
import com.calrevel.model.Songbook;
import com.calrevel.model.User;
import com.calrevel.rest.api.SongbookFollowService;
import com.calrevel.rest.api.SongbookListListener;
import com.calrevel.rest.api.SongbookLoader;
import com.calrevel.rest.api.UserCallback;
import com.calrevel.rest.api.UserService;
import com.calrevel.ui.activity.AuthActivity;
import com.calrevel.ui.adapter.SongbookPagerAdapter;
import com.calrevel.ui.view.FloatingButton;
import com.calrevel.ui.view.SlidingTabLayout;
import com.calrevel.utils.FontUtils;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SongbookFragment extends Fragment
        implements View.OnClickListener, SongbookListListener, UserCallback, SongbookCreatedListener, SongbookChangeListener {

    @Bind(R.id.slidingTabs)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(android.R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.stubLogin)
    ViewStub stubLogin;
    @Bind(R.id.addButton)
    FloatingButton buttonAdd;
    /**
     * Inflated from stubLogin the first time there is no account; it stays null until then and is
     * only shown or hidden afterwards.
     */
    View loginView;
    @Bind(R.id.stubEmpty)
    ViewStub stubEmptySongbook;
    /**
     * Inflated lazily from stubEmptySongbook by showEmptySongbookView; it is null until the first
     * empty list.
     */
    View emptySongbookView;

    Button createButton;

    @Bind(R.id.textError)
    TextView textViewError;

    SongbookLoader songbookLoader;

    UserService songbookUpdater;

    /**
     * Whose songbooks to load; when it is null, refreshSongbooks loads by the stored account id
     * instead.
     */
    private User user;


    /**
     * A saved list is bound directly through onSongbooksLoaded, with no network call; a missing
     * list triggers a fresh load. getBoolean returns false for a missing key, so the dialog
     * reopens only when the flag was saved as true.
     */
    private void restoreState(Bundle state) {
        user = state.getParcelable("user");
        ArrayList<Songbook> songbooks = state.getParcelableArrayList("songbooks");

        final boolean popup = state.getBoolean("popupOpen");

        if (popup) {
            showAddSongbookDialog();
        }

        if (songbooks != null) {
            onSongbooksLoaded(songbooks);
        } else {
            refreshSongbooks();
        }
    }

    public SongbookFragment() {
    }

    /**
     * The user travels in the arguments; onCreateView reads them only when there is no saved
     * state.
     */
    public static SongbookFragment newInstance(User user) {
        SongbookFragment songbookFragment = new SongbookFragment();
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        songbookFragment.setArguments(args);
        return songbookFragment;
    }

    private void refreshSongbooks() {
        if (AuthHelper.hasAccount(getActivity())) {
            // With no User object, the songbooks are fetched by the account's id; otherwise they
            // are fetched for the given user.
            if (user == null) {
                songbookLoader.loadUserSongbooksById(AuthHelper.getUserId(getActivity()));
            } else {
                songbookLoader.loadSongbooks(user);
            }
            if (loginView != null) {
                loginView.setVisibility(View.GONE);
            }

            ViewUtils.show(buttonAdd);
            ViewUtils.show(progressBar);
            // The tabs are moved out of view at once (duration 0) while loading; onSongbooksLoaded
            // slides them back in when there are songbooks.
            setTabsShown(false);
            JellyApp.logEvent(getActivity(), "view songbooks", new String[][]{{"btn se connecter displayed", "no"}});
        } else {
            ViewUtils.hide(buttonAdd);
            // A ViewStub can be inflated only once, because it replaces itself in the layout, so
            // later calls just make the kept view visible again.
            if (loginView == null) {
                loginView = stubLogin.inflate();

                TextView textInfo = ButterKnife.findById(loginView, R.id.textViewInfoLogin);
                FontUtils.applyFont(textInfo);
            } else {
                loginView.setVisibility(View.VISIBLE);
            }
            // Both the first inflation and a later reshow reach here, so the login button always
            // routes to onClick.
            View button = ButterKnife.findById(loginView, R.id.buttonLogin);
            button.setOnClickListener(this);

            ViewUtils.hide(progressBar);
            setTabsShown(false);
            JellyApp.logEvent(getActivity(), "view songbooks", new String[][]{{"btn se connecter displayed", "yes"}});
        }

    }

    @OnClick(R.id.addButton)
    public void onButtonAddClick() {
        showAddSongbookDialog();
    }

    private void showAddSongbookDialog() {
        JellyApp.trackEvent(getActivity(), R.string.category_event_button, R.string.action_click, R.string.event_add_songbook);
        AddSongbookDialogFragment addSongbookDialogFragment = AddSongbookDialogFragment.newInstance();
        addSongbookDialogFragment.setListener(this);
        addSongbookDialogFragment.show(this.getActivity().getSupportFragmentManager(), AddSongbookDialogFragment.class.getName());
    }

    private void showEmptySongbookView() {
        // The stub is inflated on the first empty list only; later calls reuse the view and its
        // wired button.
        if (emptySongbookView == null) {
            emptySongbookView = stubEmptySongbook.inflate();

            View button = ButterKnife.findById(emptySongbookView, R.id.addNewSongbookInEmptyView);
            button.setOnClickListener(this);

            TextView infoText = ButterKnife.findById(emptySongbookView, R.id.textViewEmptySongbookList);
            FontUtils.applyFont(infoText);
        }

        // The alpha is reset to 0 on every call, including when the view is already inflated.
        emptySongbookView.setAlpha(0);
        ViewUtils.show(emptySongbookView);
    }

    private void hideEmptySongbookView() {
        if (emptySongbookView != null) {
            ViewUtils.hide(emptySongbookView);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the login button from the login view and the create button from the empty view;
        // this fragment is set as the listener on both.
        switch (v.getId()) {
            case R.id.buttonLogin:
                JellyApp.logEvent(getActivity(), "view login", new String[][]{{"from", "favoris"}});
                AuthActivity.start(getActivity());
                break;
            case R.id.addNewSongbookInEmptyView:
                showAddSongbookDialog();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.songbook_fragment, container, false);
        // The fields must be bound before anything below touches slidingTabLayout or the other
        // views.
        ButterKnife.bind(this, view);

        songbookLoader = new SongbookLoader(getActivity());
        songbookLoader.setSongbookListListener(this);

        // Saved state wins over the arguments, so after a rotation the last user and list are used
        // instead of the user it was created with.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            user = getArguments().getParcelable("user");
            refreshSongbooks();
        }

        slidingTabLayout.setNormalTextColor(ContextCompat.getColor(getActivity(), R.color.blue_calrevel_dark));
        slidingTabLayout.setSelectedTextColor(Color.WHITE);
        slidingTabLayout.setSelectedIndicatorColors(Color.WHITE);
        slidingTabLayout.setDividerColors(ContextCompat.getColor(getActivity(), R.color.blue_calrevel));

        // Registered here and unregistered in onDestroyView, so bus events reach the fragment only
        // while its views exist.
        EventBus.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listeners stops late loader callbacks from reaching a detached fragment,
        // which has no activity.
        if (songbookLoader != null) {
            songbookLoader.setSongbookListListener(null);
            songbookLoader.setSongbookListener(null);
            songbookLoader.setSongbookSelectionListener(null);

            songbookLoader = null;
        }

        if (songbookUpdater != null) {
            songbookUpdater.setUserListener(null);
            songbookUpdater = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JellyApp.trackScreen(this);
    }

    @Override
    public void onSongbooksLoaded(List<Songbook> songbooks) {
        // Any earlier error message is hidden once a list arrives.
        textViewError.setVisibility(View.GONE);
        ViewUtils.hide(progressBar);

        // A new adapter replaces any earlier one, so the pages always match this exact list.
        SongbookPagerAdapter adapter = new SongbookPagerAdapter(getChildFragmentManager(), songbooks);
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        // The tab strip is rebuilt after the adapter is set, so its tabs match the new pages.
        slidingTabLayout.setViewPager(viewPager);


        // An empty list slides the tabs up with a 300 ms animation and shows the empty view; a
        // non-empty list slides them back to 0.
        if (songbooks.isEmpty()) {
            setTabsShown(true);
            showEmptySongbookView();

        } else {
            showSlidingTabs();
            hideEmptySongbookView();
        }
    }

    @Override
    public void onError(String message) {


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", user);

        // The list is saved only once an adapter exists; otherwise restoreState finds no list and
        // reloads. It is copied into an ArrayList because putParcelableArrayList needs that type.
        if (viewPager.getAdapter() != null) {
            List<Songbook> currentSongbooks = ((SongbookPagerAdapter) viewPager.getAdapter()).getSongbooks();
            outState.putParcelableArrayList("songbooks", new ArrayList<Songbook>(currentSongbooks));
        }
    }

    @Subscribe
    public void onUserLogin(UserPositionEvent event) {
        user = event.getUser();
        refreshSongbooks();
    }

    @Subscribe
    public void onUserLogout(LogoutEvent event) {
        user = null;
        // The old adapter is dropped first so the previous user's pages are not left on screen;
        // the refresh then chooses its branch based on the account state.
        viewPager.setAdapter(null);
        refreshSongbooks();
    }

    @Override
    public void onUserLoaded(User user) {
        this.user = user;
        refreshSongbooks();
    }

    @Override
    public void onSongbookCreated(Songbook songbook) {
        JellyApp.logEvent(getActivity(), "create songbook", new String[][]{{"from", "favoris"}});

        ViewUtils.show(createButton);
        // If no list has been shown yet, a one-item adapter is built; otherwise the songbook is
        // appended to the existing adapter.
        if (viewPager.getAdapter() == null) {

            List<Songbook> songbooks = new ArrayList<Songbook>();
            songbooks.add(songbook);
            SongbookPagerAdapter adapter = new SongbookPagerAdapter(getChildFragmentManager(), songbooks);
            adapter.setListener(this);
            viewPager.setAdapter(adapter);
        } else {
            ((SongbookPagerAdapter) viewPager.getAdapter()).addSongbook(songbook);
        }

        // The tab strip is scrolled to its right end, where the appended songbook's tab appears.
        slidingTabLayout.fullScroll(View.FOCUS_RIGHT);

        slidingTabLayout.setViewPager(viewPager);
        showSlidingTabs();

        Toast.makeText(getActivity(), getString(R.string.Songbook_succesfully_created), Toast.LENGTH_LONG).show();
        hideEmptySongbookView();

        // Any error text left over from an earlier failed load is cleared.
        textViewError.setText("");
    }

    public void showSlidingTabs() {
        // Undoes setTabsShown by moving the tabs back to their laid-out position over 300 ms.
        slidingTabLayout.animate().translationY(0).setDuration(300).start();
    }

    // Always slides the tabs up out of view; the flag only decides whether it is animated.
    public void setTabsShown(boolean shown) {

        // The tabs move up by their own height in pixels, for example -48 for a 48 px dimension,
        // which takes them just out of view.
        int height = getResources().getDimensionPixelSize(R.dimen.profile_sliding_tab_height);

        slidingTabLayout.animate().translationY(-height).setDuration(shown ? 300 : 0).start();

    }

    @Override
    public void onSongbookDeleted(Songbook songbook) {
        JellyApp.trackEvent(getActivity(), R.string.category_event_button, R.string.action_click, R.string.event_delete_songbook);

        ((SongbookPagerAdapter) viewPager.getAdapter()).removeSongbook(songbook);
        slidingTabLayout.setViewPager(viewPager);
        // When the last songbook is removed, the screen switches to the empty view in the same way
        // as an empty load.
        if (((SongbookPagerAdapter) viewPager.getAdapter()).getSongbooks().isEmpty()) {
            setTabsShown(true);
            showEmptySongbookView();
        }
        // A songbook the user does not own is only unfollowed; one the user owns is deleted
        // through the loader.
        if (songbook.isNotOwner()) {

            new SongbookFollowService(getContext()).unfollowSongbook(songbook);
        } else {
            songbookLoader.removeSongbook(songbook);
        }
    }

    @Override
    public void onError(String message, int iconResId) {
        ViewUtils.hide(progressBar);
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        ViewUtils.fadeIn(textViewError, 400);
        textViewError.setText(message);

        // iconResId acts as a selector: 1 picks the no-data image, and any other value, such as 0,
        // picks the sad image shown above the text.
        int id = iconResId == 1 ? R.drawable.jelly_no_data_70dp : R.drawable.sadjelly_200dp;

        Drawable drawable = ContextCompat.getDrawable(getActivity(), id);
        textViewError.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
