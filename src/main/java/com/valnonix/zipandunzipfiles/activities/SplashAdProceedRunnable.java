/*
 * Wraps a SplashAdListener so that its proceed step can be posted or scheduled anywhere a Runnable
 * is accepted.
 */
package com.valnonix.zipandunzipfiles.activities;

/**
 * Calls proceed on the listener.
 */
final class SplashAdProceedRunnable implements Runnable {
    private final SplashAdListener listener;

    public SplashAdProceedRunnable(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.proceed();
    }
}
