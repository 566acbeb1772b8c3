/*
 * Supplies the profile screen's tabs through a FragmentPagerAdapter bound to the activity's
 * support fragment manager. Tab count, titles and the kind of fragment for each tab all come from
 * the ProfileDisplayer, asked together with the activity. The displayer therefore decides the page
 * layout, and this class only turns each kind code into a fragment.
 */
package com.calrevel.ui.adapter.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrevel.model.User;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.ui.fragment.LeakWatchingFragment;
import com.calrevel.ui.fragment.profile.BaseProfileFragment;
import com.calrevel.ui.fragment.profile.EditProfileFragment;
import com.calrevel.ui.fragment.profile.ProfileAlbumsFragment;
import com.calrevel.ui.fragment.profile.ProfileScoresFragment;
import com.calrevel.ui.fragment.profile.ProfileSongbooksFragment;
import com.calrevel.ui.fragment.profile.ProfileUsersFragment;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

    ProfileActivity activity;
    ProfileDisplayer displayer;

    public ProfilePagerAdapter(ProfileActivity p, ProfileDisplayer displayer) {
        super(p.getSupportFragmentManager());
        activity = p;
        this.displayer = displayer;
    }

    /**
     * Builds the page fragment for index i from the value displayer.getPageKind returns for it.
     */
    @Override
    public Fragment getItem(int i) {
        LeakWatchingFragment fragment;

        // Kind 0 casts the displayer to User, so that kind only works when the displayer is a
        // User. Kinds 1 and 2 build album and score pages. Kinds 4 and 5 build the same users
        // page, differing only by the typefollows bundle value, 1 or 2. Kind 6 builds songbooks,
        // and any other code, such as 3, falls back to a score page.
        switch(displayer.getPageKind(activity, i)) {
            case 0:
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                editProfileFragment.setUser((User) displayer);
                fragment = editProfileFragment;
                break;
            case 1:
                fragment = BaseProfileFragment.create(ProfileAlbumsFragment.class, i, displayer);
                break;
            case 2:
                fragment = BaseProfileFragment.create(ProfileScoresFragment.class, i, displayer);
                break;
            case 4:
                Bundle followersBundle = new Bundle();
                followersBundle.putInt("typefollows", 1);
                fragment = ProfileUsersFragment.createWithBundle(ProfileUsersFragment.class, i, displayer, followersBundle);
                break;
            case 5:
                Bundle followsBundle = new Bundle();
                followsBundle.putInt("typefollows", 2);
                fragment = ProfileUsersFragment.createWithBundle(ProfileUsersFragment.class, i, displayer, followsBundle);
                break;
            case 6:
                fragment = ProfileSongbooksFragment.create(ProfileSongbooksFragment.class, i, displayer);
                break;
            default:
                fragment = BaseProfileFragment.create(ProfileScoresFragment.class, i, displayer);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return displayer.getTabCount(activity);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // The title list must hold an entry for every index from 0 to getCount minus one.
        return displayer.getTabTitles(activity).get(i);
    }


}
