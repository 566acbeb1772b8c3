/*
 * Drives a score search screen around one AlgoliaSearch object that each input changes and that
 * runSearch restarts at page zero, saves and hands to the AlgoliaSearcher. Results arrive later
 * through onSearchResult. That method replaces the grid for page zero and appends any other page.
 * It then passes the returned search to the drawer and the artist row. onCreate starts no search
 * itself. Back presses go first to the instrument picker, then to the drawer, and only then to the
 * activity.
 */
package com.calrevel.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.AlgoliaSearch;
import com.calrevel.model.ArtistFilter;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.rest.api.AlgoliaSearcher;
import com.calrevel.rest.api.SearchResultListener;
import com.calrevel.ui.fragment.search.ScoreGridFragment;
import com.calrevel.ui.fragment.search.SearchFragment;
import com.calrevel.ui.fragment.search.SearchListener2;
import com.calrevel.ui.view.ArtistFilterListener;
import com.calrevel.ui.view.ArtistHorizontalScrollView;
import com.calrevel.ui.view.InstrumentSelectionListener;
import com.calrevel.ui.view.InstrumentView;
import com.calrevel.ui.view.LoadMoreListener;
import com.calrevel.utils.FacetCallback;
import com.calrevel.utils.FacetLoader;
import com.calrevel.utils.notification.NotificationScheduler;

/**
 * Score search. The typed word and the filters of the END drawer (SearchFragment), the artist row
 * and the instrument picker all change one AlgoliaSearch; each change searches again from the
 * first page, and the grid asks for the next page when its last cell shows. The optional extra
 * "search_word" replaces the word saved from the last search.
 */
