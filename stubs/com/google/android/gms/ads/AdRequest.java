/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. There is no ad server: every
 * load fails with a network error, reported on the main thread, and no ad is ever shown.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /**
     * Reports the failed load to the listener that is set when the main thread next runs, so a
     * listener set right after loadAd still hears of it.
     */
    static void failLater(final AdHolder holder) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.listener() != null) {
                    holder.listener().onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    interface AdHolder {
        AdListener listener();
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
