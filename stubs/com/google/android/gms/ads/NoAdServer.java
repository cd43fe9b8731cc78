/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. There is no ad server: every
 * load fails with a network error, reported on the main thread, and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What an ad view or interstitial asks of the ad server: the answer, a failed load, reaches the
 * listener when the main thread next runs, so a listener set right after loadAd still hears it.
 */
final class NoAdServer {

    AdListener listener;

    void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
