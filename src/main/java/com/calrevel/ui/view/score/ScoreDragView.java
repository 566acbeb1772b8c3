/*
 * Hosts a draggable video container and two cursor handles over an externally supplied score list,
 * routing touches among them, the list and a ViewDragHelper. Outside cursor mode the container can
 * be swiped sideways to dismiss it. In cursor mode the handles mark a selection: they are clamped
 * so the start stays above the end, they scroll the list when dragged near an edge, and they snap
 * to line boundaries on release. Container and handle positions are kept in int fields that
 * onLayout applies, so setter changes need a layout pass to show. The bottom bar, list, score
 * manager and listener must be set before measure, layout or touches reach this view, since those
 * paths dereference them.
 */
package com.calrevel.ui.view.score;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.events.BeatEvent;
import com.calrevel.events.PlaybackInfo;
import com.calrevel.ui.score.JniScoreManager;
import com.calrevel.ui.score.LineAdapter;
import com.calrevel.ui.score.ScoreBottomMenu;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

public class ScoreDragView extends ViewGroup {

    /**
     * Set through setBottomBar; measureYoutube and onLayout read its measured height outside the
     * layout editor, so it must be set before the first measure.
     */
    ScoreBottomMenu bottomMenu;

    @Bind(R.id.fragment_youtube_container)
    FrameLayout youtubeContainer;

    @Bind(R.id.cursorBeginView)
    View cursorStartView;

    @Bind(R.id.cursorEndView)
    View cursorEndView;

    /**
     * Child positions that onLayout applies. youtubeLeft follows the container while it is
     * dragged, so a relayout does not snap it back. The cursor fields are written by the setters,
     * enterCursorMode, animateCursor, onMeasure and onSizeChanged.
     */
    int youtubeLeft, cursorBeginLeft, cursorBeginTop, cursorEndLeft, cursorEndTop;
    /**
     * youtubeExpanded decides whether the container is measured to a nonzero size; cursorMode
     * switches the drag callbacks between container and handles; autoScrolling gates
     * autoScrollRunnable.
     */
    boolean youtubeExpanded, cursorMode, autoScrolling;

    ViewDragHelper dragHelper;
    FrameLayout instrumentLayout;
    RecyclerView recyclerView;
    Toolbar toolbar;

    /**
     * Drives auto-scroll on its Y track only, from 0 to the requested distance; autoScrollRunnable
     * turns its progress into list scrolls.
     */
    ScrollerCompat scroller = ScrollerCompat.create(getContext());

    /**
     * Scroller Y already applied to the list. It is reset to 0 whenever a scroll starts or stops,
     * so the first frame's delta is measured from 0.
     */
    int lastScrollY = 0;

    ViewDragHelper.Callback callback;

    /**
     * Cached content height; 0 means not yet computed. onSizeChanged sets it back to 0 so it is
     * rebuilt.
     */
    int totalScrollY;
    DragViewListener listener;

    JniScoreManager scoreManager;

    public ScoreDragView(Context context) {
        super(context);
    }

