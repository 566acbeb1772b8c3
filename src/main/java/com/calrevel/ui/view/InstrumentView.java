/*
 * A drill-down picker for instrument facets, built as a stack of ListViews in one FrameLayout
 * where a list's index in listViews is its depth. Inflation binds the views and creates the empty
 * root list; setInstrumentFacet then gives it the root facet. Clicking a value with sub-facets
 * reuses or creates the list at the next depth, slides it in and shrinks and fades every shallower
 * list, while clicking a leaf toggles its active flag and reports it to the listener. goBack
 * reverses one step of this, and the toolbar title follows the current depth.
 */
package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.ui.view.adapterItem.InstrumentListItem;
import com.calrevel.utils.DimensionUtils;

import java.util.ArrayList;

public class InstrumentView extends RelativeLayout implements AdapterView.OnItemClickListener {
    @Bind(R.id.listViewsContainer)
    FrameLayout listViewContainers;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Lists are added as depth grows and never removed, so deeper lists are reused by index on
     * later drill-downs.
     */
    ArrayList<ListView> listViews = new ArrayList<ListView>();
    Facet facet;
    /**
     * Stays null until the first drill-down, since showRoot creates the root list without setting
     * it.
     */
    private ListView currentList;
    InstrumentSelectionListener listener;
    /**
     * Holds the animations started by showListView so hideListView can finish them before
     * reversing.
     */
    private final ArrayList<Animator> showAnimators = new ArrayList<Animator>();

    public InstrumentView(Context context) {
        this(context, null);
    }

    public InstrumentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstrumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the list for the next depth, adds it to listViews and the container, and binds the
     * facet when one is given; the root is created with null and bound later by
     * setInstrumentFacet.
     */
    private ListView createListView(Facet facet) {
        final ListView listView = new ListView(getContext());
        listView.setItemsCanFocus(true);
        listViews.add(listView);
        // The root fills its parent; deeper lists take this view's layout-params width minus
        // dpToPx(0) times their depth, so getLayoutParams must be non-null by then.
        int width = listViews.indexOf(listView) == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : getLayoutParams().width - DimensionUtils.dpToPx(getContext(), 0) * listViews.indexOf(listView);
        listView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        // An opaque background keeps the shallower lists underneath from showing through.
        listView.setBackgroundColor(0xffffffff);
        listView.setOnItemClickListener(this);
        if (facet != null) {
            bindFacet(listView, facet);
        }
        listViewContainers.addView(listView);
        return listView;
    }

