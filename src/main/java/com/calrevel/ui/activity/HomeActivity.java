/*
 * Hosts the home tabs. The top list and the prints list are RecyclerViews of this screen that
 * showTab shows or hides, while history, songbooks and more apps are fragments swapped into one
 * container. The top list and the collections load at the same time, and whichever arrives second
 * completes the adapter, because onTopLoaded and onCollectionsLoaded each check for the other.
 * Launch extras can log a notification tap, restart a print download and open the prints tab. The
 * bus registration in onCreate, undone in onDestroy, redraws the top list on sign-in and sign-out.
 */
package com.calrevel.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.bus.event.LoginEvent;
import com.calrevel.events.LogoutEvent;
import com.calrevel.model.Collection;
import com.calrevel.model.Score;
import com.calrevel.print.PrintDownloadService;
import com.calrevel.rest.api.CollectionCallback;
import com.calrevel.rest.api.CollectionService;
import com.calrevel.rest.api.TopListener;
import com.calrevel.rest.api.TopLoader;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.adapter.FilePrintAdapter;
import com.calrevel.ui.adapter.TopFragmentAdapter;
import com.calrevel.ui.adapter.TopItemClickListener;
import com.calrevel.ui.fragment.HistoryFragment;
import com.calrevel.ui.fragment.MoreAppsFragment;
import com.calrevel.ui.fragment.songbook.SongbookFragment;
import com.calrevel.ui.view.adapterItem.FileActionListener;
import com.calrevel.utils.LoginPrompter;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.gcm.GcmRegistrar;
import com.calrevel.utils.notification.NotificationScheduler;
import com.squareup.otto.Subscribe;

import java.io.File;

/**
 * The launcher. Its tabs show the top lists from the backend (with the collections row), the
 * history, the songbooks, the downloaded prints and the other apps; the menu reaches search, the
 * chord dictionary, collections, settings and the profile or login.
 */