    public ScoreDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new event in the container's coordinates by subtracting the container's top and
     * translationY from y and leaving x as is. For example, y 900 with top 600 and translationY
     * -50 becomes 350.
     */
    private MotionEvent translateEvent(View view, MotionEvent motionEvent) {
        return MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(),
                motionEvent.getAction(), motionEvent.getX(),
                motionEvent.getY() - view.getTop() - view.getTranslationY(), motionEvent.getMetaState());
    }

    /**
     * Returns early in the layout editor preview.
     */
    private void measureYoutube(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            return;
        }

        // The padding is half the height above the bottom menu plus the menu height, so a
        // MATCH_PARENT child gets half of that space. For example, a height of 1800 with a 200
        // menu gives padding 1000 and a container 800 high. When collapsed, a child dimension of 0
        // yields an exact size of 0.
        int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                (View.MeasureSpec.getSize(heightMeasureSpec) - bottomMenu.getMeasuredHeight()) / 2
                        + bottomMenu.getMeasuredHeight(), youtubeExpanded ? LayoutParams.MATCH_PARENT : 0);

        int widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, youtubeExpanded ? LayoutParams.MATCH_PARENT : 0);

        youtubeContainer.measure(widthSpec, heightSpec);
    }

    /**
     * Starts an upward auto-scroll with a negative distance. For the start handle, the distance is
     * the whole current list offset, back to the top. For the end handle, it is the gap between
     * the two handles' tops, so the list moves no further than that gap.
     */
    private void autoScrollTop(View beginCursor) {
        int currentScroll = -getCurrentListScroll();
        if (beginCursor == cursorEndView) {
            currentScroll = cursorStartView.getTop() - beginCursor.getTop();
        }
        if (currentScroll < 0) {
            // The scroll runs only when the handle's top is above the top limit, i.e. closer to
            // the top edge than one start-handle height.
            int topScrollLimit = getTopScrollLimit() - beginCursor.getTop();

            if (topScrollLimit > 0) {
                lastScrollY = 0;
                // For example, a distance of -300 and a limit of 100 give |(1 - 3) * 500| = 1000
                // ms, and -50 against 100 gives 250 ms.
                int duration = (int) Math.abs((1 + (float) currentScroll / topScrollLimit) * 500);
                autoScrolling = true;

                scroller.startScroll(0, 0, 0, currentScroll, duration);
                ViewCompat.postOnAnimation(this, autoScrollRunnable);
            }
        }
    }

    /**
     * x and y are relative to this view. Both rectangles are compared in screen coordinates, so
     * translations and ancestor offsets are included. The right and bottom edges are exclusive.
     */
    private boolean isPointInView(View view, int x, int y) {
        int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);

        int[] screenPos = new int[2];
        getLocationOnScreen(screenPos);

        int x2 = screenPos[0] + x;
        int y2 = screenPos[1] + y;

        return x2 >= locationOnScreen[0] && x2 < locationOnScreen[0] + view.getWidth()
                && y2 >= locationOnScreen[1] && y2 < locationOnScreen[1] + view.getHeight();
    }

    /**
     * Starts a downward auto-scroll. By default the distance is the list's remaining scroll range,
     * totalScrollY minus the current offset. For the start handle it is the gap between the two
     * handles' bottoms instead, so the start is not carried past the end.
     */
    final void autoScrollBottom(View view) {
        int currentScroll = getTotalScrollY() - getCurrentListScroll();

        if (view == cursorStartView) {
            currentScroll = cursorEndView.getBottom() - view.getBottom();
        }

        if (currentScroll > 0) {
            // Positive only when the handle's bottom has moved past the bottom limit.
            int bottomScrollLimit = view.getBottom() - getBottomScrollLimit();

            if (bottomScrollLimit > 0) {
                lastScrollY = 0;
                autoScrolling = true;
                // For example, a distance of 400 with the handle 100 px past the limit gives 500 *
                // (1 + 4) = 2500 ms.
                int duration = (int) (500 * (1 + (float) currentScroll / bottomScrollLimit));

                scroller.startScroll(0, 0, 0, currentScroll, duration);

                ViewCompat.postOnAnimation(this, autoScrollRunnable);
            }
        }
    }

    Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            // Reposts itself every frame while scroller.computeScrollOffset() and autoScrolling both hold. The list
            // moves by the change in scroller.getCurrY() since the last frame, tracked in lastScrollY.
            // stopAutoScroll ends the loop by clearing the flag.
            if (scroller.computeScrollOffset() && autoScrolling) {
                final int deltaY = scroller.getCurrY() - lastScrollY;
                // scrollBy fires the scroll listener installed in setRecyclerView, which shifts
                // any handle not being dragged by -dy, so the handles stay on their notes.
                recyclerView.scrollBy(0, deltaY);
                lastScrollY = scroller.getCurrY();

                ViewCompat.postOnAnimation(ScoreDragView.this, autoScrollRunnable);
            }
        }
    };

    /**
     * Moves a handle by deltaX, deltaY along a new spring running from 0 to 100. Each update
     * applies the share of the delta for the change in value since the last update. Each step is
     * truncated to whole pixels, so the summed move can differ by a few pixels from the request.
     * After each step the actual position is copied into the cursor fields, so the next onLayout
     * keeps it.
     */
    final void animateCursor(final View view, final int deltaX, final int deltaY) {
        Spring spring = SpringSystem.create().createSpring();
        spring.setCurrentValue(0);

        spring.addListener(new SimpleSpringListener() {
            float lastValue = 0;

            @Override
            public void onSpringUpdate(Spring spring) {

                double currentValue = spring.getCurrentValue();
                float value = (float) (currentValue - lastValue);
                float delta = (value / 100f);

                int offsetX = (int) (delta * deltaX);
                int offsetY = (int) (delta * deltaY);

                view.offsetLeftAndRight(offsetX);
                view.offsetTopAndBottom(offsetY);

                lastValue = (float) currentValue;

                if (view.equals(cursorEndView)) {
                    cursorEndTop = view.getTop();
                    cursorEndLeft = view.getLeft();
                } else {
                    cursorBeginTop = view.getTop();
                    cursorBeginLeft = view.getLeft();
                }
            }
        });

        spring.setEndValue(100);
    }

    /**
     * Clearing the flag makes any pending autoScrollRunnable frame return without reposting
     * itself.
     */
    final void stopAutoScroll() {
        autoScrolling = false;
        lastScrollY = 0;
        scroller.abortAnimation();
    }

    /**
     * The view's height minus one and a half end-handle widths. For example, a height of 1600 with
     * an 80 px handle gives 1480.
     */
    final int getBottomScrollLimit() {
        return (int) (getHeight() - cursorEndView.getWidth() * 1.5f);
    }

    private int getCurrentListScroll() {
        return recyclerView.computeVerticalScrollOffset();
    }

    final int getTopScrollLimit() {
        return cursorStartView.getHeight();
    }

    /**
     * Finds the list rows at the horizontal centre under the start handle's bottom and the end
     * handle's top. It passes their adapter positions, with the start's left x and the end's right
     * x, to the score manager. The align methods use entries 0 and 1 of the returned array as x
     * positions for the start and end handles.
     */
    final float[] computeCursorPosition() {
        View view = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, cursorStartView.getBottom());
        int startPosition = recyclerView.getChildAdapterPosition(view);

        View view2 = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, cursorEndView.getTop());
        int endPosition = recyclerView.getChildAdapterPosition(view2);

        return scoreManager.setCursorPosition(startPosition, cursorStartView.getLeft(),
                endPosition, cursorEndView.getRight());
    }

    /**
     * youtubeLeft is reset so a re-expanded container lays out at x 0. The change shows only after
     * a layout pass, which close requests.
     */
    public void setYoutubeExpanded(boolean youtubeExpanded) {
        this.youtubeExpanded = youtubeExpanded;
        this.youtubeLeft = 0;
    }

    public boolean isDragging() {
        return dragHelper.getCapturedView() != null;
    }

    /**
     * Uses getWidth, so it needs a completed layout. The start handle goes 5dp from the left at
     * the top. The end handle goes 5dp from the right, one start-handle height lower. The list's
     * top padding becomes the handle height so the first line can sit below the start handle.
     */
    public void enterCursorMode() {
        cursorMode = true;

        setCursorBeginLeft(DimensionUtils.dpToPx(5));
        setCursorBeginTop(0);
        setCursorEndLeft(getWidth() - cursorEndView.getWidth() - DimensionUtils.dpToPx(5));
        this.cursorEndTop = cursorBeginTop + cursorStartView.getHeight();

        int paddingLeft = recyclerView.getPaddingLeft();
        int paddingTop = cursorStartView.getHeight();
        int paddingRight = recyclerView.getPaddingRight();
        int paddingBottom = recyclerView.getPaddingBottom();
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        ViewUtils.show(cursorStartView);
        ViewUtils.show(cursorEndView);

        youtubeContainer.setVisibility(GONE);
        if (listener != null) {
            listener.onCursorModeStarted();
        }

        computeCursorPosition();
    }

    /**
     * Restores zero top padding. The handle fields are left as they are; enterCursorMode
     * overwrites them on the next entry.
     */
    public void exitCursorMode() {
        cursorMode = false;

        int paddingLeft = recyclerView.getPaddingLeft();
        int paddingTop = 0;
        int paddingRight = recyclerView.getPaddingRight();
        int paddingBottom = recyclerView.getPaddingBottom();
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        ViewUtils.hide(cursorStartView);
        ViewUtils.hide(cursorEndView);

        youtubeContainer.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onCursorModeEnded();
        }
    }

    /**
     * Advances settle animations started by smoothSlideViewTo, asking for another frame until they
     * finish.
     */
    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void slideYoutubeOut() {
        // Moves the container one full width to the left. Reaching -width triggers onVideoClosed
        // in onViewPositionChanged.
        if (dragHelper.smoothSlideViewTo(youtubeContainer, -getWidth(), youtubeContainer.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean isYoutubeExpanded() {
        return youtubeExpanded;
    }

    /**
     * Collapses the video container at the next layout and tells the listener, which releases
     * the player.
     */
    public void close() {
        setYoutubeExpanded(false);
        requestLayout();
        if (listener != null) {
            listener.onVideoClosed();
        }
    }

    public boolean isCursorMode() {
        return cursorMode;
    }

    public int getTotalScrollY() {
        if (totalScrollY == 0) {
            totalScrollY = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();

            int[] lineHeights = ((LineAdapter) recyclerView.getAdapter()).getLineHeights();

            for (int i = 0; i < lineHeights.length; i++) {
                totalScrollY += lineHeights[i];
            }
        }

        return totalScrollY;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The @Subscribe handlers receive bus events only while the view is attached.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields must be bound before the callback below refers to the handles and container.
        ButterKnife.bind(this);

        callback = new ViewDragHelper.Callback() {

            @Override
            public int getViewHorizontalDragRange(View child) {
                // Twice the width covers the container's travel from -width to +width; other
                // children report no horizontal range.
                return (child == youtubeContainer) ? getWidth() * 2 : 0;
            }

            // Ignores steps of 5 px or less by keeping the container's current left; larger steps
            // follow the finger with no bounds. The result is also stored in youtubeLeft so layout
            // keeps it.
            private int clampYoutubeLeft(View child, int left, int dx) {
                int oldLeft = youtubeContainer.getLeft();
                if (child == youtubeContainer && Math.abs(dx) > 5) {
                    oldLeft = left;
                }
                youtubeLeft = oldLeft;
                return youtubeLeft;
            }

            // Keeps the handle within paddingLeft and width minus handle width. When the handles
            // overlap vertically, the end cannot go left of the start's right edge and the start
            // cannot go right of the end's left edge minus its own width. For example, a start at
            // left 100 that is 80 wide holds the end at 180 or more.
            private int clampCursorLeft(View child, int left, int dx) {
                final int paddingLeft = getPaddingLeft();
                final int rightBound = getWidth() - child.getWidth();
                int targetLeft = Math.min(Math.max(left, paddingLeft), rightBound);

                if (child == cursorEndView && cursorEndView.getTop() <= cursorStartView.getBottom()) {
                    final int leftDragBounds = cursorStartView.getLeft() + cursorStartView.getWidth();
                    targetLeft = Math.max(targetLeft, leftDragBounds);
                }

                if (child == cursorStartView && cursorStartView.getBottom() >= cursorEndView.getTop()) {
                    final int rightDragBounds = cursorEndView.getLeft() - cursorStartView.getWidth();
                    targetLeft = Math.min(targetLeft, rightDragBounds);
                }

                return targetLeft;
            }

            // Keeps the handle within paddingTop and height minus handle height. The end's top may
            // not rise above the start's bottom, and the start's top may not drop below the end's
            // top.
            private int clampCursorTop(View child, final int top, int dy) {
                final int paddingTop = getPaddingTop();
                final int bottomBound = getHeight() - child.getHeight();
                int targetTop = Math.min(Math.max(top, paddingTop), bottomBound);

                if (child == cursorEndView) {
                    final int topDragBounds = cursorStartView.getBottom();
                    targetTop = Math.max(targetTop, topDragBounds);
                }

                if (child == cursorStartView) {
                    final int bottomDragBounds = cursorEndView.getTop();
                    targetTop = Math.min(targetTop, bottomDragBounds);
                }

                return targetTop;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return cursorMode ? clampCursorLeft(child, left, dx) : clampYoutubeLeft(child, left, dx);
            }

            private void slideYoutubeRight() {
                if (dragHelper.smoothSlideViewTo(youtubeContainer, getWidth(), youtubeContainer.getTop())) {
                    ViewCompat.postInvalidateOnAnimation(ScoreDragView.this);
                }
            }

            // A fling faster than 2000 px/s dismisses the container in that direction. Otherwise
            // it is dismissed once past half the width, and else slides back to 0. For example,
            // with a width of 1080, a left of -600 is below -540 and slides out.
            private void settleYoutube(final float xvel) {
                if (xvel < 0 && xvel <= -2000) {
                    slideYoutubeOut();
                } else if (xvel > 0 && xvel >= 2000) {
                    slideYoutubeRight();
                } else {
                    if (youtubeContainer.getLeft() < -getWidth() / 2) {
                        slideYoutubeOut();
                    } else if (youtubeContainer.getLeft() > getWidth() / 2) {
                        slideYoutubeRight();
                    } else {
                        //reset to default position
                        if (dragHelper.smoothSlideViewTo(youtubeContainer, 0, youtubeContainer.getTop())) {
                            ViewCompat.postInvalidateOnAnimation(ScoreDragView.this);
                        }
                    }
                }
            }

            @Override
            public int clampViewPositionVertical(View child, int min, int max) {
                // Outside cursor mode the container is pinned to its current top. The parameters
                // passed on are the proposed top and dy, despite their names.
                return cursorMode ? clampCursorTop(child, min, max) : youtubeContainer.getTop();
            }

            // Runs during vertical drags, from handleCursorMove. It picks an auto-scroll direction
            // from the dragged handle's position relative to the top and bottom limits, plus the
            // other handle's position. For the start handle, scrolling down also needs the end
            // handle below the view's bottom. For the end handle, scrolling up also needs the
            // start handle above the view's top. Otherwise any auto-scroll stops.
            private void handleCursorRelease(View changedView) {
                if (changedView == cursorStartView) {
                    if (changedView.getTop() < getTopScrollLimit()) {
                        autoScrollTop(changedView);
                    } else if (changedView.getBottom() > getBottomScrollLimit()
                            && cursorEndView.getBottom() > getHeight()) {
                        autoScrollBottom(changedView);
                    } else {
                        stopAutoScroll();
                    }
                } else if (changedView == cursorEndView) {
                    if (changedView.getBottom() > getBottomScrollLimit()) {
                        autoScrollBottom(changedView);
                    } else if (changedView.getTop() < getTopScrollLimit() && cursorStartView.getTop() < 0) {
                        autoScrollTop(changedView);
                    } else {
                        stopAutoScroll();
                    }
                }
            }

            // Snaps the end handle so its right edge meets the x from computeCursorPosition and
            // its top meets the bottom of the row under it. The row lookup is capped at the list
            // height. If no row is found, the handle stays put.
            private void alignCursorEnd() {
                int top = cursorEndView.getTop();
                final View view = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2,
                        Math.min(top, recyclerView.getHeight()));
                int cursorPos = (int) computeCursorPosition()[1] - cursorEndView.getWidth();

                if (view != null) {
                    int line = view.getBottom();
                    animateCursor(cursorEndView, cursorPos - cursorEndView.getLeft(), line - cursorEndView.getTop());
                }
            }

            private void handleCursorMove(View changedView, int left, int top, int dx, int dy) {
                // Only vertical moves during an active drag trigger auto-scroll checks and a
                // cursor recompute.
                if (dy != 0 && isDragging()) {
                    handleCursorRelease(changedView);
                    computeCursorPosition();
                }
            }

            // Snaps the start handle so its bottom rests on the top of the row under it, at the x
            // from computeCursorPosition. That x is capped to keep a 5dp margin from the right
            // edge.
            private void alignCursorStart() {
                int top = cursorStartView.getTop();
                final View view = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, top +
                        cursorStartView.getHeight());
                int cursorPos = Math.min((int) computeCursorPosition()[0], getWidth() - cursorStartView.getWidth() -
                        DimensionUtils.dpToPx(5));

                if (view != null) {
                    int line = view.getTop();
                    animateCursor(cursorStartView, cursorPos - cursorStartView.getLeft(),
                            line - cursorStartView.getHeight() - cursorStartView.getTop());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xVel, float yVel) {
                super.onViewReleased(releasedChild, xVel, yVel);

                // Releasing a handle snaps it to the score and stops any auto-scroll that was
                // running.
                if (cursorMode) {
                    if (releasedChild == cursorStartView) {
                        alignCursorStart();
                    } else if (releasedChild == cursorEndView) {
                        alignCursorEnd();
                    }

                    stopAutoScroll();
                } else {
                    if (releasedChild == youtubeContainer) {
                        settleYoutube(xVel);
                    }
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (cursorMode) {
                    handleCursorMove(changedView, left, top, dx, dy);
                } else {
                    if (changedView == youtubeContainer) {
                        youtubeLeft = left;
                        // The container reaches exactly -width or +width only at the end of a
                        // slide out or slide right; this dereferences listener, so it must have
                        // been set.
                        if (youtubeLeft == -getWidth() || youtubeLeft == getWidth()) {
                            listener.onVideoClosed();
                        }
                    }
                }
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Handles can be captured in any mode; the container only outside cursor mode.
                return child == cursorStartView || child == cursorEndView
                        || (child == youtubeContainer && !cursorMode);
            }
        };

        // A sensitivity of 1.0 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, callback);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        // On up or cancel, any drag is cancelled and the event goes to children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }

        // Any touch over the container is intercepted, so onTouchEvent can forward it to the
        // container in translated coordinates.
        boolean interceptTap = dragHelper.isViewUnder(youtubeContainer, (int) ev.getX(), (int) ev.getY());

        boolean shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev);

        return shouldIntercept || interceptTap;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isInEditMode()) {
            return;
        }

        // The default top puts the container directly above the bottom menu. For example, a bottom
        // of 1800, a 200 menu and an 800 container give 800.
        int trueTop = b - bottomMenu.getMeasuredHeight() - youtubeContainer.getMeasuredHeight();

        if (instrumentLayout != null &&
                instrumentLayout.getMeasuredHeight() > 0 && instrumentLayout.getTranslationY() != 0) {

            // When the instrument layout is shifted, its visible part above the menu is
            // subtracted, and the min keeps the higher top. For example, a height of 500, a menu
            // of 200 and a translation of 100 give 800 - 200 = 600.
            int testTop = trueTop - (instrumentLayout.getHeight() - bottomMenu.getHeight()
                    - (int) instrumentLayout.getTranslationY());
            int actualTop = b - bottomMenu.getMeasuredHeight() - youtubeContainer.getMeasuredHeight();
            trueTop = Math.min(testTop, actualTop);
        }

        if (youtubeExpanded) {
            youtubeContainer.layout(youtubeLeft, trueTop, youtubeLeft +
                    youtubeContainer.getMeasuredWidth(), trueTop + youtubeContainer.getMeasuredHeight());

            // While expanded, the list's bottom padding also reserves the container height, so the
            // last lines can scroll clear of it.
            recyclerView.setPadding(recyclerView.getPaddingLeft(),
                    recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    bottomMenu.getHeight() + youtubeContainer.getMeasuredHeight());
        } else {
            recyclerView.setPadding(recyclerView.getPaddingLeft(),
                    recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    bottomMenu.getHeight());
        }

        // Handles are placed from the stored fields, so a handle moved only by offsets jumps back
        // to its field values at the next layout.
        cursorStartView.layout(cursorBeginLeft, cursorBeginTop, cursorBeginLeft + cursorStartView.getMeasuredWidth(),
                cursorBeginTop + cursorStartView.getMeasuredHeight());

        cursorEndView.layout(cursorEndLeft, cursorEndTop, cursorEndLeft + cursorEndView.getMeasuredWidth(),
                cursorEndTop + cursorEndView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured first; the container and handles are then measured again with
        // their own specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        measureYoutube(widthMeasureSpec, heightMeasureSpec);

        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Handles are measured exactly at their layout params' width and height, so those must be
        // fixed pixel sizes.
        cursorStartView.measure(View.MeasureSpec.makeMeasureSpec(cursorStartView.getLayoutParams().width,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cursorStartView.getLayoutParams().height, View.MeasureSpec.EXACTLY));

        cursorEndView.measure(View.MeasureSpec.makeMeasureSpec(cursorEndView.getLayoutParams().width,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cursorEndView.getLayoutParams().height, View.MeasureSpec.EXACTLY));

        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));

        // A cursorEndLeft of 0 means the handles have not been placed yet: the end handle defaults
        // to the right edge, one start-handle height down.
        if (cursorEndLeft == 0) {
            cursorEndLeft = getMeasuredWidth() - cursorEndView.getMeasuredWidth();
            this.cursorEndTop = cursorStartView.getMeasuredHeight();
        }
    }

    @Subscribe
    public void onReplaceCursorEvent(PlaybackInfo event) {
        // Applies only in cursor mode, when no handle is held and getVolume is above 0. getVolume
        // is used as an x position and getPosition as a visible child index, not an adapter
        // position.
        if (cursorMode
                && dragHelper.getCapturedView() == null
                && event.getVolume() > 0.0f) {
            if (event.isMuted()) {
                // When isMuted is true, the start handle's left goes to that x and its bottom to
                // the top of that child. Otherwise the end handle's right edge goes to that x and
                // its top to the child's bottom.
                setCursorBeginLeft((int) event.getVolume());
                View view = recyclerView.getChildAt(event.getPosition());
                if (view != null) {
                    setCursorBeginTop(view.getTop() - cursorStartView.getHeight());
                }
            } else {
                setCursorEndLeft((int) event.getVolume() - cursorEndView.getWidth());
                View view = recyclerView.getChildAt(event.getPosition());
                if (view != null) {

                    setCursorEndTop(view.getBottom());

                }
            }

            // The new fields take effect only through the layout pass requested here.
            requestLayout();
        }
    }

    @Subscribe
    public void onReplaceCursorEvent(BeatEvent event) {
        if (cursorMode) {
            // Recomputes the score manager's cursor from the current handle positions on every
            // beat while in cursor mode.
            computeCursorPosition();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Skipped on the first size assignment. On a later resize in cursor mode, the start goes
        // to the top left and the end to the right edge, two end-handle heights down.
        if (oldw > 0 && oldh > 0) {
            if (cursorMode) {
                cursorBeginTop = 0;
                cursorBeginLeft = 0;
                cursorEndTop = cursorEndView.getHeight() * 2;
                cursorEndLeft = w - cursorEndView.getWidth();

            }
        }

        super.onSizeChanged(w, h, oldw, oldh);

        // Any size change clears the cached content height so getTotalScrollY rebuilds it.
        totalScrollY = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The list receives the touch only while no child is captured, so it scrolls unless a
        // handle or the container is being dragged.
        if (dragHelper.getCapturedView() == null) {
            recyclerView.dispatchTouchEvent(event);
        }

        boolean b = isPointInView(youtubeContainer, (int) event.getX(), (int) event.getY());
        if (b && !cursorMode) {
            // Single-pointer touches over the container are forwarded in its own coordinates,
            // outside cursor mode only.
            if (event.getPointerCount() == 1) {
                youtubeContainer.dispatchTouchEvent(translateEvent(youtubeContainer, event));
            }
        }

        dragHelper.processTouchEvent(event);

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Must be called before the first measure outside the layout editor; measureYoutube and
     * onLayout read it.
     */
    public void setBottomBar(ScoreBottomMenu bottomMenu) {
        this.bottomMenu = bottomMenu;
    }

    /**
     * The cursor setters only store a value; it shows at the next onLayout.
     */
    public void setCursorBeginLeft(int cursorBeginLeft) {
        this.cursorBeginLeft = cursorBeginLeft;
    }

    public void setCursorBeginTop(int cursorBeginTop) {
        this.cursorBeginTop = cursorBeginTop;
    }

    public void setCursorEndLeft(int cursorEndLeft) {
        this.cursorEndLeft = cursorEndLeft;
    }

    public void setCursorEndTop(int cursorEndTop) {
        this.cursorEndTop = cursorEndTop;
    }

    public void setInstrumentLayout(FrameLayout instrumentLayout) {
        this.instrumentLayout = instrumentLayout;
    }

    public void setJniScoreManager(JniScoreManager scoreManager) {
        this.scoreManager = scoreManager;
    }

    public void setListener(DragViewListener listener) {
        this.listener = listener;
    }

    /**
     * The listener keeps the handles attached to the content while the list scrolls. A handle not
     * being dragged shifts by -dy. A dragged handle stays under the finger but is pushed sideways
     * out of any overlap with the other handle, and then the cursor is recomputed. For example, a
     * start right edge at 300 against an end left edge at 250 moves the start by -50.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (cursorMode && cursorStartView != null) {
                    if (dragHelper.getCapturedView() != cursorStartView) {
                        cursorStartView.offsetTopAndBottom(-dy);
                    } else {
                        if (cursorStartView.getBottom() > cursorEndView.getTop() &&
                                cursorStartView.getRight() > cursorEndView.getLeft()) {
                            cursorStartView.offsetLeftAndRight(cursorEndView.getLeft() - cursorStartView.getRight());
                        }
                        computeCursorPosition();
                    }

                    if (dragHelper.getCapturedView() != cursorEndView) {
                        cursorEndView.offsetTopAndBottom(-dy);
                    } else {
                        if (cursorEndView.getTop() < cursorStartView.getBottom() &&
                                cursorEndView.getLeft() < cursorStartView.getRight()) {
                            cursorEndView.offsetLeftAndRight(cursorStartView.getRight() - cursorEndView.getLeft());
                        }
                        computeCursorPosition();
                    }
                }
            }
        });
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
