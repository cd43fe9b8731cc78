package com.valnonix.zipandunzipfiles.activities;

import com.google.android.gms.ads.AdListener;

final class AdLoadedListener extends AdListener {
	final MyZipFolderActivity activity;

	AdLoadedListener(MyZipFolderActivity myzipfolderactivity) {
		activity = myzipfolderactivity;
	}

	@Override
	public void onAdLoaded() {
		// Shows the ad container once an ad has loaded, if the container exists. The value 0
		// equals View.VISIBLE.
		if (activity.adContainer != null)
			activity.adContainer.setVisibility(0);
		super.onAdLoaded();
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}
}
