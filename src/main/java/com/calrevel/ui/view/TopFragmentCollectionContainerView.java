/*
 * Shows a horizontal strip of collections. On inflation the list is bound and given a horizontal
 * LinearLayoutManager. setCollections stores the response, and its first use attaches a
 * CollectionAdapter while later calls only ask the adapter to refresh. Taps on the
 * more-collections text go to the registered ActionListener, and onItemClick opens the tapped
 * collection when the view sits in a HomeActivity. recyclerView must be bound before
 * setCollections runs, since the first update calls setAdapter on it.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.model.Collection;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.ui.activity.HomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class TopFragmentCollectionContainerView extends RelativeLayout implements AdapterView.OnItemClickListener {

    @Bind(R.id.gridView)
    RecyclerView recyclerView;
    /**
     * Passed to the adapter when it is first created; onItemClick indexes into its collection list
     * by position.
     */
    CollectionListResponse collections;
    CollectionAdapter adapter;
    DisplayImageOptions displayOptions;
    ActionListener listener;

    public TopFragmentCollectionContainerView(Context context) {
        super(context);
    }

    public TopFragmentCollectionContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopFragmentCollectionContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first call builds the adapter around the current collections and attaches it; every
     * later call only sends notifyDataSetChanged.
     */
    public void updateCollections() {
        if (adapter == null) {
            adapter = new CollectionAdapter(this, collections);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.textViewMoreCollections)
    public void onButtonMoreCollectionClick(View view) {
        // With no listener registered the click is ignored.
        if (listener != null) {
            listener.onAction();
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Attaches the adapter now if collections were assigned before inflation finished.
        if (collections != null) {
            updateCollections();
        }

        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_logo_calrevel_50dp)
                .showImageOnFail(R.drawable.ic_jelly_sorry_150dp)
                .showImageForEmptyUri(R.drawable.ic_jelly_sorry_150dp)
                .build();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Outside a HomeActivity the tap does nothing; position must be a valid index into the
        // collection list.
        if(getContext() instanceof HomeActivity) {
            ((HomeActivity) getContext()).openCollection((Collection)(collections.getCollections().get(position)));
        }
    }

    /**
     * Replaces the data and refreshes at once through updateCollections.
     */
    public void setCollections(CollectionListResponse collections) {
        this.collections = collections;
        updateCollections();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

}
