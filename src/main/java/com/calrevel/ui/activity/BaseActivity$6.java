/*
 * Dialog button handler that shows the premium congratulations dialog through the activity's
 * static accessor.
 */
package com.calrevel.ui.activity;

import android.content.DialogInterface;

class BaseActivity$6 implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    BaseActivity$6(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.accessShowCongratsDialog(this.activity);
    }
}
