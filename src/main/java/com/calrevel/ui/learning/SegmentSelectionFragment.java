/*
 * A panel listing a Score's segments and storing their selection in the model. setScore and
 * onCreateView may run in either order, and whichever comes second builds the adapter. A row tap
 * selects just that segment and closes the panel, while a check box change keeps the selection
 * contiguous; both refresh the list and tell the SegmentSelectionListener.
 */
package com.calrevel.ui.learning;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.model.Segment;

public class SegmentSelectionFragment extends Fragment implements SegmentCallback {

    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    private Score score;
    SegmentSelectionListener selectionListener;

    @OnClick(R.id.buttonClose)
    public void onButtonCloseClick() {
        if (selectionListener != null)
            selectionListener.onSegmentPanelClosed();
    }

    private void setupAdapter() {
        if (score != null && recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            SegmentListAdapter adapter = new SegmentListAdapter(score);
            adapter.setCallback(this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Builds a fresh adapter and layout manager instead of notifying the old adapter.
     */
    public void refresh() {
        setupAdapter();
    }

    public void setScore(Score score) {
        this.score = score;
        if (recyclerView != null)
            setupAdapter();
    } 

    @Override
    public void onSegmentSelected(Segment segment) {
        // Compared by identity, so exactly the tapped segment ends up selected and all others are
        // cleared.
        for (Segment s : score.getSegments())
            s.setSelected(s == segment);
        recyclerView.getAdapter().notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSegmentsChanged();
            // A single-segment choice also closes the panel, which a check box change does not.
            selectionListener.onSegmentPanelClosed();
        }
    }

    @Override
    public void onSegmentChecked(Segment segment, boolean selected) {
        segment.setSelected(selected);
        // Selection is kept contiguous: fill every segment between the first and last selected one
        int index = 0, firstSelected = -1, lastSelected = -1;
        for (Segment s : score.getSegments()) {
            if (s.isSelected()) {
                if (firstSelected < 0)
                    firstSelected = index;
                lastSelected = index;
            }
            index++;
        }
        // Example: with segments 1 and 4 selected, first is 1 and last is 4, so 2 and 3 become
        // selected; with none selected both stay -1 and no index matches. Unchecking a middle
        // segment has no lasting effect, since it lies between the ends and is selected again.
        for (int i = 0; i < score.getSegments().size(); i++) {
            Segment s = score.getSegments().get(i);
            if (i >= firstSelected && i <= lastSelected)
                s.setSelected(true);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSegmentsChanged();
        }
    }

    public void setSelectionListener(SegmentSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.segment_selection_fragment, container, false);
        ButterKnife.bind(this, view);
        setupAdapter();
        return view;
    }
}
