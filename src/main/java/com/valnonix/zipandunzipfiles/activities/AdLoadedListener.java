package com.valnonix.zipandunzipfiles.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdLoadedListener extends AdListener {
	final MyZipFolderActivity activity;

	AdLoadedListener(MyZipFolderActivity myzipfolderactivity) {
		activity = myzipfolderactivity;
	}

	@Override
	public void onAdLoaded() {
		// Shows the ad container once an ad has loaded, if the container exists.
		if (activity.adContainer != null)
			activity.adContainer.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}
}
