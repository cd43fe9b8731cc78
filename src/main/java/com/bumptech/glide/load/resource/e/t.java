package com.bumptech.glide.load.resource.e;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class t extends Drawable.ConstantState {
    com.bumptech.glide.e.a g;
    byte[] i;
    com.bumptech.glide.load.b.b.a d;
    Context a;
    int c;
    int e;
    com.bumptech.glide.load.e<Bitmap> b;
    com.bumptech.glide.e.c f;
    Bitmap h;

    public t(com.bumptech.glide.e.a gifDecoder, byte[] data, Context context,
             com.bumptech.glide.load.e<Bitmap> transformation, int targetFrameWidth, int targetFrameHeight,
             com.bumptech.glide.e.c frameLoader, com.bumptech.glide.load.b.b.a bitmapPool, Bitmap firstFrame) {
        // A null first frame is rejected before any field is assigned.
        if (firstFrame == null) {
            throw new NullPointerException("The first frame of the GIF must not be null");
        }

        this.g = gifDecoder;
        this.i = data;
        this.d = bitmapPool;
        this.h = firstFrame;
        // Only the application context is kept, so this shared state does not hold on to the
        // caller's context.
        this.a = context.getApplicationContext();
        this.b = transformation;
        this.e = targetFrameWidth;
        this.c = targetFrameHeight;
        this.f = frameLoader;
    }

    @Override
    public Drawable newDrawable() {
        return new c(this);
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
