/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. There is no ad server: every
 * load fails with a network error, reported on the main thread, and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final NoAdServer server = new NoAdServer();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        server.listener = listener;
    }

    /**
     * Never fetches an ad here; the SDK would request one from its server.
     */
    public void loadAd(AdRequest request) {
        server.load();
    }
}
