package com.calrevel.ui.view.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrevel.bass.R;

/**
 * <p>Custom {@link ImageView} to display the cover image with a gradient layer on top to optimize
 * toolbar legibility.</p>
 */
public class CoverImageView extends ImageView {

    /**
     * Gradient drawable on top of the image.
     */
    Drawable gradientDrawable;

    /**
     * Current vertical translation; the image is shifted up by half of it.
     */
    private int translation;

    public CoverImageView(Context context) {
        this(context, null);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gradientDrawable = getResources().getDrawable(R.drawable.cover_image_view_gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the translation on the image only. The gradient drawn afterwards
        // stays fixed at the top.
        canvas.save();
        // The image moves up by half the translation, using integer division. A value of 100
        // shifts it 50 px, and 101 also gives 50.
        canvas.translate(0, -translation / 2);
        super.onDraw(canvas);
        canvas.restore();

        // Draw the gradient overlay
        gradientDrawable.setBounds(0, 0, getWidth(), getResources().getDimensionPixelSize(R.dimen
                .toolbar_min_height));

        // The overlay spans the full width and the toolbar's minimum height, and it is drawn over
        // the image.
        gradientDrawable.draw(canvas);
    }

    /**
     * Each new value triggers a redraw so the offset is applied.
     */
    public void setCurrentTranslation(int value) {
        this.translation = value;
        invalidate();
    }
}