public class SearchActivity extends BaseActivity implements SearchResultListener, SearchListener2,
        LoadMoreListener, InstrumentSelectionListener, ArtistFilterListener, FacetCallback,
        TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Views and fragments are looked up once in onCreate, and every callback below uses them
     * without a null check.
     */
    DrawerLayout drawerLayout;
    EditText editTextSearch;
    ArtistHorizontalScrollView artistScrollView;
    InstrumentView instrumentView;
    SearchFragment searchFragment;
    ScoreGridFragment scoreGridFragment;
    AlgoliaSearcher searcher;
    /**
     * Holds the word, facets and paging for each request. It is restored from preferences in
     * onCreate and saved again on each runSearch.
     */
    AlgoliaSearch search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        editTextSearch = (EditText) findViewById(R.id.editTextSearch);
        artistScrollView = (ArtistHorizontalScrollView) findViewById(R.id.artistScrollView);
        instrumentView = (InstrumentView) findViewById(R.id.instrumentView);
        FragmentManager fragmentManager = getSupportFragmentManager();
        searchFragment = (SearchFragment) fragmentManager.findFragmentById(R.id.searchFragment);
        scoreGridFragment = (ScoreGridFragment) fragmentManager.findFragmentById(R.id.scoreGridFragment);

        // The saved search is restored first so that the intent extra below replaces only its
        // word.
        search = AlgoliaSearch.load(this);
        String word = getIntent().getStringExtra("search_word");
        if (word != null) {
            search.setWord(word);
        }
        // When the NT extra is present, the open is tracked as a notification click, named by
        // NotificationScheduler from the NT int.
        if (getIntent().hasExtra("NT")) {
            JellyApp.trackEvent(this, R.string.category_event_notif, R.string.action_click,
                    NotificationScheduler.getEventName(getIntent().getIntExtra("NT", 0)));
        }
        editTextSearch.setText(search.getWord());
        editTextSearch.setOnEditorActionListener(this);
        findViewById(R.id.buttonFilters).setOnClickListener(this);
        artistScrollView.setListener(this);
        instrumentView.setListener(this);

        searchFragment.attachDrawer(R.id.searchFragment, drawerLayout);
        searchFragment.setListener(this);
        searchFragment.setSearch(search);

        // The searcher is created after the views and fragments are wired, because its results
        // update them.
        searcher = new AlgoliaSearcher(this);
        searcher.setListener(this);
        // The first search waits for the instruments facet, so its terms count from the start.
        FacetLoader.loadFacet(this, this);
    }

    /**
     * Gives the instrument facet of the current search, which the picker callbacks use to refresh
     * the drawer.
     */
    public Facet getInstrumentFacet() {
        return search.getInstrumentsFacet();
    }

    /**
     * Each full search goes through here. Paging restarts at page zero so onSearchResult replaces
     * the grid rather than appending. The state is saved so the next onCreate restores it.
     */
    void runSearch() {
        search.resetPaging();
        search.saveToPreferences(this);
        scoreGridFragment.showProgressBar();
        searcher.search(search);
    }

    /**
     * The facet is added to the search before the first runSearch so the query includes it. The
     * picker and the drawer get the same facet object.
     */
    @Override
    public void onFacetLoaded(Facet facet) {
        search.addFacet(facet);
        instrumentView.setInstrumentFacet(facet);
        searchFragment.updateInstruments(facet);
        runSearch();
    }

    /**
     * Any editor action, not only the search key, takes the current text and searches. Returning
     * true marks the action as handled.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        search.setWord(textView.getText().toString());
        runSearch();
        return true;
    }

    @Override
    public void onClick(View view) {
        searchFragment.openDrawer();
    }

    @Override
    public void onSearchResult(AlgoliaSearch algoliaSearch) {
        scoreGridFragment.hideProgressBar();
        // Page zero replaces the grid and restores its view state. A load-more result, for example
        // page 1, goes to updateScoresAndScroll instead.
        if (algoliaSearch.getCurrentPage() == 0) {
            scoreGridFragment.setScores(algoliaSearch.getScores());
            scoreGridFragment.setViewState(this);
        } else {
            scoreGridFragment.updateScoresAndScroll(algoliaSearch.getScores());
        }
        searchFragment.setSearch(algoliaSearch);
        // With no filters, the artist row is given null.
        artistScrollView.setArtistFacet(algoliaSearch.hasFilters() ? algoliaSearch.getFilters().getArtistFilter() : null);
    }

    @Override
    public void onSearchError(String errorMessage) {
        scoreGridFragment.hideProgressBar();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadMore() {
        // searchIfPossible decides whether another page is requested. The spinner shows only when
        // it returns true, so a refused request shows none.
        if (searcher.searchIfPossible(search)) {
            scoreGridFragment.showProgressBar();
        }
    }

    @Override
    public void onSearchChanged(AlgoliaSearch search) {
        runSearch();
    }

    @Override
    public void onSearchReset(AlgoliaSearch search) {
        // A reset may change the word, so the text box is refreshed before searching.
        editTextSearch.setText(search.getWord());
        runSearch();
    }

    @Override
    public void onInstrumentSelectRequested() {
        // The drawer closes so that the picker shown over the screen is not hidden behind it.
        searchFragment.closeDrawer();
        instrumentView.setVisibility(View.VISIBLE);
    }

    /**
     * Drawer movement needs no action here.
     */
    @Override
    public void onDrawerSlide() {
    }

    /**
     * Picking an instrument only refreshes the drawer. The search runs once, when OK is clicked.
     */
    @Override
    public void onInstrumentSelected(FacetValue value) {
        searchFragment.updateInstruments(getInstrumentFacet());
    }

    /**
     * Hides the picker, saves the facet's selection to preferences and searches with it.
     */
    @Override
    public void onOkClicked() {
        instrumentView.setVisibility(View.GONE);
        getInstrumentFacet().savePreferences(this);
        searchFragment.updateInstruments(getInstrumentFacet());
        runSearch();
    }

    @Override
    public void onArtistFilterSelected(ArtistFilter filter) {
        runSearch();
    }

    /**
     * Only active artist filters reach the query, so a removed one is switched off.
     */
    @Override
    public void onArtistFilterRemoved(ArtistFilter filter) {
        filter.setActive(false);
        runSearch();
    }

    @Override
    public void onBackPressed() {
        // If the picker is showing and handleBack returns false, the picker is hidden. Otherwise,
        // when the picker is not showing, the drawer is closed, and the default back handling runs
        // only if closeDrawer returns false.
        if (instrumentView.getVisibility() == View.VISIBLE) {
            if (!instrumentView.handleBack()) {
                instrumentView.setVisibility(View.GONE);
            }
        } else if (!searchFragment.closeDrawer()) {
            super.onBackPressed();
        }
    }
}
