/*
 * Shows the chord sheet of JellyApp.currentScore. onCreate fetches the score detail when its chord
 * text is empty, then onScoreLoaded hands the score to JniChordsManager. loadChords waits until
 * the text view has a width before asking the manager to parse. The result comes back through
 * onChordSelected(ReadableChord), which turns each chord mark into a clickable span and fills the
 * horizontal diagram strip. A tapped name is looked up among the parsed chords and opens a piano
 * or fretboard popup; each popup is created once and then reused. Pitch and instrument changes
 * rerun the parse, and the score and sound type survive recreation through the saved-state bundle.
 */
package com.calrevel.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Chord;
import com.calrevel.model.Line;
import com.calrevel.model.ReadableChord;
import com.calrevel.model.Score;
import com.calrevel.rest.api.ScoreDetailListener;
import com.calrevel.rest.api.ScoreDetailLoader;
import com.calrevel.ui.adapter.ChordsAdapter;
import com.calrevel.ui.score.ChordSelectListener;
import com.calrevel.ui.score.JniChordsManager;
import com.calrevel.ui.view.ChordPianoPopupView;
import com.calrevel.ui.view.ChordPianoTapListener;
import com.calrevel.ui.view.ChordPopupView;
import com.calrevel.ui.view.FretlightButton;
import com.calrevel.ui.view.InstrumentChoiceListener;
import com.calrevel.ui.view.OnChordSelectedListener;
import com.calrevel.ui.view.PopupTabChoice;
import com.calrevel.utils.FretlightManager;
import com.calrevel.utils.PremiumStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chord sheet of a score without tracks (JellyApp.currentScore). The native parser wraps the text
 * to the screen width, transposes it by the saved pitch and gives the diagrams of its chords for
 * the chosen instrument; a tap on a chord name opens its diagram popup.
 */
