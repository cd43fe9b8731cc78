/*
 * Stand-in for the shrunk names of a Glide build that the app was written against; it hands the
 * work on to Glide 3.7.0.
 */
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * n(context) starts a request, h(resource) or o(uri) names what to load, a(resource) the error
 * image, o() turns off animation and j(view) loads into the view.
 */
public final class a_2 {

    private final RequestManager manager;
    private DrawableRequestBuilder<?> request;

    private a_2(RequestManager manager) {
        this.manager = manager;
    }

    public static a_2 n(Context context) {
        return new a_2(Glide.with(context));
    }

    public a_2 h(int resourceId) {
        request = manager.load(resourceId);
        return this;
    }

    public a_2 o(Uri uri) {
        request = manager.load(uri);
        return this;
    }

    public a_2 a(int errorResourceId) {
        request = request.error(errorResourceId);
        return this;
    }

    public a_2 o() {
        request = request.dontAnimate();
        return this;
    }

    public void j(ImageView view) {
        request.into(view);
    }
}
