/*
 * Builds a rectangular drawable that fades one color from fully transparent up to its own alpha
 * toward the edge named by the gravity. A cubic ramp sets each color stop, and
 * GradientShaderFactory places the stops once the drawable's size is known.
 */
package com.calrevel.utils;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.view.Gravity;

public class GradientUtils {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Drawable createGradientDrawable( int rgb, int steps, int gravity){
        // LinearGradient needs at least two colors, and steps - 1 below must not be zero.
        steps = Math.max(steps, 2);
        PaintDrawable d = new PaintDrawable();
        d.setShape(new RectShape());

        int[] colors = new int[steps];
        int red = Color.red(rgb);
        int green = Color.green(rgb);
        int blue = Color.blue(rgb);
        int alpha = Color.alpha(rgb);
        for (int i = 0; i < steps; i++){
            // Cubic easing keeps most of the ramp faint: steps 5 with alpha 255 gives alphas 0, 3,
            // 31, 107, 255.
            float pi = i * 1f / (steps - 1);
            float f = (float) Math.pow(pi, 3);
            float af = MathUtils.clamp(0f, 1f, f);
            colors[i] = Color.argb((int) (af * alpha), red, green, blue);
        }
        float startX = 0, startY = 0, endX = 0, endY = 0;
        // LEFT starts the gradient at the right edge and ends opaque at the left, and RIGHT does
        // the reverse. Any other value keeps both x fractions at 0, so the color does not change
        // horizontally; TOP and BOTTOM below work the same way on y.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK){
            case Gravity.LEFT:
                startX = 1;
                endX = 0;
                break;
            case Gravity.RIGHT:
                startX = 0;
                endX = 1;
                break;
            default:
                startX = 0;
                endX = 0;
                break;
        }

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK){
            case Gravity.TOP:
                startY = 1;
                endY = 0;
                break;
            case Gravity.BOTTOM:
                startY = 0;
                endY = 1;
                break;
            default:
                startY = 0;
                endY = 0;
                break;
        }

        d.setShaderFactory(new GradientShaderFactory(startX, startY, endX, endY, colors));
        return d;
    }
}