public class HomeActivity extends BaseActivity implements TopListener, CollectionCallback,
        TopItemClickListener, FileActionListener, TabLayout.OnTabSelectedListener {

    /**
     * Tab positions. They must follow the order of the titles array in onCreate, because
     * onTabSelected passes the tab position straight to showTab.
     */
    static final int TAB_TOP = 0;
    static final int TAB_HISTORY = 1;
    static final int TAB_SONGBOOKS = 2;
    static final int TAB_PRINTS = 3;
    static final int TAB_MORE_APPS = 4;

    TabLayout tabLayout;
    RecyclerView recyclerViewTop;
    RecyclerView recyclerViewPrints;
    TopFragmentAdapter topAdapter;
    /**
     * Kept because the collections may arrive before the top list; onTopLoaded passes them on.
     */
    CollectionListResponse collections;
    FilePrintAdapter printAdapter;
    TopLoader topLoader;
    CollectionService collectionService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // The top list's first row follows the signed-in user; onDestroy unregisters.
        EventBus.getInstance().register(this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        recyclerViewTop = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewPrints = (RecyclerView) findViewById(R.id.listPrints);
        recyclerViewPrints.setLayoutManager(new LinearLayoutManager(this));

        // Score cells share a row; every other row of the top list spans the whole width.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.search_grid_span));
        // topAdapter is set in onTopLoaded just before it becomes the list's adapter, so the
        // lookup reads the adapter that the grid lays out. With a span count of 3, three score
        // cells share a row and every other view type takes all 3 spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return topAdapter.getItemViewType(position) == TopFragmentAdapter.VIEW_TYPE_SCORE_GRID ? 1 : layoutManager.getSpanCount();
            }
        });
        recyclerViewTop.setLayoutManager(layoutManager);

        // The order here fixes the TAB_ positions.
        int[] titles = {R.string.Suggestions, R.string.home_history, R.string.My_songbooks, R.string.home_prints, R.string.home_more_apps};
        for (int title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The listener is added after the tabs, so adding them triggers no showTab; the end of
        // onCreate picks the first tab to show.
        tabLayout.addOnTabSelectedListener(this);

        topLoader = new TopLoader(this);
        topLoader.setListener(this);
        // The top list and the collections load at the same time; their callbacks may arrive in
        // either order.
        topLoader.loadTop();
        collectionService = new CollectionService(this);
        collectionService.setListener(this);
        collectionService.loadCollections();

        new GcmRegistrar(this).checkRegistration();

        Intent intent = getIntent();
        // "NT" carries an int code that NotificationScheduler turns into the event name for
        // analytics.
        if (intent.hasExtra("NT")) {
            JellyApp.trackEvent(this, R.string.category_event_notif, R.string.action_click,
                    NotificationScheduler.getEventName(intent.getIntExtra("NT", 0)));
        }
        // A tap on a failed download's notification starts the same download again.
        if (savedInstanceState == null && intent.hasExtra("url")) {
            // savedInstanceState is null only on a fresh start, so a recreation does not start the
            // download again. Every extra is passed on, including the url, songName and scoreId
            // that ScoreActivity.onPrintReady puts on the download.
            startService(new Intent(this, PrintDownloadService.class).putExtras(intent));
        }
        if (intent.getBooleanExtra("openPrint", false)) {
            // Selecting the tab goes through onTabSelected, which calls showTab(TAB_PRINTS).
            tabLayout.getTabAt(TAB_PRINTS).select();
        } else {
            // showTab is called directly because onTabSelected runs only when the selection
            // changes.
            showTab(TAB_TOP);
        }
    }

    /**
     * The top list and the prints are views of this screen; the other tabs are fragments put in
     * R.id.fragmentContainer in place of the previous one.
     */
    void showTab(int tab) {
        recyclerViewTop.setVisibility(tab == TAB_TOP ? View.VISIBLE : View.GONE);
        recyclerViewPrints.setVisibility(tab == TAB_PRINTS ? View.VISIBLE : View.GONE);
        // The fragment stays null for TAB_TOP and TAB_PRINTS, so the container is only emptied.
        Fragment fragment = null;
        if (tab == TAB_HISTORY) {
            fragment = HistoryFragment.newInstance(null);
        } else if (tab == TAB_SONGBOOKS) {
            fragment = SongbookFragment.newInstance(null);
        } else if (tab == TAB_MORE_APPS) {
            fragment = new MoreAppsFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(R.id.fragmentContainer);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) {
            // The fragment already in the container is removed first, so at most one tab fragment
            // sits there.
            transaction.remove(current);
        }
        if (fragment != null) {
            transaction.add(R.id.fragmentContainer, fragment);
        }
        transaction.commit();
        // The prints are read from disk each time the tab opens, so finished downloads appear.
        if (tab == TAB_PRINTS) {
            showPrints();
        }
    }

    /**
     * Lists the PDFs that PrintDownloadService saved in the app's "prints" folder.
     */
    void showPrints() {
        // listFiles returns null when the folder is missing or unreadable; an empty array stands
        // in for it.
        File[] files = new File(getFilesDir(), "prints").listFiles();
        printAdapter = new FilePrintAdapter(this, files != null ? files : new File[0]);
        printAdapter.setListener(this);
        recyclerViewPrints.setAdapter(printAdapter);
    }

    public void openCollection(Collection collection) {
        CollectionActivity.open(this, collection);
    }

    void openProfile() {
        // A signed-in user gets their own saved profile as an extra; anyone else goes to sign-in.
        if (AuthHelper.hasAccount(this)) {
            startActivity(new Intent(this, ProfileActivity.class).putExtra("profile", AuthHelper.loadUser(this)));
        } else {
            AuthActivity.start(this);
        }
    }

    @Override
    public void onTopLoaded(TopResponse topResponse) {
        // Whether the user is free is read once, when the list loads.
        topAdapter = new TopFragmentAdapter(this, topResponse, PremiumStore.isFreeUser(this));
        topAdapter.setListener(this);
        // Collections that arrived before the top list are added here.
        if (collections != null) {
            topAdapter.setCollections(collections);
        }
        recyclerViewTop.setAdapter(topAdapter);
    }

    /** A sign-in or sign-out changes whether the top list asks for the user's instruments first. */
    @Subscribe
    public void onUserLogin(LoginEvent event) {
        // Sign-in and sign-out both only redraw, so sign-in reuses the logout handler with a null
        // event, which that handler never reads.
        onUserLogout(null);
    }

    @Subscribe
    public void onUserLogout(LogoutEvent event) {
        if (topAdapter != null) {
            // Before the top list has loaded there is nothing to redraw.
            topAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCollectionsLoaded(CollectionListResponse collections) {
        this.collections = collections;
        // If the top list is already shown it takes the collections now; otherwise onTopLoaded
        // picks them up from the field.
        if (topAdapter != null) {
            topAdapter.setCollections(collections);
        }
    }

    @Override
    public void onError(String message) {
        // An error from the loaders shows as a long toast.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onScoreClicked(TopFragmentAdapter adapter, View view, int position, Score score) {
        // The score opens only when promptLoginIfNeeded returns false.
        if (!new LoginPrompter(this).promptLoginIfNeeded(false)) {
            score.openScoreActivity(this, view);
        }
    }

    @Override
    public void onMoreClicked() {
        // The "more" row opens the collection screen without a collection extra.
        startActivity(new Intent(this, CollectionActivity.class));
    }

    /**
     * Called by the row's delete button.
     */
    @Override
    public void onFileClick(View view, File file) {
        // The file is handed to the adapter's removeFile.
        printAdapter.removeFile(file);
    }

    /**
     * Called by a tap on the row: the PDF goes to a viewer through the app's FileProvider.
     */
    @Override
    public void onFileLongClick(View view, File file) {
        // The authority must match a FileProvider declared for the app, and the file must lie in
        // one of its paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".prints", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser uses the file name as its title.
        startActivity(Intent.createChooser(intent, file.getName()));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each string resource id serves as both the item id and its title, so
        // onOptionsItemSelected switches on the same constants.
        menu.add(Menu.NONE, R.string.home_search, Menu.NONE, R.string.home_search);
        menu.add(Menu.NONE, R.string.Dico_chords, Menu.NONE, R.string.Dico_chords);
        menu.add(Menu.NONE, R.string.Collections, Menu.NONE, R.string.Collections);
        menu.add(Menu.NONE, R.string.home_settings, Menu.NONE, R.string.home_settings);
        menu.add(Menu.NONE, R.string.My_profile, Menu.NONE, R.string.My_profile);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.home_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.string.Dico_chords:
                startActivity(new Intent(this, DicoChordsActivity.class));
                return true;
            case R.string.Collections:
                startActivity(new Intent(this, CollectionActivity.class));
                return true;
            case R.string.home_settings:
                startActivity(new Intent(this, PrefActivity.class));
                return true;
            case R.string.My_profile:
                openProfile();
                return true;
        }
        // Ids not handled above, such as the home button, go to the base class.
        return super.onOptionsItemSelected(item);
    }
}
