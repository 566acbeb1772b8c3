/*
 * Draws a piano keyboard and highlights the keys of a Chord. setChord stores the chord's key
 * indexes and requests a redraw. onDraw paints a white background and fills the highlighted white
 * keys. It then draws separators and plain black keys octave by octave, and last repaints the
 * highlighted black keys on top. Key width comes from onSizeChanged, which splits the width into
 * 14 white keys.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calrevel.model.Chord;

public class PianoChordView extends View {

    private Chord chord;
    float keyWidth;
    /**
     * Octaves drawn by onDraw, each seven white keys wide.
     */
    int octaveCount = 4;

    int highlightColor = 0xFF00A4FD;
    float strokeWidth;

    Paint blackKeyPaint;
    Paint highlightPaint;
    Paint outlinePaint;
    Paint separatorPaint;

    /**
     * Semitone indexes counted from 0; null draws no highlights.
     */
    Integer[] notes;

    public PianoChordView(Context context) {
        super(context);
        initPaints();
    }

    public PianoChordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PianoChordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private float drawOctave(Canvas canvas, float initialX) {

        // draw separators
        for (int i = 0; i <= 7; i++) {
            // Eight thin bars, one on each white-key edge from 0 to 7 key widths, each centred on
            // its edge.
            canvas.drawRect(initialX + (i * keyWidth - strokeWidth / 2), 0,
                    initialX + (i * keyWidth + strokeWidth / 2), getMeasuredHeight(), separatorPaint);
        }

        // draw black keys (skip 3 and 7)
        for (int i = 1; i <= 7; i++) {
            // Boundaries 3 and 7 (E-F and B-C) get no black key, leaving the groups of two and
            // three; each black key is two thirds of a key wide and 66% of the height.
            if (i == 3 || i == 7) {
                continue;
            }
            canvas.drawRect(initialX + (i * keyWidth) - keyWidth / 3, 0,
                    initialX + (i * keyWidth) + keyWidth / 3, getMeasuredHeight() * 0.66f, blackKeyPaint);
        }
        // Returns the x where the next octave starts.
        return initialX + (7 * keyWidth);
    }

    private void initPaints() {
        blackKeyPaint = new Paint();
        blackKeyPaint.setColor(Color.BLACK);

        separatorPaint = new Paint();
        separatorPaint.setColor(Color.LTGRAY);

        highlightPaint = new Paint();
        highlightPaint.setColor(highlightColor);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(1f * Resources.getSystem().getDisplayMetrics().density);
    }

    private void drawHighlights(Canvas canvas) {
        if (notes != null) {
            for (int i = 0; i < notes.length; i++) {
                int n = notes[i];
                if (isWhiteKey(n)) {
                    // Maps a white semitone to its white-key column: 5 gives ceil(2.5) = 3. The +1
                    // past 11 shifts the second octave into place, so 12 gives 6 + 1 = 7 and 17
                    // gives 9 + 1 = 10.
                    int offset = (int) Math.ceil(((double) n) / 2);
                    if (n > 11) offset += 1;
                    // Inset by half a stroke on each side so the separators stay visible over the
                    // fill.
                    canvas.drawRect(offset * keyWidth + strokeWidth / 2, 0,
                            offset * keyWidth + keyWidth - strokeWidth / 2, getMeasuredHeight(), highlightPaint);
                }
            }
        }
    }

    private void initSizes() {
        strokeWidth = 1f * Resources.getSystem().getDisplayMetrics().density;
        // Fourteen white keys, two octaves, span the view's width.
        keyWidth = ((float) getWidth()) / 14;
    }

    private void drawBlackKeys(Canvas canvas) {
        if (notes != null) {
            for (int i = 0; i < notes.length; i++) {
                int n = notes[i];
                if (isBlackKey(n)) {
                    // A black semitone sits on the edge after its lower white key: 1 gives column
                    // 1, 6 gives 3 + 1 = 4, and 13 gives 6 + 1 + 1 = 8.
                    int offset = n / 2;
                    offset += 1;
                    if (n > 11) offset += 1;
                    // The fill is followed by a white outline that starts 1dp above the top, so no
                    // outline line shows along the top edge.
                    canvas.drawRect(offset * keyWidth - keyWidth / 3, 0,
                            offset * keyWidth + keyWidth / 3, getMeasuredHeight() * 0.66f, highlightPaint);

                    //outline stroke
                    canvas.drawRect(offset * keyWidth - keyWidth / 3, -1f * Resources.getSystem().getDisplayMetrics().density,
                            offset * keyWidth + keyWidth / 3, getMeasuredHeight() * 0.66f, outlinePaint);
                }
            }
        }
    }

    public boolean isBlackKey(int pianoIndex) {
        // Reduces the index to one octave, where 1, 3, 6, 8 and 10 are the sharps of a C-based
        // octave; a negative index leaves a negative remainder, which never matches, so it counts
        // as white.
        pianoIndex %= 12;
        return pianoIndex == 1
                || pianoIndex == 3
                || pianoIndex == 6
                || pianoIndex == 8
                || pianoIndex == 10;
    }

    public boolean isWhiteKey(int pianoIndex) {
        return !isBlackKey(pianoIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);

        float initialX = 0;
        // Highlights go before the octaves so the separators and black keys are painted over the
        // white-key fills.
        drawHighlights(canvas);
        for (int i = 0; i < octaveCount; i++) {
            initialX = drawOctave(canvas, initialX);
        }
        // Highlighted black keys go last, covering the plain black keys.
        drawBlackKeys(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        initSizes();

    }

    public void setChord(Chord chord) {
        this.chord = chord;

        // A null chord throws here; only the key indexes are used for drawing.
        notes = chord.getPianoKeyIndexes();
        invalidate();
    }
}
