/*
 * Each size change replaces the offscreen bitmap and marks it stale, so the next onDraw has the
 * listener repaint it from a transparent start. Between repaints, onDraw only blits the kept
 * bitmap.
 */
package com.calrevel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Layer above the InstrumentView that shows the notes being played. The listener draws them into
 * an offscreen bitmap, only when setMustDrawNote(true) marks it stale; every draw copies the bitmap.
 */
public class NoteView extends View {
    ScoreViewCallback listener;
    Bitmap bitmap;
    boolean mustDrawNote;

    public NoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoteViewListener(ScoreViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Setting the flag does not redraw by itself; only a later onDraw acts on it.
     */
    public void setMustDrawNote(boolean mustDrawNote) {
        this.mustDrawNote = mustDrawNote;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old bitmap is recycled so its pixels are freed. If the width or height is zero,
        // bitmap stays null and onDraw draws nothing.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mustDrawNote = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // With no listener the flag stays set, so the repaint waits for the first draw after a
        // listener is attached.
        if (mustDrawNote && listener != null) {
            mustDrawNote = false;
            // Erasing first keeps the notes of the previous pass from showing through.
            bitmap.eraseColor(Color.TRANSPARENT);
            listener.readyToDrawNotes(bitmap);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
