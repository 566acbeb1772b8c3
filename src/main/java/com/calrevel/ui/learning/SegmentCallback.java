/*
 * Receives selection and check changes from segment rows in the list.
 */
package com.calrevel.ui.learning;

import com.calrevel.model.Segment;

public interface SegmentCallback {

	public void onSegmentSelected(Segment segment);

	public void onSegmentChecked(Segment segment, boolean checked);
}
