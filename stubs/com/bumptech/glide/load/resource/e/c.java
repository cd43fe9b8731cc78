/*
 * Stand-in for the shrunk names of a Glide build that the app was written against; it hands the
 * work on to Glide 3.7.0.
 */
package com.bumptech.glide.load.resource.e;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The drawable that t, its shared state, makes: it draws the first frame in its bounds.
 */
public class c extends Drawable {

    private final t state;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    c(t state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(state.h, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
