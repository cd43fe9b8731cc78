package com.valnonix.zipandunzipfiles.activities;

/**
 * Calls proceed on the listener. The listener must be a SplashAdListener, or run throws
 * ClassCastException.
 */
final class SplashAdProceedRunnable implements Runnable {
    private final Object listener;

    public SplashAdProceedRunnable(Object listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ((SplashAdListener)this.listener).proceed();
    }
}
