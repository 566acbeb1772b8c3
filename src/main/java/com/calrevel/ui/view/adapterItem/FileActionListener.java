/*
 * Receives click and long-click events for a file shown in a view.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import java.io.File;

public interface FileActionListener {
    public void onFileClick(View view, File file);
    public void onFileLongClick(View view, File file);
}