public class ChordsActivity extends BaseActivity implements ChordSelectListener, ScoreDetailListener,
        OnChordSelectedListener, ChordPianoTapListener, InstrumentChoiceListener {

    /**
     * Chord marks in the parsed lines, as in the score text: [=Am=] or [\Am\].
     */
    static final Pattern CHORD_MARK = Pattern.compile("\\[[=\\\\](.+?)[=\\\\]\\]");

    /**
     * Parses and plays the chords, and holds the pitch and sound type that changePitch,
     * updateInstrumentViews and onSaveInstanceState read back.
     */
    JniChordsManager chordManager;
    Score score;
    /**
     * Last parse result. It is null before the first result arrives and after a failed parse.
     * While it is null, changePitch ignores taps, selectSoundType only stores the type, and
     * findChord finds nothing.
     */
    ReadableChord readable;

    FrameLayout rootView;
    TextView textViewChords;
    TextView textViewPitch;
    Button buttonInstrument;
    RecyclerView recyclerChords;
    View progressBar;
    /**
     * Created on first use by showChord and added to rootView, then reused; null means the popup
     * has never been shown.
     */
    ChordPopupView chordPopup;
    ChordPianoPopupView pianoPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chords_activity);
        JellyApp.trackScreen(this, "chords");
        rootView = ButterKnife.findById(this, R.id.rootView);
        textViewChords = ButterKnife.findById(this, R.id.textViewChords);
        textViewPitch = ButterKnife.findById(this, R.id.textViewPitchLevel);
        buttonInstrument = ButterKnife.findById(this, R.id.buttonInstrument);
        recyclerChords = ButterKnife.findById(this, R.id.recyclerView);
        progressBar = ButterKnife.findById(this, R.id.progressBar);
        // The diagram strip scrolls sideways, one diagram after another.
        recyclerChords.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // LinkMovementMethod is what passes taps on the text to the ClickableSpans built in
        // onChordSelected.
        textViewChords.setMovementMethod(LinkMovementMethod.getInstance());
        // Ads and the premium promo are for free users only.
        ButterKnife.findById(this, R.id.adsCardView).setVisibility(PremiumStore.hasPaidAccess(this) ? View.GONE : View.VISIBLE);
        FretlightButton buttonFretlight = ButterKnife.findById(this, R.id.buttonFretlight);
        buttonFretlight.setVisibility(FretlightManager.isFretlightAvailable(this) ? View.VISIBLE : View.GONE);

        // Created before the saved state is read, so that the saved sound type can be applied to
        // it.
        chordManager = new JniChordsManager(this);
        if (savedInstanceState != null) {
            // The saved score replaces the shared field before score is read from it below, so a
            // recreated screen shows the score it saved.
            JellyApp.currentScore = savedInstanceState.getParcelable("score");
            // 0 is the default, which updateInstrumentViews shows as guitar.
            chordManager.setSoundType(savedInstanceState.getInt("soundType", 0));
        }
        buttonInstrument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap; the choice comes back through
                // onGuitarSelected, onUkuleleSelected or onPianoSelected.
                PopupTabChoice popup = new PopupTabChoice(ChordsActivity.this);
                popup.setListener(ChordsActivity.this);
                popup.showAsDropDown(v);
            }
        });
        ButterKnife.findById(this, R.id.buttonPitchLess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changePitch keeps the result within one octave, so a tap at the limit does
                // nothing.
                changePitch(-1);
            }
        });
        ButterKnife.findById(this, R.id.buttonPitchPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePitch(1);
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        score = JellyApp.currentScore;
        // Without a score there is nothing to show; the return skips the rest of the setup.
        if (score == null) {
            finish();
            return;
        }
        setTitle(score.getSongName());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(score.getArtistName());
        }
        if (TextUtils.isEmpty(score.getChords())) {
            // A score from a list holds no text yet: fetch the detail first.
            ScoreDetailLoader loader = new ScoreDetailLoader(this);
            loader.setListener(this);
            loader.loadScore(score);
        } else {
            // The score already carries its text, so no network call is needed.
            onScoreLoaded(score);
        }
    }

    @Override
    public void onScoreLoaded(Score loaded) {
        // Both paths of onCreate end here. The manager gets the score before the labels read its
        // pitch and sound type, and parsing starts last.
        score = loaded;
        chordManager.setScore(score);
        updateInstrumentViews();
        loadChords();
    }

    @Override
    public void onScoreDetailError(String message) {
        // The spinner stops because no parse will follow, and the loader's message takes the place
        // of the sheet.
        progressBar.setVisibility(View.GONE);
        textViewChords.setText(message);
    }

    /**
     * loadChords needs the text view's width, so it waits for the first layout.
     */
    void loadChords() {
        progressBar.setVisibility(View.VISIBLE);
        // A positive width means the view has been laid out, so the wrapping width is known.
        if (textViewChords.getWidth() > 0) {
            chordManager.loadChords(textViewChords, this);
        } else {
            // The listener fires on each layout pass and removes itself only once the width is
            // positive, so zero-width passes keep it waiting.
            textViewChords.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textViewChords.getWidth() > 0) {
                        textViewChords.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        chordManager.loadChords(textViewChords, ChordsActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void onChordSelected(ReadableChord result) {
        // The parse result can arrive after the screen has started closing; it is dropped then.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        readable = result;
        // A null result means the parse failed. readable is null as well now, so pitch taps are
        // ignored until a parse succeeds.
        if (result == null) {
            textViewChords.setText(R.string.Error_occured_during_lyrics_parsing);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Line line : result.getLines()) {
            // A line with null text is matched as an empty string.
            Matcher m = CHORD_MARK.matcher(line.getText() != null ? line.getText() : "");
            // last is the end of the previous mark. For "Hi [=Am=] you" the loop appends "Hi ",
            // then "Am" as a span, and moves last past the closing bracket; the tail " you" is
            // appended after the loop.
            int last = 0;
            while (m.find()) {
                text.append(line.getText(), last, m.start());
                // Group 1 is the chord name without its delimiters. Because the regex class allows
                // either delimiter, "[=Am\]" also matches.
                final String name = m.group(1);
                int start = text.length();
                text.append(name);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        showChord(name);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.blue_calrevel_dark));
                        ds.setFakeBoldText(true);
                    }
                }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                last = m.end();
            }
            // The rest of the line after the last mark, then a newline; a line with no marks is
            // copied whole because last stays 0.
            text.append(line.getText() != null ? line.getText().substring(last) : "").append('\n');
        }
        textViewChords.setText(text);
        // The diagram strip is for guitar and ukulele; piano chords only have keys.
        if (result.firstChordHasDiagram()) {
            recyclerChords.setVisibility(View.VISIBLE);
            // A new adapter is built on each parse so the diagrams follow the current sound type.
            recyclerChords.setAdapter(new ChordsAdapter(result.getChords(), chordManager.getSoundType()));
        } else {
            recyclerChords.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the popup of the named chord: the piano keys for piano, the diagram otherwise.
     */
    void showChord(String name) {
        // A name missing from the parsed chords opens nothing.
        Chord chord = findChord(name);
        if (chord == null) {
            return;
        }
        // When a chord has both, the piano keys win over the diagram.
        if (chord.hasPianoKeys()) {
            if (pianoPopup == null) {
                pianoPopup = ChordPianoPopupView.create(this);
                pianoPopup.setListener(this);
                rootView.addView(pianoPopup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            pianoPopup.setChord(chord);
            // Both popups open at the left edge, level with the top of the sheet.
            pianoPopup.showAt(0, textViewChords.getTop());
        } else if (chord.hasDiagram()) {
            if (chordPopup == null) {
                chordPopup = ChordPopupView.create(this);
                chordPopup.setListener(this);
                rootView.addView(chordPopup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            chordPopup.setChord(chord, chordManager.getSoundType());
            chordPopup.showAt(0, textViewChords.getTop());
            // Only the diagram branch lights the Fretlight, using the chord's guitar notes.
            FretlightManager.getInstance(this).playNotes(chord.getGuitarNotes());
        }
    }

    /**
     * Scans the parsed chords for the first whose name equals the tapped text exactly, case
     * included; returns null when there is no result or no chords.
     */
    Chord findChord(String name) {
        if (readable != null && readable.hasChords()) {
            for (Chord chord : readable.getChords()) {
                if (name.equals(chord.getName())) {
                    return chord;
                }
            }
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    void changePitch(int step) {
        // With the pitch at 12, a plus tap gives 13, which is rejected, so the pitch stays 12; -12
        // minus one is rejected the same way.
        int pitch = chordManager.getPitch() + step;
        // One octave either way, as in the learning settings; the score must have been set.
        if (readable != null && pitch >= -12 && pitch <= 12) {
            chordManager.setPitch(pitch);
            // The label shows the signed offset, for example "-3".
            textViewPitch.setText("" + pitch);
            // The text is parsed again so the chords come out transposed.
            loadChords();
        }
    }

    @SuppressLint("SetTextI18n")
    void updateInstrumentViews() {
        int type = chordManager.getSoundType();
        // 2 shows Piano, 1 shows Ukulele, and any other value shows Guitar.
        buttonInstrument.setText(type == 2 ? R.string.Piano : type == 1 ? R.string.Ukulele : R.string.Guitar);
        textViewPitch.setText("" + chordManager.getPitch());
    }

    void selectSoundType(int type) {
        chordManager.setSoundType(type);
        // Open popups still show the chord for the old instrument, so they close.
        hidePopups();
        if (readable != null) {
            updateInstrumentViews();
            loadChords();
        }
    }

    @Override
    public void onGuitarSelected() {
        selectSoundType(0);
    }

    @Override
    public void onUkuleleSelected() {
        selectSoundType(1);
    }

    @Override
    public void onPianoSelected() {
        selectSoundType(2);
    }

    @Override
    public void onChordSelected(Chord chord) {
        // Both chord callbacks, from the strip and from the piano popup, play the chord through
        // the manager.
        chordManager.playChord(chord);
    }

    @Override
    public void onPlayChord(Chord chord) {
        chordManager.playChord(chord);
    }

    void hidePopups() {
        if (chordPopup != null) {
            chordPopup.hide();
        }
        if (pianoPopup != null) {
            pianoPopup.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes any open popup; only a press with none open leaves the
        // screen.
        if ((chordPopup != null && chordPopup.isShowing()) || (pianoPopup != null && pianoPopup.isShowing())) {
            hidePopups();
        } else {
            super.onBackPressed();
            // The Fretlight lights are cleared once the screen is left.
            FretlightManager.getInstance(this).stopNotes();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreate when the screen is recreated.
        outState.putParcelable("score", score);
        outState.putInt("soundType", chordManager.getSoundType());
    }

    @Override
    protected void onDestroy() {
        // Playback stops before the activity is torn down.
        chordManager.stopSound();
        super.onDestroy();
    }
}
