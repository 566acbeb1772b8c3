/*
 * A dialog that lets the user pick a level for each instrument listed in a JSON asset and then
 * saves the picks. onCreateDialog builds an AlertDialog, creates an empty levels map and loads the
 * facet tree, pre-filling levels from the user's stored instruments, so setUser must be called
 * before the dialog is created for pre-filling to happen. Tapping a child, or a group with no
 * children, opens a three-row difficulty popup whose choice is written into levels. Done sends the
 * user and levels to UserService and to the listener, then closes the dialog. Skip closes it
 * without saving.
 */
package com.calrevel.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.calrevel.bass.R;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.rest.api.UserService;
import com.calrevel.rest.api.UserUpdateCallback;
import com.calrevel.utils.ErrorLogger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class InstrumentUserDialogFragment extends DialogFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, UserUpdateCallback {
    @Bind(android.R.id.list)
    ExpandableListView expandableListView;
    UserService presenter;
    Facet facet;
    /**
     * A missing key means no level is chosen. The value is the level, 1 to 3, picked in the
     * difficulty popup.
     */
    HashMap<FacetValue, Integer> levels;
    private FacetSelectionListener listener;
    private User user;

    /**
     * Every value at all three levels goes through restoreLevel before the tree is reshaped. For
     * example, subs A, B(B1, B2) and C(C1) become A, B, C1, and B keeps its own subs, which are
     * not shown. If anything fails, it is logged and no adapter is set, so the list stays empty.
     */
    private void loadFacets() {
        AssetManager assets = getActivity().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open(Facet.getInstrumentsFile());
            // The asset is read as UTF-8 into a JSON tree, which Gson then maps onto Facet.
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            facet = new Gson().fromJson(new JsonParser().parse(jsonReader), Facet.class);
            for (FacetValue value : facet.getFacetValues()) {
                restoreLevel(value);
                if (value.hasSubFacets()) {
                    // the last sub value that has its own sub values is flattened into this group
                    FacetValue toRemove = null;
                    for (FacetValue facetValue : value.getSubFacets().getFacetValues()) {
                        restoreLevel(facetValue);
                        if (facetValue.hasSubFacets()) {
                            for (FacetValue valueL3 : facetValue.getSubFacets().getFacetValues()) {
                                restoreLevel(valueL3);
                            }
                            toRemove = facetValue;
                        }
                    }
                    if (toRemove != null) {
                        value.getSubFacets().getFacetValues().remove(toRemove);
                        value.getSubFacets().getFacetValues().addAll(toRemove.getSubFacets().getFacetValues());
                    }
                }
            }
            expandableListView.setAdapter(new InstrumentUserDialogFragment$InstrumentLevelAdapter(this, facet));
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            // The stream is closed in finally, so it is released whether parsing succeeds or
            // throws.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    private void showLevelPopup(View anchor, final FacetValue facetValue) {
        // The popup is anchored to the tapped row and captures the value that row shows, so the
        // chosen level is stored under that key.
        final ListPopupWindow popupWindow = new ListPopupWindow(getActivity());
        popupWindow.setAdapter(new InstrumentDifficultyAdapter(this));
        popupWindow.setAnchorView(anchor);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Popup rows 0 to 2 are levels 1 to 3. Notifying the adapter of the change redraws the rows,
                // so the new color and icon appear.
                levels.put(facetValue, position + 1);
                popupWindow.dismiss();
                final InstrumentUserDialogFragment$InstrumentLevelAdapter adapter = (InstrumentUserDialogFragment$InstrumentLevelAdapter) expandableListView.getExpandableListAdapter();
                adapter.notifyDataSetChanged();
            }
        });
        popupWindow.show();
    }

    /**
     * Stored entries match the facet term regardless of case. When several entries match, the last
     * one wins because put overwrites. The levels map must already exist when this runs.
     */
    private void restoreLevel(FacetValue value) {
        if (user != null && user.hasInstruments()) {
            for (InstrumentLevel level : user.getInstrumentLevels()) {
                if(level.getInstrumentName().equalsIgnoreCase(value.getTerm())) {
                    levels.put(value, level.getLevel());
                }
            }
        }
    }

    @Override
    public void onUserUpdated(User user) {
        dismiss();
    }

    @Override
    public void onError(String error) {

    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setListener(FacetSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        FacetValue facetValue = ((FacetValue) expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition));
        showLevelPopup(v, facetValue);
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is created once per fragment, and its update listener is cleared in
        // onDestroy.
        presenter = new UserService(getActivity());
        presenter.setUpdateListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.instrument_user_dialog_fragment, null);
        ButterKnife.bind(this, view);
        // The map must exist before loadFacets, which writes restored levels into it. It is
        // created anew on each onCreateDialog, so picks are not carried into a recreated dialog.
        levels = new HashMap<>();
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setNegativeButton(R.string.Skip, null)
                .setPositiveButton(R.string.Done, null)
                .setView(view)
                .create();
        // The positive button exists only once the dialog is shown, so its listener is replaced
        // here. Replacing it stops the automatic dismiss and leaves closing to saveAndClose.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveAndClose();
                    }
                });
            }
        });
        loadFacets();
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        return dialog;
    }

    /**
     * Sends the update, tells the listener, then dismisses at once without waiting for
     * onUserUpdated.
     */
    final void saveAndClose() {
        presenter.updateInstruments(user, levels);
        if (listener != null) listener.onFacetsSelected(user, levels);
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.setUpdateListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        expandableListView.setOnChildClickListener(null);
        expandableListView.setOnGroupClickListener(null);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        boolean click = false;
        // Groups with children return false so the list expands or collapses them. A childless
        // group opens the popup and consumes the click.
        if (expandableListView.getExpandableListAdapter().getChildrenCount(groupPosition) == 0) {
            // group clickable
            FacetValue facetValue = ((FacetValue) expandableListView.getExpandableListAdapter().getGroup(groupPosition));
            showLevelPopup(v, facetValue);
            click = true;
        }
        return click;
    }
}