    /**
     * Slides the list from the right edge to depth times dpToPx(0) over 300 ms with a decelerating
     * curve.
     */
    private void showListView(ListView listView) {
        ObjectAnimator slidingX = ObjectAnimator.ofFloat(listView, "x", getWidth(), listViews.indexOf(listView) * DimensionUtils.dpToPx(getContext(), 0)).setDuration(300);
        slidingX.setInterpolator(new DecelerateInterpolator());
        slidingX.start();
        showAnimators.add(slidingX);
        int pos = listViews.indexOf(listView);
        // Each shallower list is scaled by 0.6 and faded by 0.3 from its current values, so after
        // two drill-downs the root sits at scale 0.36 and alpha 0.09.
        for (int i = 0; i < pos; i++) {
            ListView view = listViews.get(i);
            AnimatorSet scaleSet = new AnimatorSet();
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), view.getScaleX() * 0.6f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), view.getScaleY() * 0.6f);
            ObjectAnimator scaleAlpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), view.getAlpha() * 0.3f);
            scaleSet.playTogether(scaleXAnimator, scaleYAnimator, scaleAlpha);
            scaleSet.start();
            showAnimators.add(scaleSet);
        }
    }

    /**
     * The first bind creates a FacetListAdapter; later binds swap the facet into the existing one,
     * so any adapter already set must be a FacetListAdapter.
     */
    private void bindFacet(ListView listView, Facet facet) {
        if (listView.getAdapter() == null) {
            FacetListAdapter adapter = new FacetListAdapter(this, facet);
            listView.setAdapter(adapter);
        } else {
            ((FacetListAdapter) listView.getAdapter()).setFacet(facet);
        }
    }

    /**
     * Reuses the list at the next depth when it exists, so returning to a depth shows the new
     * value's sub-facets in the same ListView.
     */
    private void selectFacetValue(FacetValue facetValue, int currentPos) {
        int pos = currentPos + 1;
        ListView listView;
        if (pos < listViews.size()) {
            listView = listViews.get(pos);
            bindFacet(listView, facetValue.getSubFacets());
        } else {
            listView = createListView(facetValue.getSubFacets());
        }
        currentList = listView;
        showListView(listView);
        // Below the root, the title is the parent list's facet label and the subtitle is the
        // chosen value; from the root, the value's label becomes the title.
        if (currentPos > 0) {
            FacetListAdapter prevAdapter = ((FacetListAdapter) listViews.get(currentPos).getAdapter());
            toolbar.setTitle(prevAdapter.getFacet().getLabel());
            toolbar.setSubtitle(facetValue.getLabel());
        } else {
            toolbar.setTitle(facetValue.getLabel());
        }
    }

    private void showRoot() {
        toolbar.setTitle(R.string.Instruments);
        createListView(null);
    }

    private void hideListView(final ListView listView) {
        // Reverses showListView, returning each shallower list to the scale and alpha of its depth, over 400 ms.
        for (Animator animator : showAnimators) {
            // end() jumps each running show animation to its final values, so the reverse
            // animations below start from a settled scale and alpha.
            animator.end();
        }
        showAnimators.clear();
        // The hidden list slides back to the right edge but stays in listViews and the container
        // for reuse; these animators are not added to showAnimators.
        ObjectAnimator slidingX = ObjectAnimator.ofFloat(listView, "x", listView.getX(), getWidth()).setDuration(400);
        slidingX.start();
        int pos = listViews.indexOf(listView);
        for (int i = 0; i < pos; i++) {
            ListView view = listViews.get(i);
            AnimatorSet scaleSet = new AnimatorSet();
            // Depth pos - 1 returns to scale 1 and alpha 1, and each level above it keeps one more
            // factor: hiding depth 2 leaves the root at scale 0.6 and alpha 0.3.
            float scale = (float) Math.pow(0.6, pos - 1 - i);
            float alpha = (float) Math.pow(0.3, pos - 1 - i);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale);
            ObjectAnimator scaleAlpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), alpha);
            scaleSet.playTogether(scaleXAnimator, scaleYAnimator, scaleAlpha);
            scaleSet.start();
        }
    }

    /**
     * Returns false at the root, and also before any drill-down, because currentList is then null
     * and indexOf gives -1.
     */
    final boolean goBack() {
        int pos = listViews.indexOf(currentList);
        boolean result = false;
        if (pos > 0) {
            hideListView(listViews.get(pos));
            currentList = listViews.get(pos - 1);
            toolbar.setTitle(((FacetListAdapter)currentList.getAdapter()).getFacet().getLabel());
            toolbar.setSubtitle(null);
            result = true;
        }
        return result;
    }


    /**
     * A false result means no level was popped, so the caller can handle the back press itself.
     */
    public boolean handleBack() {
        return goBack();
    }
    
    @OnClick(R.id.buttonOk)
    public void onButtonOkClick() {
       if (listener != null) {
           listener.onOkClicked();
       }
    }

    /**
     * Binding must come first, because showRoot sets the toolbar title and adds the root list to
     * the bound container.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        showRoot();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * pos is the depth of the list that was clicked, and a value with sub-facets opens the next
     * depth.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FacetValue value = ((FacetListAdapter)parent.getAdapter()).getFacetValue(position);
        final int pos = listViews.indexOf(parent);
        if (value.hasSubFacets()) {
            JellyApp.trackEvent(getContext(),
                    R.string.category_event_listitem,
                    R.string.action_click,
                    R.string.event_search_instrument_item);
            selectFacetValue(value, pos);
        } else {
            // A leaf toggles its active flag; its row view must be an InstrumentListItem so it can
            // redraw its state.
            value.setActive(!value.isActive());
            ((InstrumentListItem)view).updateView();
            JellyApp.trackEvent(getContext(),
                    R.string.category_event_listitem,
                    value.isActive() ? R.string.action_check : R.string.action_uncheck,
                    R.string.event_search_instrument_item);
            if (listener != null) {
                listener.onInstrumentSelected(value);
            }
            // After the toggle, the rows of every shallower list are refreshed.
            for (int i = 0; i < pos; i++) {
                ((FacetListAdapter)listViews.get(i).getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs the root list, so it must be called after inflation has run showRoot.
     */
    public void setInstrumentFacet(Facet facet) {
        this.facet = facet;
        bindFacet(listViews.get(0), facet);
    }

    public void setListener(InstrumentSelectionListener listener) {
        this.listener = listener;
    }
}
