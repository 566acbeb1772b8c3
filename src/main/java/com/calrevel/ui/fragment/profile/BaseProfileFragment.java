/*
 * Shared base for the profile tab fragments. A factory builds a subclass by reflection and packs
 * the tab position, the displayer and an optional extra bundle into the fragment arguments, which
 * onCreate reads back. The position also survives recreation through saved state, while the
 * displayer is re-read from the arguments on every onCreate. Subclasses get the bound list, text
 * and progress views in onViewCreated and report through the show and hide helpers.
 * notifyContentLoaded and notifyContentFailed drive the hosting ProfileActivity's bottom progress,
 * and showError chooses inline text or a toast depending on whether the list already has content.
 */
package com.calrevel.ui.fragment.profile;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.ui.fragment.LeakWatchingFragment;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.ViewUtils;

public class BaseProfileFragment extends LeakWatchingFragment {

    /**
     * Read from the arguments under "profil" in onCreate, so it is null until then.
     */
    ProfileDisplayer displayer;
    protected int position;

    @Bind(android.R.id.progress) protected CircularProgressBar progressBar;
    @Bind(R.id.text) protected TextView textView;
    @Bind(android.R.id.list) RecyclerView recyclerView;

    /**
     * Same as createWithBundle with no extra bundle.
     */
    public static BaseProfileFragment create(Class clazz, int position,
            ProfileDisplayer displayer) {
        return createWithBundle(clazz, position, displayer, null);
    }

    /**
     * The class must be a BaseProfileFragment subclass with an accessible no-argument constructor.
     * The extra bundle may be null; it is stored under "bundle", where a subclass can read it
     * through getArguments().getBundle.
     */
    public static BaseProfileFragment createWithBundle(Class c, int position,
            ProfileDisplayer displayer, Bundle bundle) {
        BaseProfileFragment profileShowingFragment = null;
        try {
            profileShowingFragment = (BaseProfileFragment) c.newInstance();
        } catch (java.lang.InstantiationException e) { // not Fragment's nested class of that name
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("profil", displayer);
        args.putBundle("bundle", bundle);
        profileShowingFragment.setArguments(args);
        return profileShowingFragment;
    }

    public void showProgress() {
        ViewUtils.show(progressBar);
    }

    public void hideProgress() {
        ViewUtils.hide(progressBar);
    }

    public void showText(String text) {
        textView.setText(text);
        ViewUtils.show(textView);
    }

    /**
     * Shows the activity's bottom progress while another page loads. The null check skips this
     * when the fragment is detached, and the cast assumes the host is a ProfileActivity.
     */
    public void notifyContentLoaded() {
        if (getActivity() != null) {
            ProfileActivity profileActivity = (ProfileActivity) getActivity();
            profileActivity.showBottomProgress();
        }
    }

    /**
     * With no adapter yet the list shows nothing, so the error replaces the content as inline
     * text. Once items are shown, a long toast leaves them visible.
     */
    public void showError(String error) {
        if (recyclerView.getAdapter() == null) {
            showText(error);
        } else {
            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the activity's bottom progress. The album, score and user tabs call this after each
     * result, whether it succeeded or failed.
     */
    public void notifyContentFailed() {
        if (getActivity() != null) {
            ProfileActivity profileActivity = (ProfileActivity) getActivity();
            profileActivity.hideBottomProgress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority, so a recreated fragment keeps its position; on first
        // creation the value comes from the arguments.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        } else {
            position = getArguments().getInt("position");
        }
        displayer = getArguments().getParcelable("profil");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields stay null until this runs, so subclasses call super first before they
        // use recyclerView or the other views.
        ButterKnife.bind(this, view);
    }


}
