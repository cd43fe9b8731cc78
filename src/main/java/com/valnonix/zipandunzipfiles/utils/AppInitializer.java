/*
 * Starts the Google Mobile Ads SDK with the given context; that is the only setup this class
 * performs.
 */
package com.valnonix.zipandunzipfiles.utils;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * App-wide setup run once from BaseApplication.onCreate.
 */
public class AppInitializer {

    public static void init(Context context) {
        MobileAds.initialize(context);
    }
}
