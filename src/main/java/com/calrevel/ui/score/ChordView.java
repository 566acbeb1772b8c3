/*
 * Draws a chord diagram in three layers: a nut with four fret lines, vertical strings (four for
 * instrument type 1, six otherwise), then the marks from the Chord. Those marks are hollow circles
 * or crosses above the nut for open or muted strings, filled dots with finger numbers, rounded
 * barre bars, and a base fret number to the left. computeLayout derives every size from the view
 * height; onSizeChanged and setChord call it, and onDraw only reads the results. The draw methods
 * share linePaint, so each one sets the style and stroke it needs before drawing.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calrevel.bass.R;
import com.calrevel.model.Chord;
import com.calrevel.model.FingerBar;
import com.calrevel.utils.DimensionUtils;

public class ChordView extends View {

    Paint linePaint;
    Paint labelPaint;
    Paint fretNumberPaint;
    /**
     * These sizes are in pixels and stay zero until computeLayout runs, so anything drawn before
     * the first layout collapses to nothing.
     */
    float fretboardWidth;
    float fretboardHeight;
    float strokeWidth;
    float nutHeight;
    float stringSpacing;
    float fretSpacing;
    float topMargin;
    float dotRadius;

    // 1 is bass, anything else is guitar
    int instrumentType = 0;

    Chord chord;

    public ChordView(Context context) {
        super(context);
        initPaints();
    }

    public ChordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ChordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Uses instrument type 0, which gives six strings.
     */
    public ChordView(Context context, Chord chord) {
        this(context, chord, 0);
    }

    /**
     * Stores the chord directly, so the computeOffset and nut-height step in setChord does not run
     * for this constructor.
     */
    public ChordView(Context context, Chord chord, int type) {
        super(context);
        this.instrumentType = type;
        this.chord = chord;
        initPaints();
    }

    private void initPaints() {
        // Stroke and nut thickness are converted from dp here; setChord may later replace
        // nutHeight.
        strokeWidth = DimensionUtils.dpToPx(getContext(), 2);
        nutHeight = DimensionUtils.dpToPx(getContext(), 3);
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.blue_calrevel_dark));
        linePaint.setStrokeWidth(strokeWidth);
        labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);
        fretNumberPaint = new Paint();
        fretNumberPaint.setColor(getResources().getColor(R.color.blue_calrevel_dark));
    }

    /**
     * Barres are drawn first and then note dots on top. String index i equals the character
     * position in getFrets, so a fingerings string, when present, must be at least as long as the
     * frets string.
     */
    private void drawChord(Canvas canvas) {
        if (chord == null) {
            return;
        }
        String diagram = chord.getDiagram();
        if (diagram == null) {
            return;
        }

        String chars = chord.getFrets();
        FingerBar fingerBar = chord.computeFirstFingerBar();
        if (fingerBar != null) {
            drawBarre(canvas, fingerBar);
        }
        FingerBar secondFingerBar = chord.computeSecondFingerBar();
        if (secondFingerBar != null) {
            drawBarre(canvas, secondFingerBar);
        }

        for (int i = 0; i < chars.length(); i++) {
            String character = chars.substring(i, i + 1);
            switch (character) {
                case "0":  //string is open - draw circle
                    drawOpenString(canvas, i);
                    break;
                case "x":  //sring is muted
                    drawMutedString(canvas, i);
                    break;
                // A quote still uses up a string position, so the characters after it shift one
                // string to the right.
                case "\"": //quote characters are skipped
                    break;
                default:
                    String fingerings = chord.getFingerings();
                    String finger = "";
                    if (fingerings != null) {
                        finger = fingerings.substring(i, i + 1);
                    }
                    int fret = Chord.parseNote(character);
                    // A note played by the same finger as a barre is already covered by that bar,
                    // so no separate dot is drawn.
                    if ((fingerBar != null && finger.equals(fingerBar.getFinger())) || (secondFingerBar != null && finger.equals(secondFingerBar.getFinger()))) { //skip drawing dot when bar is overwriting
                        break;
                    }
                    drawNote(canvas, i, fret, finger);
                    break;
            }
        }

        int fret = chord.computeBaseFret();

        // The label appears only when the diagram starts above the first fret. It is placed one
        // string gap left of the board, level with the middle of the first fret space.
        if (fret > 1) {
            float x = getWidth() / 2f - fretboardWidth / 2 - stringSpacing;
            float y = getFretboardTop() + nutHeight + fretSpacing / 2;

            // Only the first character is measured, so for a fret such as 12 the centering uses
            // the width of "1".
            float textWidth = fretNumberPaint.measureText("" + fret, 0, 1);

            canvas.drawText(
                    "" + fret,
                    x - textWidth / 2,
                    y - labelPaint.descent() / 2 - fretNumberPaint.ascent() / 2,
                    fretNumberPaint);
        }
    }

    /**
     * Each string is a filled rectangle strokeWidth wide, stepped by stringSpacing + strokeWidth.
     * Because of the spacing formula in computeLayout, the last string ends exactly at the board's
     * right edge.
     */
    private void drawStrings(Canvas canvas, float top, float bottom) {
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.FILL);

        float x = getWidth() / 2 - fretboardWidth / 2;

        for (int i = 0; i <= getInstrumentStringNumber() - 1; i++) {
            canvas.drawRect(x, top, x + strokeWidth, bottom, linePaint);
            x += stringSpacing + strokeWidth;
        }
    }

    /**
     * The nut is nutHeight thick and the first fret line lies one fretSpacing below it. Fret space
     * k is therefore centered at top + nutHeight + k*(fretSpacing+strokeWidth) + fretSpacing/2,
     * which is the formula drawNote and drawBarre use.
     */
    private void drawNut(Canvas canvas, float top, float left, float right) {
        linePaint.setStrokeWidth(nutHeight);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, top + nutHeight, linePaint);

        float y = top + (nutHeight + fretSpacing);
        linePaint.setStrokeWidth(strokeWidth);
        for (int i = 1; i <= 4; i++) {
            canvas.drawRect(left, y, right, y + strokeWidth, linePaint);
            y += fretSpacing + strokeWidth;

        }
    }

    /**
     * x is the center of the string and y is halfway down to the fretboard top, in the margin
     * above the nut. The two diagonals span fretSpacing/3 across and fretSpacing/2 down.
     */
    private void drawMutedString(Canvas canvas, int stringIndex) {
        linePaint.setStrokeWidth(strokeWidth);

        float radius = fretSpacing / 2f;
        linePaint.setStyle(Paint.Style.FILL);

        float x = getWidth() / 2f - fretboardWidth / 2 + stringIndex * (stringSpacing + strokeWidth) + strokeWidth / 2f;
        float y = getFretboardTop() / 2f;

        //cross over string
        canvas.drawLine(x - radius / 3f, y - radius / 2f, x + radius / 3f, y + radius / 2f, linePaint);
        canvas.drawLine(x + radius / 3f, y - radius / 2f, x - radius / 3f, y + radius / 2f, linePaint);
    }

    /**
     * A fret equal to the base fret lands in the first space below the nut. The next fret up moves
     * down by one fretSpacing plus one strokeWidth.
     */
    private void drawNote(Canvas canvas, int stringIndex, int fret, String finger) {
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);

        int fretNumber = fret - chord.computeBaseFret();
        float x = getWidth() / 2f - fretboardWidth / 2 + stringIndex * (stringSpacing + strokeWidth) + strokeWidth / 2f;
        float fretboardTop = getFretboardTop();
        float y = fretboardTop + nutHeight + fretNumber * (fretSpacing + strokeWidth) + fretSpacing / 2f;
        canvas.drawCircle(x, y, dotRadius, linePaint);

        // Only fingers 1 to 5 get a label, and an empty finger (no fingerings) leaves a bare dot.
        // isDigitsOnly is checked before parseInt, so the parse cannot fail. Averaging ascent and
        // descent centers the white text vertically on the dot.
        if (finger != null && !finger.isEmpty() && TextUtils.isDigitsOnly(finger) && Integer.parseInt(finger) <= 5 && Integer.parseInt(finger) > 0) {
            canvas.drawText(finger, x - labelPaint.measureText(finger, 0, finger.length()) / 2, y - labelPaint.descent() / 2 - labelPaint.ascent() / 2, labelPaint);

        }
    }

    /**
     * The bar starts dotRadius left of the start string's center and runs getStringSpan string
     * gaps to the right, at the same height a note on that fret would have. Its ends are rounded
     * with radius dotRadius. getFinger must not be null because its length is measured.
     */
    private void drawBarre(Canvas canvas, FingerBar bar) {
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);

        int fretNumber = bar.getFret() - chord.computeBaseFret();
        float x = getWidth() / 2f - fretboardWidth / 2 + bar.getStartString() * (stringSpacing + strokeWidth) + strokeWidth / 2f;
        float fretboardTop = getFretboardTop();
        x -= dotRadius;
        float y = fretboardTop + nutHeight + fretNumber * (fretSpacing + strokeWidth) + fretSpacing / 2f;

        RectF rect = new RectF(x, y - dotRadius, x + bar.getStringSpan() * (stringSpacing + strokeWidth), y + dotRadius);
        canvas.drawRoundRect(rect, dotRadius, dotRadius, linePaint);

        float textWidth = labelPaint.measureText(bar.getFinger(), 0, bar.getFinger().length());

        canvas.drawText(bar.getFinger(), rect.centerX() - textWidth / 2, rect.centerY() - labelPaint.descent() / 2 - labelPaint.ascent() / 2, labelPaint);
    }

    /**
     * A hollow circle of radius fretSpacing/4, level with the muted-string cross. This leaves
     * linePaint in STROKE style, which is why the fill drawers reset the style.
     */
    private void drawOpenString(Canvas canvas, int stringIndex) {
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        float radius = fretSpacing / 2f;
        canvas.drawCircle(getWidth() / 2f - fretboardWidth / 2 + stringIndex * (stringSpacing + strokeWidth) + strokeWidth / 2f,
                getFretboardTop() / 2f,
                radius / 2f,
                linePaint);
    }

    /**
     * Type 1 gives four strings; every other value gives six.
     */
    private int getInstrumentStringNumber() {
        switch (instrumentType) {
            case 1:
                return 4;
            default:
                return 6;
        }
    }

    /**
     * For example, a height of 220 with no padding, a 4px stroke and a 6px nut gives topMargin 44
     * and a board 176 tall by 160 wide. It also gives stringSpacing (160-24)/5=27.2, fretSpacing
     * (176-12-6)/4=39.5, and for six strings dotRadius 16 and label size 20.8.
     */
    public void computeLayout(int height) {
        int paddingTop = 0;
        // Both the top and the bottom padding are subtracted, even though the variable holds their
        // sum.
        paddingTop += getPaddingTop();
        paddingTop += getPaddingBottom();

        int textHeight = height - paddingTop;

        // Integer division keeps a fifth of the height, rounded down, above the nut for the open
        // and muted marks.
        topMargin = textHeight / 5;

        fretboardHeight = textHeight - topMargin;
        fretboardWidth = fretboardHeight / 1.1f;

        // n strings of strokeWidth fill the width with n-1 equal gaps between them.
        stringSpacing = (fretboardWidth - getInstrumentStringNumber() * strokeWidth) / (getInstrumentStringNumber() - 1);
        // Four fret spaces share the height left after the nut and three stroke widths.
        fretSpacing = (fretboardHeight - 3 * strokeWidth - nutHeight) / 4f;

        // The bass divisor is larger because its four strings leave wider gaps, which would
        // otherwise give oversized dots.
        switch (instrumentType) {
            case 1:
                dotRadius = stringSpacing / 2.6f;
                break;
            default:
                dotRadius = stringSpacing / 1.7f;
                break;
        }

        labelPaint.setTextSize(dotRadius * 1.3f);
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        labelPaint.setAntiAlias(true);

        fretNumberPaint.setTextSize(dotRadius * 1.3f);
        fretNumberPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        fretNumberPaint.setAntiAlias(true);
    }

    /**
     * The open and muted marks are drawn at half of this value.
     */
    public float getFretboardTop() {
        return getPaddingTop() + topMargin;
    }

    /**
     * The board is drawn first so that the chord marks paint over the strings and frets.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getFretboardTop();
        float bottom = top + fretboardHeight;
        drawNut(canvas, top, (float) getWidth() / 2 - fretboardWidth / 2, (float) getWidth() / 2 + fretboardWidth / 2);
        drawStrings(canvas, top, bottom);
        drawChord(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout is recomputed on every resize, so the diagram scales with the view height.
        computeLayout(h);
    }

    /**
     * c must be non-null. A positive offset makes the nut as thin as a fret line; otherwise it is
     * 4dp. The layout is recomputed only once the view has a size, because onSizeChanged handles
     * the first sizing.
     */
    public void setChord(Chord c) {
        this.chord = c;
        c.computeOffset();
        nutHeight = c.getOffset() > 0 ? strokeWidth : DimensionUtils.dpToPx(getContext(), 4);
        if (getWidth() > 0 && getHeight() > 0) {
            computeLayout(getHeight());
        }
    }

    /**
     * Only stores the type; the string count, spacing and dot size change at the next
     * computeLayout.
     */
    public void setInstrumentType(int type) {
        this.instrumentType = type;
    }
}
