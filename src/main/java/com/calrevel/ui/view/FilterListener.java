/*
 * Callback that reports the Filter the user picked.
 */
package com.calrevel.ui.view;

import com.calrevel.model.Filter;

public interface FilterListener {
    void onFilterSelected(Filter filter);
}
