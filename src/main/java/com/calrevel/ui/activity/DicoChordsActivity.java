/*
 * Shows a chord dictionary: the user picks a tonale and an optional chord type, and a native
 * parser returns the voicings for the current instrument. parseSelectedChordAsync reads
 * tonaleIndex, typeIndex and instrument, and calls parseChord on a new thread. onChordDataReceived
 * then decodes the bytes into the shared chords list, fixed-width text for guitar and ukulele or a
 * JSON note array for piano, and posts showChords to the main thread. showChords fills the chord
 * pager and updates the indicator and the sound button. The chords on screen are played through
 * JniChordsManager and sent to a Fretlight device through FretlightManager. Instrument and
 * selection indices survive recreation through onSaveInstanceState and onCreate.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.events.EventBus;
import com.calrevel.events.BecomePremiumEvent;
import com.calrevel.model.Chord;
import com.calrevel.rest.api.HistoryService;
import com.calrevel.ui.adapter.OptionAdapter;
import com.calrevel.ui.adapter.OnOptionSelectedListener;
import com.calrevel.ui.score.JniChordsManager;
import com.calrevel.ui.view.CirclePageIndicator;
import com.calrevel.ui.view.FretlightButton;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.ErrorLogger;
import com.calrevel.utils.FretlightManager;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class DicoChordsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Takes the chord name, the tonale followed by the type name, and an instrument code. It
     * returns the raw bytes that onChordDataReceived decodes as UTF-8.
     */
    public native byte[] parseChord(String chord,int instrument);

    static {
        // Both native libraries are loaded when the class is initialized, so parseChord can be
        // called from any instance.
        System.loadLibrary("skia_android");
        System.loadLibrary("Jellyscorepp");
    }
    HistoryService restClient;

    /**
     * Each instrument handler marks only its own button as selected, switches the instrument code
     * used by both sound and parsing, and then parses the current selection again.
     */
    @OnClick(R.id.buttonGuitar) public void onButtonGuitarClick() {
        buttonGuitar.setSelected(true);
        buttonPiano.setSelected(false);
        buttonUkulele.setSelected(false);
        instrument = 0;
        chordManager.setSoundType(instrument);
        parseSelectedChordAsync();
    }
    @OnClick(R.id.buttonPiano) public void onButtonPianoClick() {
        buttonGuitar.setSelected(false);
        buttonPiano.setSelected(true);
        buttonUkulele.setSelected(false);
        instrument = 2;
        chordManager.setSoundType(instrument);
        parseSelectedChordAsync();
    }

    @Override
    public void onPageSelected(int state) {
    }

    @OnClick(R.id.buttonUkulele) public void onButtonUkuleleClick() {
        buttonGuitar.setSelected(false);
        buttonPiano.setSelected(false);
        buttonUkulele.setSelected(true);
        instrument = 1;
        chordManager.setSoundType(instrument);
        parseSelectedChordAsync();

    }
    @OnClick(R.id.buttonSound) public void onButtonSoundClick() {
                // The guard keeps get() from running on a list that is missing or empty. The
                // pager's current item is used as the index into chords because showChords builds
                // the pager adapter from that same list.
                if ((chords != null) && (chords.size() > 0)) {
                    warnIfMusicVolumeIsZero();
                    Chord chord = chords.get(viewPagerChords.getCurrentItem());
                    chordManager.playChord(chord);
                }
            }

    JniChordsManager chordManager;

    @Bind(R.id.buttonContainer)  View buttonContainer;

    @Bind(R.id.viewPagerTonale) RecyclerView recyclerTonale;
    @Bind(R.id.viewPagerType)  RecyclerView recyclerType;
    @Bind(R.id.viewPagerChords)  ViewPager viewPagerChords;
    @Bind(R.id.pagerIndicator) CirclePageIndicator pagerIndicator;
    private GoogleApiClient googleApiClient;
    Uri indexUri;
    @Bind(R.id.buttonPiano)  Button buttonPiano;
    @Bind(R.id.buttonGuitar) Button buttonGuitar;
    @Bind(R.id.buttonUkulele)  Button buttonUkulele;
    @Bind(R.id.buttonSound)  ImageButton buttonSound;
    @Bind(R.id.stubMaskPremium) View viewMaskPremium;
    @Bind(R.id.buttonFretlight) FretlightButton buttonFretlight;
    int tonaleIndex = 0;
    int typeIndex = -1;

    Handler mainHandler;
    /**
     * These codes are shared with parseChord, setSoundType and getChordTextWidth, and saved under
     * "instrument".
     */
    int instrument = 0; // 0 gitar 1 ukulele 2piano
    String[] tonaleNames;
    String[] typeNames;
    // Chords parsed for the current selection
    ArrayList<Chord> chords;

    /**
     * Build the array of chords for the current instrument
     */


    private void buildChordsFromText(String strData) {
        // Width per chord, for example guitar 13. Data of 39 characters gives n = 3 chords taken
        // from [0,13), [13,26) and [26,39). A trailing remainder shorter than one width is
        // dropped.
        int id = getChordTextWidth();
        int n = strData.length() / id;
        chords = new ArrayList<Chord>();
        String tonale = tonaleNames[tonaleIndex];
        // typeIndex -1 means no type was chosen, so the chord name is the tonale alone.
        String typeName = typeIndex >= 0 ? typeNames[typeIndex] : "";

        for (int i = 0; i < n; ++i) {
            Chord chord = new Chord(tonale + typeName, strData.substring(i * id, i * id + id), 0);
            chords.add(chord);
        }
    }
    private void buildChordsFromJson(String strData) {
        // The JSON is a single array of notes making one chord
        Collection<Integer> notes;
        // The anonymous TypeToken subclass keeps the generic type Collection<Integer> at runtime,
        // so Gson can build integer elements.
        Type type = new TypeToken<Collection<Integer>>(){}.getType();
        Gson gson = new Gson();
        notes = gson.fromJson(strData,type);
        chords = new ArrayList<Chord>();
        String tonale = tonaleNames[tonaleIndex];
        String typeName = typeIndex >= 0 ? typeNames[typeIndex] : "";
        // The whole array becomes a single chord, for example "[48,52,55]" gives one chord with
        // the notes 48, 52 and 55. The piano pager therefore never has more than one page.
        Integer[] tmp = new Integer[notes.size()];
        notes.toArray(tmp);
        Chord chord = new Chord(tonale + typeName, tmp);
        chords.add(chord);

    }

    private void applyAppInstrument() {
        // Piano, guitar or ukulele chords?
        switch ("bass") {
            case "guitar":
                instrument = 0;
                buttonContainer.setVisibility(View.GONE);
                break;

            case "ukulele":
                instrument = 1;
                buttonContainer.setVisibility(View.GONE);
                break;

            case "piano":
                instrument = 2;
                buttonContainer.setVisibility(View.GONE);
                break;
        }
        chordManager.setSoundType(instrument);
    }

    /**
     * Just fill those two lists and install some (annoying) listeners
     * <ul>
     * <li>One list for the tonale</li>
     * <li>One list for the type of chords</li>
     * </ul>
     * <p/>
     * User will have to select a tonale and maybe define an option type.
     */
    private void setUpOptionLists() {

            // On a tablet in landscape both option lists are laid out vertically, otherwise
            // horizontally.
            final boolean wrapContent = DimensionUtils.isTablet(this) && DimensionUtils.isLandscape(this);
            recyclerTonale.setLayoutManager(new LinearLayoutManager(this, wrapContent ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
            final OptionAdapter tonaleAdapter = new OptionAdapter(getResources().getStringArray(R.array.dico_chords_tonale_array), R.layout.dico_chords_note_tonale_item);
            tonaleAdapter.setSelectFirst(true);
            tonaleAdapter.setSelectedIndex(tonaleIndex);
            recyclerTonale.setAdapter(tonaleAdapter);
            final OptionAdapter typeAdapter = new OptionAdapter(getResources().getStringArray(R.array.dico_chords_types_array), R.layout.dico_chords_note_tonale_item);
            recyclerType.setLayoutManager(new LinearLayoutManager(this, wrapContent ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
            typeAdapter.setSelectedIndex(typeIndex);
            recyclerType.setAdapter(typeAdapter);
            tonaleAdapter.setListener(new OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int position, String option, boolean selected) {

                    // Deselecting a tonale falls back to index 0, so a tonale is always chosen.
                    // The loop clears the highlight from every other laid-out child and, on
                    // deselection, highlights position 0 again. Only children currently attached
                    // to the RecyclerView are updated.
                    tonaleIndex = selected ? position : 0;
                    for (int i = 0; i < recyclerTonale.getChildCount(); i++) {
                        View child = recyclerTonale.getChildAt(i);
                        int childPos = recyclerTonale.getChildAdapterPosition(child);
                        if (childPos != position) {
                            child.setSelected(false);
                        }
                        if (childPos == 0 && !selected) {
                            child.setSelected(true);
                        }
                    }
                    parseSelectedChordAsync();
                }
            });
            typeAdapter.setListener(new OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int position, String option, boolean selected) {
                    // Unlike the tonale, deselecting a type leaves no type chosen (-1), which
                    // drops the suffix from the chord name.
                    typeIndex = selected ? position : -1;
                    for (int i = 0; i < recyclerType.getChildCount(); i++) {
                        View child = recyclerType.getChildAt(i);
                        int childPos = recyclerType.getChildAdapterPosition(child);
                        if (childPos != position) {
                            child.setSelected(false);
                        }
                    }
                    parseSelectedChordAsync();
                }
            });


    }

    @Override public void onPageScrollStateChanged(int positionOffsetPixels) {

    }
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll callback, so the Fretlight receives the current page's chord
        // again and again while the user swipes.
        if (chords != null && !chords.isEmpty()) {
            Chord chord = chords.get(viewPagerChords.getCurrentItem());
            FretlightManager.getInstance(this).playNotes(chord.getGuitarNotes());
        }
    }

    // Called from the parsing thread with the native result
    public void onChordDataReceived(byte[] result)
    {
        // This runs on the worker thread started by parseSelectedChordAsync. chords is rebuilt
        // here, and all view work is posted to mainHandler.
        String strResult = "";
        boolean error = true;
        try {
            // Double quotes are removed before either builder runs, so the JSON path receives the
            // array without surrounding string quotes. The format is picked from the instrument
            // value read at this moment.
            strResult = new String(result, "UTF-8");
            strResult = strResult.replace("\"", "");
            if(instrument==2){
                buildChordsFromJson(strResult);
            }
            else{
                buildChordsFromText(strResult);
            }
            // error stays true only when the UTF-8 decoding throws, and in that case the pager is
            // emptied on the main thread.
            error = false;
        }


        catch (UnsupportedEncodingException e) {
            ErrorLogger.log(e);

        }
        if(error) {
            mainHandler.post(new Runnable() {
            @Override public void run() {
                viewPagerChords.setAdapter(null);
                    }
            });
        }
        else{

            mainHandler.post(new Runnable(){
                @Override public void run() {
                    // showChords reads chords and touches views, so it has to run on the
                    // main thread.
                    showChords();
                }
            });
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // The Fretlight notes are stopped after the default back handling, so the device does not
        // keep showing the last chord.
        FretlightManager.getInstance(this).stopNotes();
    }

    /**
     * Delivered through the event bus this activity joins in onCreate and leaves in onDestroy.
     */
    @Subscribe public void onBecomePremiumEvent(BecomePremiumEvent e) {
        hidePremiumMask();

    }

    @OnClick(R.id.buttonPremiumOneMonth) public void onButtonOneMonthClick() {
        JellyApp.trackEvent(this,"purchase dico chords");
        if (getIabHelper().isInitialized()) {
            // 3290 is the request code of the purchase
            getIabHelper().launchPurchase(this, PremiumStore.pickPremiumPlan(this), 3290, this);
        } else {
            // If in-app billing is not ready yet, the user only gets a toast and no purchase
            // starts.
            Toast.makeText(this, R.string.in_app_is_not_initialized_yet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Order matters here. The layout is set before the views are bound, the name arrays and
     * restored indices exist before the first parse, and mainHandler is created before any parse
     * can post a result.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        setContentView(R.layout.activity_dico_chords);
        JellyApp.trackScreen(this, "chords_dictionnary");
        restClient = new HistoryService(this);
        // Views must be bound before applyAppInstrument and setUpOptionLists use them.
        ButterKnife.bind(this);
        // Bound to the main looper so the parsing thread can post view updates.
        mainHandler = new Handler(Looper.getMainLooper());
        chordManager = new JniChordsManager(this);
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();
        // The name arrays are loaded before parseSelectedChordAsync indexes them with the restored
        // indices.
        tonaleNames = getResources().getStringArray(R.array.dico_chords_tonale_array);
        typeNames = getResources().getStringArray(R.array.dico_chords_types_array);
        if (savedInstanceState != null) {
            // The keys match those written in onSaveInstanceState. The defaults 0 and -1 mean the
            // first tonale with no type.
            instrument = savedInstanceState.getInt("instrument", 0);
            chordManager.setSoundType(instrument);
            tonaleIndex = savedInstanceState.getInt("tonale", 0);
            typeIndex = savedInstanceState.getInt("type", -1);
        }
        applyAppInstrument();

        parseSelectedChordAsync();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Dico_chords);
        // Access level 1 removes the premium mask at once. Other levels keep it until a
        // BecomePremiumEvent fades it out.
        if (PremiumStore.getAccessLevel(this) == 1) {
            viewMaskPremium.setVisibility(View.GONE);
            JellyApp.trackEventWithProperties(this, "view chordinder", new String[][] { { "improve visibility", "no" } });
        } else {
            JellyApp.trackEventWithProperties(this, "view chordinder", new String[][] { { "improve visibility", "yes" } });
        }
        viewPagerChords.addOnPageChangeListener(this);

        // The Fretlight button is shown only when FretlightManager reports a device as available.
        buttonFretlight.setVisibility(FretlightManager.isFretlightAvailable(this) ? View.VISIBLE : View.GONE);

        setUpOptionLists();
    }
    @Override protected void onDestroy() {
        // Leaving the event bus first stops premium events from reaching an activity that is being
        // torn down.
        EventBus.getInstance().unregister(this);
        chordManager.stopSound();
        super.onDestroy();
    }
    /**
     * Only the home button is handled, by navigating up. Any other item returns false without
     * calling the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return false;
    }
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("instrument", instrument);
        outState.putInt("tonale", tonaleIndex);
        outState.putInt("type", typeIndex);
    }
    @Override protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    /**
     * Get the number of characters that encode one chord for the current instrument.
     *
     * @return the length of one chord in the parsed data.
     */
    private int getChordTextWidth() {
        // Returns 13 for guitar and 9 for ukulele. Any other code, piano included, gets 0. That is
        // never used as a divisor, because onChordDataReceived sends piano data to the JSON
        // builder instead.
        switch (instrument) {
            case 0:
                return 13;

            case 1:
                return 9;
        }

        return 0;
    }

    final void parseSelectedChordAsync() {
        // The names are looked up on the calling thread. instrument, however, is read inside the
        // new thread when it runs. Every call starts a fresh thread, and nothing stops or orders
        // earlier ones.
        final String tonale = tonaleNames[tonaleIndex];
        final String typeName = typeIndex >= 0 ? typeNames[typeIndex] : "";
        new Thread(new Runnable() {
            @Override public void run() {

                byte[] value = parseChord(tonale+typeName,instrument);
                onChordDataReceived(value);
            }
        }).start();

    }

    final void showChords() {
        // reset adapter with the parsed chords
        viewPagerChords.setAdapter(new ChordPagerAdapter(this, chords));
        pagerIndicator.setViewPager(viewPagerChords);
        pagerIndicator.setCurrentItem(0);
        {
            // The page dots are shown only when there is more than one chord to swipe through.
            pagerIndicator.setVisibility(chords.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
        // hide or show sound
        if (chords.isEmpty()) {
            // The animation starts only when the button is exactly at full scale, or exactly at 0
            // for the scale-up. Repeated calls in a state that is already reached therefore do
            // nothing.
            if (buttonSound.getScaleX() == 1.0f) {
                ViewUtils.animateScale(buttonSound, 1.0f, 0);
            }
        } else {
            if (buttonSound.getScaleX() == 0) {
                ViewUtils.animateScaleUp(buttonSound, 0);
            }
        }
        // send the first chord's notes to the Fretlight
        if (!chords.isEmpty()) {
            // The first chord is sent because the pager was just reset to page 0.
            FretlightManager.getInstance(this).playNotes(chords.get(0).getGuitarNotes());
        }
    }
    public void warnIfMusicVolumeIsZero() {
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only the music stream's volume is checked, since a zero volume there would make the
        // chord playback silent.
        int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume == 0) {
            Toast.makeText(this, getString(R.string.volume_is_set_to_zero), Toast.LENGTH_LONG).show();
        }
    }

    private void hidePremiumMask() {
        final View v = viewMaskPremium;
        // The fade is skipped if the mask is missing or already hidden. It runs for 400 ms down to
        // zero alpha, and the view is made INVISIBLE only when the animation ends.
        if ((v != null) && (v.getVisibility() == View.VISIBLE)) {
            v.animate().alpha(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    v.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    @Override protected void onStop() {
        super.onStop();

        // viewEnd is reported only when indexUri has been set. The client is disconnected on every
        // stop, balancing the connect in onStart.
        if (indexUri != null) {
            AppIndex.AppIndexApi.viewEnd(googleApiClient, this, indexUri);
        }
        googleApiClient.disconnect();
    }

}
