/*
 * Hosts the preference screen as a PrefFragment placed in the container view. On closing it always
 * reports RESULT_OK to the caller and plays a fade-in, slide-out-bottom exit animation.
 */
package com.calrevel.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calrevel.bass.R;
import com.calrevel.ui.score.PrefFragment;

public class PrefActivity extends AppCompatActivity {


    @Override
    public void finish() {
        // The result must be set before finish, which hands it to the caller.
        setResult(RESULT_OK);
        super.finish();
        // overridePendingTransition must follow finish to replace the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pref_activity);
        PrefFragment preferenceFragment = new PrefFragment();
        // A fragment is added on every onCreate.
        getFragmentManager().beginTransaction().add(R.id.container, preferenceFragment).commit();
    }
}
