/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. There is no ad server: every
 * load fails with a network error, reported on the main thread, and no ad is ever shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
