package com.calrevel.ui.activity;

import static org.junit.Assert.assertTrue;

import com.calrevel.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppTest {

    @Test
    public void showsTheTopListsThatTheBackendServes() throws Exception {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("top lists", () -> activity.topAdapter.getItemCount() > 2);
    }
}
