/*
 * A single callback that gives the implementer the selected user.
 */
package com.calrevel.ui.fragment;

import com.calrevel.model.User;

public interface UserSelectionListener {
    void onUserSelected(User user);
}
