/*
 * A list row for one Segment showing its id, its duration in seconds, a check box and, when it has
 * a learning result, a success percentage. Tapping the row reports the segment as chosen and
 * tapping the box reports the wanted checked state, both through the SegmentCallback. The box
 * itself is put back, so the row shows the segment's state only when setSegment runs again.
 */
package com.calrevel.ui.learning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Segment;
import com.calrevel.ui.view.PercentageLearningView;

public class SegmentListItem extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    @Bind(android.R.id.text1) TextView textViewTitle;
    @Bind(android.R.id.text2) TextView textViewDuration;
    @Bind(android.R.id.checkbox) CheckBox checkBox;
    @Bind(R.id.percentageTextView) PercentageLearningView percentageTextView;
    Segment segment;
    SegmentCallback checkCallback;
    /**
     * Set only by the check box click, so onCheckedChanged ignores the toggle the click itself
     * makes and the setChecked calls in refreshState.
     */
    boolean userToggled = false;

    public SegmentListItem(Context context) {
        super(context);
    }

    public SegmentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refreshState() {
        textViewTitle.setSelected(segment.isSelected());
        checkBox.setChecked(segment.isSelected());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkCallback != null && userToggled) {
            // Example: an unchecked box is clicked, the click checks it (ignored), the click
            // handler toggles it back to unchecked, and this call sees isChecked false, so the
            // callback gets true, the state the user asked for.
            checkCallback.onSegmentChecked(segment, !isChecked);
            userToggled = false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the fields are bound here;
        // setSegment must not run before this.
        ButterKnife.bind(this);
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box; toggle back and report the change
                userToggled = true;
                checkBox.toggle();
            }
        });
        checkBox.setOnCheckedChangeListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCallback != null)
                    checkCallback.onSegmentSelected(segment);
            }
        });
    }

    public void setCheckCallback(SegmentCallback checkCallback) {
        this.checkCallback = checkCallback;
    }
    
    @SuppressLint("SetTextI18n")
    public void setSegment(Segment segment, int index, boolean animate) {
        this.segment = segment;
        textViewTitle.setText(segment.getId());
        // Duration is in milliseconds: 12500 shows as "12s" by integer division, and zero or a
        // negative value shows an empty label.
        textViewDuration.setText(segment.getDuration() > 0 ? segment.getDuration() / 1000 + "s" : "");
        refreshState();
        if (segment.hasLearningResult()) {
            percentageTextView.setVisibility(VISIBLE);
            // getTotal is scaled by 100 and truncated, so 0.756 becomes 75.
            int percentageOfSuccess = (int) (segment.getTotal() * 100.0);
            if (animate) {
                // Staggers rows by position: row 0 gets delay 0, row 3 gets 240.
                int delay = index * 80;
                percentageTextView.animateLevel(percentageOfSuccess, delay);
            } else
                percentageTextView.setLevel(percentageOfSuccess);
        } else {
            percentageTextView.setVisibility(INVISIBLE);
        }
    }
}
