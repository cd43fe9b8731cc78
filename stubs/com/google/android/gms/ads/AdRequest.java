/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. There is no ad server: every
 * load fails with a network error, reported on the main thread, and no ad is ever shown.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static final class Builder {

        /**
         * The device id is ignored here, unlike the SDK, which registers it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
