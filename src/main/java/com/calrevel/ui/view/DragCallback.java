package com.calrevel.ui.view;

import android.support.v4.widget.ViewDragHelper;

/**
 * The callbacks through which a DragHelper asks its view which children may be dragged, where
 * they may go, and tells it where they went.
 */
public abstract class DragCallback extends ViewDragHelper.Callback {
}
