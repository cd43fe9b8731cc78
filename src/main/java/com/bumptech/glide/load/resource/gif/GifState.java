/*
 * Holds what is needed to rebuild a GIF drawable: the header, the raw bytes, the first decoded
 * frame, the frame transformation, the target size, the bitmap provider and the pool. Android asks
 * a ConstantState for new drawables, and each call here builds a fresh GifDrawable from these same
 * fields. The fields are package-private and not final, so a change made after construction is
 * seen by every later newDrawable call.
 */
package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

class GifState extends Drawable.ConstantState {
    GifHeader gifHeader;
    byte[] data;
    BitmapPool bitmapPool;
    Context context;
    int targetHeight;
    int targetWidth;
    Transformation<Bitmap> frameTransformation;
    GifDecoder.BitmapProvider bitmapProvider;
    Bitmap firstFrame;

    public GifState(GifHeader gifHeader, byte[] data, Context context,
             Transformation<Bitmap> transformation, int targetFrameWidth, int targetFrameHeight,
             GifDecoder.BitmapProvider bitmapProvider, BitmapPool bitmapPool, Bitmap firstFrame) {
        // A null first frame is rejected before any field is assigned.
        if (firstFrame == null) {
            throw new NullPointerException("The first frame of the GIF must not be null");
        }

        this.gifHeader = gifHeader;
        this.data = data;
        this.bitmapPool = bitmapPool;
        this.firstFrame = firstFrame;
        // Only the application context is kept, so this shared state does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
        this.frameTransformation = transformation;
        this.targetWidth = targetFrameWidth;
        this.targetHeight = targetFrameHeight;
        this.bitmapProvider = bitmapProvider;
    }

    @Override
    public Drawable newDrawable() {
        // Arguments follow GifDrawable's constructor order, with width before height; swapping the
        // two would give the drawable transposed target sizes.
        return new GifDrawable(context, bitmapProvider, bitmapPool, frameTransformation, targetWidth,
                targetHeight, gifHeader, data, firstFrame);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        // The resources argument is ignored; every drawable is built from this same state.
        return newDrawable();
    }

    @Override
    public int getChangingConfigurations() {
        // Zero means no configuration change calls for rebuilding the state.
        return 0;
    }
}
