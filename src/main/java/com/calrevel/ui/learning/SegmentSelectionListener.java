package com.calrevel.ui.learning;

/**
 * Host callbacks of the segment picker: the selected segments changed, or its panel was closed.
 */
public interface SegmentSelectionListener {

	public void onSegmentsChanged();

	public void onSegmentPanelClosed();
}
