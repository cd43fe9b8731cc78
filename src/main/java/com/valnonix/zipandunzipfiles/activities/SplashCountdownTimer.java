/*
 * Fallback countdown for the splash screen. If it is not cancelled before the span given to the
 * constructor runs out, it calls showAdOrProceed(false), and its ticks do nothing.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.os.CountDownTimer;

final class SplashCountdownTimer extends CountDownTimer {
    final SplashActivity activity;

    SplashCountdownTimer(SplashActivity splashActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = splashActivity;
    }

    public void onFinish() {
        this.activity.showAdOrProceed(false);
    }

    public void onTick(long millisUntilFinished) {
    }
}
