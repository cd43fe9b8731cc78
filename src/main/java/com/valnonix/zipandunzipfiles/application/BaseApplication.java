/*
 * Application class that publishes itself in the static instance field and runs the app's start-up
 * setup once for each process.
 */
package com.valnonix.zipandunzipfiles.application;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.valnonix.zipandunzipfiles.utils.AppInitializer;

public class BaseApplication extends MultiDexApplication {
	public static BaseApplication instance;
	public static boolean enabled = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		MultiDex.install(this);
		AppInitializer.init(this);
	}
}
