/*
 * Callback for an artist filter being selected or removed, each call passing that filter.
 */
package com.calrevel.ui.view;

import com.calrevel.model.ArtistFilter;

public interface ArtistFilterListener {

    public void onArtistFilterSelected(ArtistFilter filter);
    public void onArtistFilterRemoved(ArtistFilter filter);

}
