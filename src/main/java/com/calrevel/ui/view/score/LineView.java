package com.calrevel.ui.view.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.events.CursorPosition;
import com.calrevel.events.HeroEvent;
import com.calrevel.events.LineHighlightEvent;
import com.calrevel.events.LineViewEvent;
import com.calrevel.events.SeekEvent;
import com.calrevel.view.TickView;
import com.squareup.otto.Subscribe;

/**
 * <p>A view that represent a line of Bitmap.</p>
 */
public class LineView extends RelativeLayout {

    // LAYOUT
    @Bind(R.id.scorePlayerView)
    TickView tickView;

    /**
     * The current line position
     */
    int position;

    /**
     * The height of the lineView; this is provided by setLineHeight
     */
    private int lineHeight;

    /**
     * The listener notified when the line is ready to be drawn.
     */
    LineDrawListener listener;

    /**
     * The bitmap used to draw the score.
     */
    Bitmap bitmap;

    /**
     * Red text {@link Paint}.
     */
    Paint redPaint;

    /**
     * The {@link Paint} used to draw the selection
     */
    Paint overlayPaint;

    /**
     * The index of the line holding the tick.
     */
    int tickIndex;

    /**
     * Index of the first line of the selection, or -1 when there is no selection.
     */
    int selectionStart = -1;

    /**
     * Index of the last line of the selection, or -1 when there is no selection.
     */
    int selectionEnd = -1;

    /**
     * X offsets in pixels where the selection starts on its first line and ends on its last line,
     * or -1 when unset.
     */
    float selectionStartX = -1;

    float selectionEndX = -1;

    public LineView(Context context) {
        super(context);
        initPaints();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Draw the selection overlay.
     *
     * @param canvas
     *         where the drawing is made
     */
    private void drawSelectionOverlay(Canvas canvas) {
        // The overlay shades everything outside the selection. On selected lines only the parts
        // before startX and after endX are covered, and lines outside the range are covered fully.
        // For example, with width 500 on a single-line selection from 120 to 400, the shaded areas
        // are 0–120 and 400–500.
        if (position >= selectionStart && position <= selectionEnd) {

            // If it's the first line of the selection start X = start of the selection; else at the start of the line
            float startX = position == selectionStart ? selectionStartX : 0;

            // If it's the last line end X = end of the selection; else at the end of the line
            float endX = position == selectionEnd ? selectionEndX : getWidth();

            canvas.drawRect(0, 0, startX, getMeasuredHeight(), overlayPaint);

            canvas.drawRect(endX, 0, getMeasuredWidth(), getMeasuredHeight(), overlayPaint);

        } else {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), overlayPaint);
        }
    }

    private void initPaints() {
        // Need this field to be false in order for the onDraw method to be invoked
        setWillNotDraw(false);

        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setTextSize(20);

        overlayPaint = new Paint();
        // A mostly opaque light grey, so unselected parts stay faintly visible.
        overlayPaint.setColor(0xDDEEEEEE);
    }

    /**
     * Clears the selection of the line.
     */
    public void clearSelection() {
        selectionStartX = -1;
        selectionEndX = -1;
        selectionStart = -1;
        selectionEnd = -1;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getSkiaBitmap() {
        return bitmap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with unregistering on detach, so only attached lines receive
        // bus events.
        EventBus.getInstance().register(this);
    }

    /**
     * Catches a {@link CursorPosition} event from the {@link EventBus}
     */
    @Subscribe
    public void onCursorChangeEvent(CursorPosition event) {

        // The event's measure, beat, offsetX and offsetY become the start line, end line, start X
        // and end X. A redraw happens only when one of them changes.
        if (selectionStart != event.getMeasure() || selectionEnd != event.getBeat() || selectionStartX != event
                .getOffsetX() || selectionEndX != event.getOffsetY()) {

            selectionStart = event.getMeasure();
            selectionEnd = event.getBeat();
            selectionStartX = event.getOffsetX();
            selectionEndX = event.getOffsetY();
            invalidate();

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
        // The bitmap is released on detach. A later onMeasure allocates a new one.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a live bitmap exists, which also covers the window between
        // recycling and reallocating it.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);

            // Selection drawing
            if (selectionStart >= 0 || selectionEnd >= 0) {
                // The overlay is drawn only once either selection bound is set, and always over
                // the bitmap.
                drawSelectionOverlay(canvas);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Posts the position of the line again when a redraw is forced.
     */
    @Subscribe
    public void onForceDrawEvent(SeekEvent event) {
        postPosition();
    }

    @Subscribe
    public void onHeroEvent(HeroEvent event) {

        // If the event targets the current line
        if (position == event.getPosition() && getSkiaBitmap() != null) {
            // Only the line whose position matches the event and that has a bitmap forwards it.
            // The listener must already be set by then.
            listener.onReadyToDraw(this, getSkiaBitmap(), event.getContent(), event.getExtra());
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly lineHeight, whatever the parent asks for. A lineHeight
        // of 0 gives zero height, and then no bitmap is created.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY));

        // Destroy the bitmap if it already exists
        if (bitmap != null) {
            // Every measure pass discards the old bitmap, so its drawn content is lost and has to
            // be requested again.
            bitmap.recycle();
            bitmap = null;
        }

        if (getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {

            // Creates the bitmap with the correct size
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap
                    .Config.ARGB_8888);

            // Post the position of this line
            postPosition();
        }
    }

    /**
     * Catches a {@link LineHighlightEvent} and applies the value to {@link TickView}.
     *
     * @param event
     *         contains the required data
     */
    @Subscribe
    public void onTickMustBeInvalidate(LineHighlightEvent event) {
        // Bounds and index are stored before visibility is re-evaluated against this line's
        // position.
        setTick(event.getIndex(), event.getLeft(), event.getTop(), event.getWidth(), event.getHeight());
        updateTickView();
    }

    public void postPosition() {
        EventBus.getInstance().post(new LineViewEvent(position, this));
    }

    public void setLineHeight(int height) {
        // Relayout is requested only when an earlier non-zero height changes. Setting the height
        // the first time does not request layout.
        if (lineHeight != 0 && lineHeight != height) {
            requestLayout();
        }
        this.lineHeight = height;
    }


    public void setListener(LineDrawListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
        // A new position can make this line the tick line or stop it being one.
        updateTickView();
    }

    /**
     * Set the selection start and end for the line.
     *
     * @param measureStart
     *         first line of the selection
     * @param beatStart
     *         last line of the selection
     * @param offsetX
     *         start offset of the selection
     * @param offsetY
     *         end offset of the selection
     */
    public void setSelection(int measureStart, int beatStart, float offsetX, float offsetY) {
        // Unlike onCursorChangeEvent, this does not invalidate, so the overlay updates on the next
        // redraw.
        selectionStartX = offsetX;
        selectionEndX = offsetY;
        selectionStart = measureStart;
        selectionEnd = beatStart;
    }

    /**
     * Sets the new tick state for the line.
     *
     * @param index
     * @param left
     * @param top
     * @param width
     * @param height
     */
    public void setTick(int index, float left, float top, float width, float height) {
        this.tickIndex = index;
        tickView.setBounds(left, top, height, width);
    }

    /**
     * The tick shows only on the line whose position equals the stored tick index, and is hidden
     * on every other line.
     */
    public void updateTickView() {

        // If the current line is the highlighted one.
        if (position == tickIndex) {
            tickView.show();
        } else {
            tickView.hide();
        }

    }
}
