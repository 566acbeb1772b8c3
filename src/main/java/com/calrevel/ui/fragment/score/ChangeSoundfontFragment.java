/*
 * Shows a dialog listing the instruments read from a bundled JSON asset, with a search box that
 * filters the list. onCreateDialog inflates and binds the layout, sets a vertical layout manager,
 * starts the background load and attaches the search watcher. The load thread parses the asset
 * with Gson and installs an InstrumentAdapter on the UI thread, built with the current track. A
 * pick is then handled according to the user's display level.
 */
package com.calrevel.ui.fragment.score;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.events.BusProvider;
import com.calrevel.events.InstrumentTrackPair;
import com.calrevel.model.Track;
import com.calrevel.model.soundfont.Instrument;
import com.calrevel.model.soundfont.Instruments;
import com.calrevel.ui.adapter.InstrumentAdapter;
import com.calrevel.ui.adapter.OnInstrumentSelectListener;
import com.calrevel.ui.fragment.PricingFragment;
import com.calrevel.utils.PremiumStore;

import java.io.InputStream;
import java.io.InputStreamReader;

public class ChangeSoundfontFragment extends DialogFragment implements OnInstrumentSelectListener {



    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.buttonClear)
    ImageButton buttonClear;

    @Bind(R.id.editTexSearch)
    EditText editTextSearch;

    /**
     * Handed to the adapter and posted with the chosen instrument, so setTrack must run before the
     * dialog creates its views.
     */
    Track track;


    /**
     * The watcher also keeps the clear button in step with the field.
     */
    private void setupSearchFilter() {

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // INVISIBLE rather than GONE keeps the button's space, so the search field does
                // not shift as text appears.
                buttonClear.setVisibility(editable.toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                // The adapter is installed asynchronously by loadInstruments, so typing can happen
                // before it exists.
                if (recyclerView.getAdapter() != null) {
                    ((InstrumentAdapter) recyclerView.getAdapter()).setFilter(editable.toString());
                }
            }
        });

    }

    /**
     * Reads and parses the asset on a new thread, then uses runOnUiThread because the RecyclerView
     * may only be changed on the main thread.
     */
    private void loadInstruments() {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                AssetManager assetManager = ChangeSoundfontFragment.this.getActivity().getAssets();
                InputStream inputStream = null;
                try {
                    inputStream = assetManager.open("soundfont-id.json");
                    JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
                    JsonParser parser = new JsonParser();
                    // The stream is parsed into a JSON tree first, then Gson maps that tree onto
                    // Instruments.
                    JsonElement el = parser.parse(reader);
                    Gson gson = new Gson();
                    final Instruments instruments = gson.fromJson(el, Instruments.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InstrumentAdapter adapter = new InstrumentAdapter(track, instruments.getInstruments());
                            adapter.setListener(ChangeSoundfontFragment.this);
                            recyclerView.setAdapter(adapter);

                        }
                    });
                } catch (Exception e) {
                } finally {
                    // Runs after success or failure; errors from close are ignored.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }

            }
        });
        t.start();
    }

    public void setTrack(Track track){
        this.track = track;
    }

    /**
     * Logs the event for every level, then branches on the PremiumStore display level. Level 1
     * closes the dialog and posts the instrument-track pair on the bus. Level 5 closes the dialog
     * and opens the pricing popup for this feature. Any other level does nothing, so the dialog
     * stays open.
     */
    @Override
    public void onInstrumentSelected(Instrument i) {

        int userRole = PremiumStore.getDisplayLevel(getActivity());
        JellyApp.trackEvent(getActivity(),"soundfont changed");
        switch (userRole) {

            case 1: {
                this.dismiss();
                BusProvider.getInstance().post(new InstrumentTrackPair(i, track));
                break;
            }
            case 5: {
                this.dismiss();
                PricingFragment.showPopupForResource(getActivity(), getActivity().getSupportFragmentManager(), R.string.Change_soundfont);

                break;
            }
            default:
                break;

        }


    }

    /**
     * Emptying the field fires afterTextChanged, which hides this button and resets the adapter's
     * filter to the empty string.
     */
    @OnClick (R.id.buttonClear)
    public void onButtonClearClick(){
        editTextSearch.setText("");
    }


    /**
     * ButterKnife.bind must run before any bound field is touched, and the layout manager is set
     * before the adapter can arrive from the load thread.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The null root suits a view that is handed to the AlertDialog builder rather than to a
        // parent.
        View v = layoutInflater.inflate(R.layout.change_soundfont_fragment, null);
        ButterKnife.bind(this, v);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        loadInstruments();

        setupSearchFilter();

        // Passing a null listener to the negative button makes Cancel simply close the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Change_soundfont)
                .setView(v)
                .setNegativeButton(R.string.Cancel, null)
                .create();
        return dialog;

    }
}
