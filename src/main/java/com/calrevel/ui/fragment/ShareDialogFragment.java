package com.calrevel.ui.fragment;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.ui.adapter.AppAdapter;
import com.calrevel.ui.adapter.AppChooserListener;

/**
 * Lists the apps that take a plain-text share and sends the score's share text to the one picked.
 */
public class ShareDialogFragment extends DialogFragment implements AppChooserListener {

    /**
     * Shows the dialog for the score. The score travels in the arguments, so the dialog survives
     * a configuration change.
     */
    public void share(Score score, FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        args.putParcelable("score", score);
        setArguments(args);
        show(fragmentManager, ShareDialogFragment.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Score score = getArguments().getParcelable("score");
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        AppAdapter adapter = new AppAdapter(score, getActivity().getPackageManager());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Share)
                .setView(recyclerView)
                .setNegativeButton(R.string.Cancel, null)
                .create();
    }

    /** The share itself is sent by the adapter; the dialog only closes. */
    @Override
    public void onAppSelected(ResolveInfo info) {
        dismiss();
    }
}
