/*
 * Builds the search-filter panel: content-type buttons for scores and chords, difficulty buttons,
 * an instrument summary and a list of genre tags, all kept in step with one AlgoliaSearch object.
 * setSearch must run after onCreateView to copy that search into the views. Each button handler
 * then flips a flag on the same object, refreshes the affected views, logs an analytics event and
 * reports to the SearchListener2. Tag views get this fragment as their FilterListener, so
 * onFilterSelected forwards their changes. A drawer at the END edge can be driven once
 * attachDrawer has supplied the DrawerLayout.
 */
package com.calrevel.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.AlgoliaSearch;
import com.calrevel.model.Facet;
import com.calrevel.model.Filter;
import com.calrevel.ui.activity.SearchActivity;
import com.calrevel.ui.fragment.LeakWatchingFragment;
import com.calrevel.ui.view.FilterListener;
import com.calrevel.ui.view.TagView;
import com.calrevel.ui.view.TagViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends LeakWatchingFragment implements FilterListener {

    /**
     * Stays null until attachDrawer passes a non-null layout; closeDrawer and openDrawer check for
     * this.
     */
    private DrawerLayout drawerLayout;
    private View drawerView;
    ActionBarDrawerToggle drawerToggle;
    @Bind(R.id.tagView)
    TagViewGroup tagViewGroup;

    @Bind(R.id.buttonScores)
    Button buttonScores;
    @Bind(R.id.buttonChords)
    Button buttonChords;
    @Bind(R.id.buttonEasy)
    Button buttonEasy;
    @Bind(R.id.buttonMedium)
    Button buttonMedium;
    @Bind(R.id.buttonHard)
    Button buttonHard;
    @Bind(R.id.textViewInstruments)
    TextView textViewInstruments;
    @Bind(R.id.buttonInstrumentContainer)
    View buttonInstrumentContainer;

    public SearchListener2 listener;
    AlgoliaSearch search;
    /**
     * Time in ms of the last accepted reset; it starts at 0, so the first reset always passes the
     * check.
     */
    long lastResetTime;

    /**
     * Installs a toggle that refreshes the options menu when the drawer opens or closes, and
     * forwards slide progress to the listener. A null layout leaves all drawer fields unset.
     */
    private void setupDrawer(DrawerLayout drawerLayout) {
        if (drawerLayout != null) {
            this.drawerLayout = drawerLayout;
            this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_right, GravityCompat.END);
            drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // isAdded guards getActivity, which can be null if the callback arrives after
                    // the fragment has left its activity.
                    if (isAdded()) {
                        getActivity().invalidateOptionsMenu();
                    }
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (isAdded()) {
                        getActivity().invalidateOptionsMenu();
                    }
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                    if(listener != null) {
                        listener.onDrawerSlide();
                    }
                }
            };

            // syncState is posted to the layout's message queue instead of being called at once,
            // so it runs after the current work.
            this.drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    drawerToggle.syncState();
                }
            });

            this.drawerLayout.setDrawerListener(drawerToggle);
            ((SearchActivity)getActivity()).getSupportActionBar();
        }
    }

    /**
     * Writes the parent's subfilters into consecutive tag slots starting at index, reusing
     * children below childrenCount and inflating new ones past it. index is a copy, so the caller
     * must advance its own index by the subfilter count.
     */
    private void bindSubTags(Filter parentFilter, int index, int childrenCount) {
        List<Filter> subFilters = parentFilter.getSubFilters();
        for(Filter subFilter : subFilters) {
            TagView tagView;
            if (index < childrenCount) {
                tagView = (TagView) tagViewGroup.getChildAt(index);
            } else {
                tagView = (TagView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_view, tagViewGroup, false);
                tagViewGroup.addView(tagView);
            }
            tagView.setBackgroundResource(R.drawable.subtag_view_background);
            tagView.setFilter(subFilter);
            tagView.setListener(this);
            index++;
        }
    }

    /**
     * Maps filters onto the tag group in order and reuses child views where it can; an expanded
     * filter takes one slot plus one per subfilter. For example, with 1 existing child and terms A
     * (active, 2 subfilters) and B: A reuses child 0, A's subfilters and B are inflated at slots
     * 1, 2 and 3, and index ends at 4.
     */
    private void updateTags(ArrayList<Filter> terms) {
        int index = 0;
        int childrenCount = tagViewGroup.getChildCount();
        for (Filter term : terms) {
            TagView tagView;
            if (index < childrenCount) {
                tagView = (TagView) tagViewGroup.getChildAt(index);
            } else {
                tagView = (TagView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_view, tagViewGroup, false);
                tagViewGroup.addView(tagView);
            }
            tagView.setFilter(term);
            tagView.setListener(this);
            tagView.setBackgroundResource(R.drawable.tag_view_background);
            index++;
            // Subfilters are shown when the parent is active and has some, or when any subfilter
            // is active even though the parent is not.
            if((term.isActive() && term.hasSubFilters()) || term.hasActiveSubFilter()) {
                bindSubTags(term, index, childrenCount);
                index += term.getSubFilters().size();
            }
        }

        // Removes surplus children from the end backward so the lower indices stay valid; 5
        // children with a final index of 2 removes positions 4, 3 and 2.
        for (int toRemove = childrenCount - 1; toRemove >= index; toRemove--) {
            tagViewGroup.removeViewAt(toRemove);
        }
    }

    /**
     * closeDrawer checks drawerView, while openDrawer and isRightDrawerOpen use the END gravity.
     */
    public void attachDrawer(int id, DrawerLayout drawerLayout) {
        this.drawerView = getActivity().findViewById(id);
        this.setupDrawer(drawerLayout);
    }

    /**
     * Stores the search and mirrors it into the views, so it needs bound views and a
     * SearchActivity host. With chords active the difficulty buttons are only disabled, and their
     * selected states keep their old values. Tags are updated only when the search has filters;
     * otherwise the current tags stay.
     */
    public void setSearch(AlgoliaSearch search) {
        this.search = search;

        boolean chordsActive = search.isFilterChordsActive();
        buttonChords.setSelected(chordsActive);
        buttonScores.setSelected(search.isFilterScoreActive());

        if(chordsActive) {
            setDifficultyEnabled(false);
       } else {
            buttonEasy.setSelected(search.isFilterEasyActive());
            buttonMedium.setSelected(search.isFilterMediumActive());
            buttonHard.setSelected(search.isFilterHardActive());
        }

        updateInstruments(((SearchActivity)getActivity()).getInstrumentFacet());

        if(search.hasFilters()) {
            ArrayList<Filter> topLevelTerms = search.getFilters().getGenreFilter();
            updateTags(topLevelTerms);
        }
    }

    /**
     * In chords mode the picker is disabled and shows a fixed message. Otherwise a null facet
     * leaves the text as it was, and terms are joined with commas, so [A, B, C] becomes "A, B, C".
     */
    public void updateInstruments(Facet facet) {
        if (search.isFilterChordsActive()) {
            textViewInstruments.setText(getString(R.string.Not_relevant_to_chords));
            buttonInstrumentContainer.setEnabled(false);
        } else {
            buttonInstrumentContainer.setEnabled(true);
            if(facet != null) {
                List<String> terms = facet.getTermList();
                if(terms.isEmpty()) {
                    textViewInstruments.setText(getString(R.string.No_Instrument_selected_yet));
                } else {
                    StringBuilder sb = new StringBuilder();
                    int index = 0;
                    for(String term : terms) {
                        String separator = index < 1 ? "" : ", ";
                        sb.append(separator).append(term);
                        index++;
                    }
                    textViewInstruments.setText(sb.toString());
                }
            }
        }
    }

    @Override
    public void onFilterSelected(Filter term) {
        listener.onSearchChanged(this.search);
    }

    public void setListener(SearchListener2 listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.search_fragment, container, false);
        ButterKnife.bind(this, root);

        // A string literal is never null, so this always hides the instrument container.
        buttonInstrumentContainer.setVisibility("bass" != null ? View.GONE : View.VISIBLE);

        return root;
    }

    /**
     * Needs a layout from attachDrawer; without one drawerLayout is null and this call throws.
     */
    public boolean isRightDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.END);
    }

    public void setDifficultyEnabled(boolean enabled) {
        buttonEasy.setEnabled(enabled);
        buttonMedium.setEnabled(enabled);
        buttonHard.setEnabled(enabled);
    }

    /**
     * Returns true only when it closed an open drawer, so the caller knows whether the call had
     * any effect.
     */
    public boolean closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
            return true;
        }
        return false;
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Toggles the hard filter, shows the new state on the button, notifies the listener, and logs
     * check or uncheck for the new state. The easy and medium handlers below follow the same
     * steps.
     */
    @OnClick(R.id.buttonHard)
    public void onButtonHardClick() {
        search.setFilterHardActive(!search.isFilterHardActive());
        buttonHard.setSelected(search.isFilterHardActive());
        if (listener != null) {
            listener.onSearchChanged(this.search);
        }
        JellyApp.trackEvent(getActivity(), R.string.category_event_button, search.isFilterHardActive() ? R.string.action_check: R.string.action_uncheck, R.string.event_search_hard);
    }

    @OnClick(R.id.buttonMedium)
    public void onButtonMediumClick() {
        search.setFilterMediumActive(!search.isFilterMediumActive());
        buttonMedium.setSelected(search.isFilterMediumActive());
        if (listener != null) {
            listener.onSearchChanged(this.search);
        }
        JellyApp.trackEvent(getActivity(), R.string.category_event_button, search.isFilterMediumActive() ? R.string.action_check: R.string.action_uncheck, R.string.event_search_medium);
    }

    @OnClick(R.id.buttonEasy)
    public void onButtonEasyClick() {
        search.setFilterEasyActive(!search.isFilterEasyActive());
        buttonEasy.setSelected(search.isFilterEasyActive());
        if (listener != null) {
            listener.onSearchChanged(this.search);
        }
        JellyApp.trackEvent(getActivity(), R.string.category_event_button, search.isFilterEasyActive() ? R.string.action_check: R.string.action_uncheck, R.string.event_search_easy);
    }

    /**
     * Turning chords on disables the difficulty buttons and the instrument picker. The scores
     * button is refreshed as well, with its state read back from the search after the change.
     */
    @OnClick(R.id.buttonChords)
    public void onButtonChordsClick() {
        boolean active = !search.isFilterChordsActive();
        search.setFilterChordsActive(active);
        JellyApp.trackEvent(getActivity(), R.string.category_event_button, active ? R.string.action_check: R.string.action_uncheck, R.string.event_search_chord);
        buttonChords.setSelected(active);
        buttonScores.setSelected(search.isFilterScoreActive());
        buttonEasy.setEnabled(!active);
        buttonMedium.setEnabled(!active);
        buttonHard.setEnabled(!active);
        updateInstruments(((SearchActivity) getActivity()).getInstrumentFacet());
        if (listener != null) {
            listener.onSearchChanged(search);
        }
    }

    /**
     * After toggling scores, this reads the chords flag back from the search instead of assuming
     * it is unchanged, then refreshes the views the same way the chords handler does.
     */
    @OnClick(R.id.buttonScores)
    public void onButtonScoresClick() {
        search.setFilterScoreActive(!search.isFilterScoreActive());
        boolean active = search.isFilterChordsActive();
        JellyApp.trackEvent(getActivity(), R.string.category_event_button, search.isFilterScoreActive() ? R.string.action_check: R.string.action_uncheck, R.string.event_search_score);
        buttonChords.setSelected(active);
        buttonScores.setSelected(search.isFilterScoreActive());
        buttonEasy.setEnabled(!active);
        buttonMedium.setEnabled(!active);
        buttonHard.setEnabled(!active);
        updateInstruments(((SearchActivity) getActivity()).getInstrumentFacet());
        if (listener != null) {
            listener.onSearchChanged(search);
        }
    }

    /**
     * Only an accepted reset clears the search, re-enables difficulty and notifies the listener.
     * The window counts from the last accepted reset: after an accepted reset, a press 2 s later
     * is ignored and one 3.5 s later is accepted. The analytics event is logged for every press,
     * ignored or not.
     */
    @OnClick(R.id.buttonReset)
    public void onButtonResetClick() {
        long now = System.currentTimeMillis();
        // Resets closer than 3 seconds apart are ignored
        if(now - lastResetTime >= 3000L) {
            search.reset();
            setDifficultyEnabled(true);
            if (listener != null) {
                listener.onSearchReset(search);
            }
            lastResetTime = now;
        }
        JellyApp.trackEvent(getActivity(), R.string.category_event_button, R.string.action_click, R.string.event_search_reset);
    }

    /**
     * Only logs the click and asks the listener to start instrument selection; nothing on the
     * search changes here.
     */
    @OnClick(R.id.buttonInstrumentContainer)
    public void onSelectInstrumentClick() {
        JellyApp.trackEvent(getActivity(), R.string.category_event_button, R.string.action_click, R.string.event_search_instrument);
        if (listener != null) {
            listener.onInstrumentSelectRequested();
        }
    }
}
