package com.calrevel.ui.learning;

/**
 * Host callbacks of the track picker: its panel was closed, or the active tracks changed.
 */
public interface TrackSelectionListener {

	public void onTrackPanelClosed();

	public void onTracksChanged();
}
