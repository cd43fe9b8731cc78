/*
 * Ad callbacks for the splash screen. A loaded ad cancels the fallback timer and calls
 * showAdOrProceed(true). A failed load cancels the timer and moves on without an ad. Closing the
 * ad goes straight to proceedToStorage.
 */
package com.valnonix.zipandunzipfiles.activities;

import com.google.android.gms.ads.AdListener;

final class SplashAdListener extends AdListener {
    final SplashActivity activity;

    SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    void proceed() {
        this.activity.cancelAdTimer();
        this.activity.showAdOrProceed(false);
    }

    public void onAdClosed() {
        this.activity.proceedToStorage();
    }

    public void onAdFailedToLoad(int errorCode) {
        this.activity.cancelAdTimer();
        // Proceeding waits 3000 ms on the activity's handler. proceed then cancels the timer once
        // more and calls showAdOrProceed(false).
        this.activity.handler.postDelayed(() -> proceed(), 3000);
    }

    public void onAdLoaded() {
        this.activity.cancelAdTimer();
        this.activity.showAdOrProceed(true);
    }
}
