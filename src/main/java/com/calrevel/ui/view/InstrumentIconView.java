/*
 * Draws instrument icons over the TextView's own text, each with up to three small difficulty dots
 * beneath it, and otherwise shows a chord label as the text. What it shows comes from whichever of
 * score, track, facetValue or instrumentLevel is set, checked in that order by both onDraw and
 * updateText. onDraw passes to drawIcons, which takes tracks from getRelevantInstrumentTracks,
 * lays icons out from the left or right edge according to the horizontal gravity, and adds dots
 * through drawIndicator. Icons are scaled to the height left after padding and one dot radius, and
 * are built once per color and resource in a static cache shared by all instances.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrevel.StyleableAttributes;
import com.calrevel.bass.R;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.InstrumentTrack;
import com.calrevel.model.Score;
import com.calrevel.model.Track;
import com.calrevel.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.Collection;

public class InstrumentIconView extends TextView {
    Paint fillPaint;
    Paint outlinePaint;
    InstrumentLevel instrumentLevel;
    FacetValue facetValue;
    Score score;
    Track track;
    Paint accentPaint;
    /**
     * Difficulty shown under a facet or level icon; drawIndicator draws only for 1, 2 or 3, so the
     * initial -1 draws no dots.
     */
    int level = -1;
    int drawingColor;
    int radius;
    int spacing;
    /**
     * Recomputed by drawIcons and forced true by setFacetValue; drawPicture uses it only to allow
     * centred placement under CENTER_HORIZONTAL gravity.
     */
    boolean multiTrack;
    /**
     * When true, drawTrackIcon gives every track the ukulele icon, whatever its instrument type.
     */
    boolean ukulele;
    /**
     * Fixed 3dp gap between an icon and its dots, and between neighbouring dots.
     */
    int padding;
    /**
     * When true, isTrackVisible shows every track, not only the bass-compatible ones.
     */
    boolean showAll;
    // Icons keyed by drawing color + raw resource id
    static SparseArray<com.a.a.b_2> iconCache = new SparseArray<>();

    public InstrumentIconView(Context context) {
        this(context, null, 0);
    }

    public InstrumentIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstrumentIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A software layer means the Picture-based icons are drawn through canvas.drawPicture on a
        // software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Attributes are read by index: 0 is the icon color (black by default), 1 the spacing
        // between icons, 2 the dot radius (3dp each by default), and 3 the showAll flag; recycle
        // runs in finally even if a getter throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, StyleableAttributes.InstrumentIconView, 0, 0);

        try {
            drawingColor = a.getColor(0, Color.BLACK);
            // getDimension returns float pixels, so spacing and radius are rounded to whole pixels
            // here.
            spacing = (int)Math.round(a.getDimension(1, DimensionUtils.dpToPx(context, 3)));
            radius = (int)Math.round(a.getDimension(2, DimensionUtils.dpToPx(context, 3)));
            showAll = a.getBoolean(3, false);
        } finally {
            a.recycle();
        }
        setDrawingCacheEnabled(false);
        initPaints();
        padding = DimensionUtils.dpToPx(context, 3);
    }

    /**
     * Scales the picture to the given height, keeping its aspect: a 40x20 picture drawn 30 high
     * gives hRatio 1.5 and width 60. With START or LEFT gravity, center is the left edge and the
     * icon goes to its right only if it ends before the view's width; with END or RIGHT, center is
     * the right edge and the icon goes to its left only if it starts after the left padding.
     * Returns null when nothing was drawn, which callers use to skip the dots and the advance.
     */
    private RectF drawPicture(Canvas canvas, float center, float top, float height, com.a.a.b_2 iconPicture) {
        Picture pic = iconPicture.a();
        float hRatio = height/(float) pic.getHeight();
        float width = hRatio * pic.getWidth();
        RectF area = null;
        int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        if ((horizontalGravity == Gravity.START || horizontalGravity == Gravity.LEFT) && (center + width < getWidth())) {
            area = new RectF(center, top, center + width, top + height);
            canvas.drawPicture(pic, area);
        } else
            if ((horizontalGravity == Gravity.END || horizontalGravity == Gravity.RIGHT) && (center - width > getPaddingLeft())) {
            area = new RectF(center - width, top, center, top + height);
            canvas.drawPicture(pic, area);
        } else
            if (multiTrack && horizontalGravity == Gravity.CENTER_HORIZONTAL) {
                // center is not used in this branch; the icon is centred on the view's width, and
                // getWidth() / 2 is integer division before the float subtraction.
                float xPos = (getWidth() / 2) - (width / 2);
                area = new RectF(xPos, top, xPos + width, top + height);
                canvas.drawPicture(pic, area);
            }
        return area;
    }

    private RectF drawIcon(Canvas canvas, int resId, float center) {
        // Leaves room below the icon for the dots: for a 48px view with no padding, radius 6 and
        // padding 6, icons are drawn 36px high starting at the top padding.
        float height = getHeight() - getPaddingBottom() - getPaddingTop() - radius - padding;
        return drawPicture(canvas, center, getPaddingTop(), height, loadIcon(resId));
    }

    private RectF drawFacetIcon(Canvas canvas, FacetValue facetValue, float center) {
        return drawIcon(canvas, FacetValue.getIconResource(facetValue.getTerm()), center);
    }

    private RectF drawLevelIcon(Canvas canvas, InstrumentLevel instrument, float center) {
        return drawIcon(canvas, FacetValue.getIconResource(instrument.getInstrumentName()), center);
    }

    private RectF drawTrackIcon(Canvas canvas, InstrumentTrack track, float center, int trackIndex) {
        String instrument = track.getInstrumentType();
        // The ukulele flag replaces the instrument's own icon for every track.
        int iconRes = ukulele ? R.raw.icon_ukulele : FacetValue.getIconResource(instrument);
        // Even with the flag off, the track whose index matches the score's ukulele index gets the
        // ukulele icon.
        if (score != null && score.isUkulele() && trackIndex == score.getUkuleleIndex()) {
            iconRes = R.raw.icon_ukulele;
        }
        return drawIcon(canvas, iconRes, center);
    }

    /**
     * Looks up the icon under drawingColor + resId and builds and stores it on a miss; entries
     * live in a static map and are not removed here, so they outlast this view.
     */
    private com.a.a.b_2 loadIcon(int resId) {
        com.a.a.b_2 icon = iconCache.get(drawingColor + resId);
        if (icon == null) {
            icon = com.a.a.d.a(getResources(), resId, Color.WHITE, drawingColor);
            iconCache.put(drawingColor + resId, icon);
        }
        return icon;
    }

    /**
     * Keeps only the part of each chord name before its first '=' and ends every name with a
     * space, so ["Am=1", "G"] becomes "Am G ".
     */
    private String buildLabel(Collection<String> chordNames) {
        StringBuilder sb = new StringBuilder();

        for (String chord : chordNames) {
            int index = chord.indexOf("=");
            if (index != -1) {
                chord = chord.substring(0, index);
            }
            sb.append(chord + " ");
        }

        return sb.toString();
    }

    /**
     * Level 1 draws one dot with fillPaint, 2 draws two with accentPaint, 3 draws three with
     * outlinePaint; any other value draws nothing.
     */
    private void drawIndicator(int level, Canvas canvas, RectF iconRect) {
        switch (level) {
            case 1:
                drawSingleDot(canvas, iconRect);
                break;
            case 2:
                drawPair(canvas, iconRect);
                break;
            case 3:
                drawDots(canvas, iconRect);
                break;
        }
    }

    /**
     * The first x is the left padding for START or LEFT, the full width for END or RIGHT, and 0
     * otherwise, where only drawPicture's centred case can draw and it ignores this value.
     */
    private void drawIcons(Canvas canvas) {
        int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        float center = 0;
        if (horizontalGravity == Gravity.START || horizontalGravity == Gravity.LEFT) {
            center = (getPaddingLeft());
        } else if (horizontalGravity == Gravity.END || horizontalGravity == Gravity.RIGHT) {
            center = (getWidth());
        }
        // Shifting by the clip's left edge makes every x position relative to it; save and restore
        // undo the shift so the TextView's drawing is unaffected.
        Rect clipBounds = canvas.getClipBounds();
        Collection<InstrumentTrack> instruments = getRelevantInstrumentTracks();
        canvas.save();
        canvas.translate(clipBounds.left, 0f);
        if (instruments != null) {
            // With a single track multiTrack is false, so under CENTER_HORIZONTAL gravity that
            // icon is not drawn.
            multiTrack = instruments.size() > 1;
            int trackPos = 0;
            for (InstrumentTrack instrument : instruments) {
                RectF rect;
                // trackPos advances for hidden tracks too, so it stays equal to the track's index
                // in the score and can match the ukulele index.
                if (isTrackVisible(instrument, trackPos)) {
                    // x moves on only after an icon was drawn: with START gravity, no padding,
                    // spacing 3 and 20px icons, icons start at 0, 23 and 46; one that does not fit
                    // leaves x unchanged for the next track.
                    if ((rect = drawTrackIcon(canvas, instrument, center, trackPos)) != null) {
                        drawTrack(instrument, canvas, rect);
                        if (horizontalGravity == Gravity.START || horizontalGravity == Gravity.LEFT) {
                            center += (rect.width() + spacing);
                        } else if (horizontalGravity == Gravity.END || horizontalGravity == Gravity.RIGHT) {
                            center -= (rect.width() + spacing);
                        }
                    }
                }
                trackPos++;
            }
        } else {
            // Without tracks a single icon is drawn, and a facet value wins over an instrument
            // level; both force multiTrack so centred gravity also draws it.
            RectF rect = null;
            if (facetValue != null) {
                multiTrack = true;
                rect = drawFacetIcon(canvas, facetValue, center);
                if (rect != null) {
                    drawIndicator(level, canvas, rect);
                }
            } else if (instrumentLevel != null) {
                multiTrack = true;
                rect = drawLevelIcon(canvas, instrumentLevel, center);
                if (rect != null) {
                    drawIndicator(level, canvas, rect);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Three dots in a row below the icon, their centres radius + padding apart, with the middle
     * one under the icon's centre.
     */
    private void drawDots(Canvas canvas, RectF iconRect) {
        canvas.drawCircle(iconRect.centerX(), iconRect.bottom + radius + padding, radius, outlinePaint);
        canvas.drawCircle(iconRect.centerX() - radius - padding, iconRect.bottom + radius + padding, radius, outlinePaint);
        canvas.drawCircle(iconRect.centerX() + radius + padding, iconRect.bottom + radius + padding, radius, outlinePaint);
    }

    private void drawTrack(InstrumentTrack instrument, Canvas canvas, RectF iconRect) {
        drawIndicator(instrument.getDifficulty(), canvas, iconRect);
    }

    /**
     * A track is shown when showAll is set, when it is compatible with bass, or when its index is
     * the score's ukulele index.
     */
    private boolean isTrackVisible(InstrumentTrack track, int trackIndex) {
        return ("bass" == null || showAll || track.isCompatibleWithBass() || (score != null && score.isUkulele() && score.getUkuleleIndex() == trackIndex));
    }

    /**
     * Two dots placed half of radius + padding either side of the icon's centre, so their centres
     * are radius + padding apart.
     */
    private void drawPair(Canvas canvas, RectF iconRect) {
        canvas.drawCircle(iconRect.centerX() - radius / 2f - padding / 2f, iconRect.bottom + radius + padding, radius, accentPaint);
        canvas.drawCircle(iconRect.centerX() + radius / 2f + padding / 2f, iconRect.bottom + radius + padding, radius, accentPaint);
    }

    /**
     * One filled, anti-aliased paint per difficulty level: fillPaint for 1, accentPaint for 2,
     * outlinePaint for 3.
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(0xff007c00);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        accentPaint = new Paint();
        accentPaint.setColor(0xffffa500);
        accentPaint.setStyle(Paint.Style.FILL);
        accentPaint.setAntiAlias(true);

        outlinePaint = new Paint();
        outlinePaint.setColor(0xffcc2828);
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setAntiAlias(true);
    }

    private void drawSingleDot(Canvas canvas, RectF iconRect) {
        canvas.drawCircle(iconRect.centerX(), iconRect.bottom + radius + padding, radius, fillPaint);
    }

    /**
     * A score wins over a single track, and its full tracks win over its previews; each call
     * returns a new list, or null when the score has neither or nothing is set, which sends
     * drawIcons to the facet and level branch.
     */
    private Collection<InstrumentTrack> getRelevantInstrumentTracks() {
        Collection<InstrumentTrack> instruments = null;
        if (score != null) {
            if (score.getTracks() != null && score.getTracks().size() > 0) {
                instruments = new ArrayList<>(score.getTracks());
            } else if (score.getTrackPreviews() != null && score.getTrackPreviews().size() > 0) {
                instruments = new ArrayList<>(score.getTrackPreviews());
            }
        } else if (track != null) {
            instruments = new ArrayList<>();
            instruments.add(track);
        }
        return instruments;
    }

    /**
     * super draws the text first, so icons and dots are painted over it; a score with no tracks
     * and no previews draws only its chord text, and a facet or level set alongside it is not
     * drawn.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (score != null) {
            if (score.getTracks() != null && score.getTracks().size() > 0) {
                drawIcons(canvas);
            } else if (score.getTrackPreviews() != null && score.getTrackPreviews().size() > 0) {
                drawIcons(canvas);
            } else {
                // No icon to display!
            }
        } else if (track != null) {
            drawIcons(canvas);
        } else if (facetValue != null) {
            drawIcons(canvas);
        } else if (instrumentLevel != null) {
            drawIcons(canvas);
        }
    }

    /**
     * A new color changes the cache key used by loadIcon, so icons are fetched or built again in
     * that color on the next draw.
     */
    public void setDrawingColor(int color) {
        this.drawingColor = color;
        updateText();
    }

    /**
     * Clears the text whenever icons will be drawn, and shows the chord label only for a score
     * without tracks or previews; with nothing set the current text is left as it is.
     */
    public void updateText() {
        if (score != null) {
            if (score.getTrackPreviews() != null && score.getTrackPreviews().size() > 0) {
                setText(null);
            } else if (score.getTracks() != null && score.getTracks().size() > 0) {
                setText(null);
            } else {
                updateChordText();
            }
        } else if (track != null) {
            setText(null);
        } else if (facetValue != null) {
            setText(null);
        } else if (instrumentLevel != null) {
            setText(null);
        }
    }

    /**
     * Needs score to be non-null; chord previews win over the score's chord string, and with
     * neither the text is cleared.
     */
    public void updateChordText() {
        if (score.getChordsPreviews() != null && !score.getChordsPreviews().isEmpty()) {
            ArrayList<String> chordNames = new ArrayList<>();
            for (ChordPreview chord : score.getChordsPreviews()) {
                chordNames.add(chord.getText());
            }
            setText(buildLabel(chordNames));
        } else if (!TextUtils.isEmpty(score.getChords())) {
            setText(buildLabel(score.getChordNames()));
        } else {
            setText(null);
        }
    }

    /**
     * level is the difficulty drawn under the facet icon, so only 1 to 3 produce dots.
     */
    public void setFacetValue(FacetValue value, int level) {
        this.multiTrack = true;
        this.facetValue = value;
        this.level = level;
        updateText();
    }

    public InstrumentLevel getInstrumentLevel() {
        return instrumentLevel;
    }

    /**
     * instrument must be non-null, as its level is read straight away.
     */
    public void setInstrumentLevel(InstrumentLevel instrument) {
        this.instrumentLevel = instrument;
        this.level = instrument.getLevel();
        updateText();
    }

    /**
     * Compares by identity, so setting the same Score object again skips the text update.
     */
    public void setScore(Score score) {
        if (this.score != score) {
            this.score = score;
            updateText();
        }
    }

    public void setTrack(Track track) {
        setTrack(track, false);
    }

    /**
     * The ukulele flag is stored even when the track is unchanged, but the text is refreshed only
     * for a different track.
     */
    public void setTrack(Track track, boolean ukulele) {
        this.ukulele = ukulele;
        if (this.track != track) {
            this.track = track;
            updateText();
        }
    }
}
