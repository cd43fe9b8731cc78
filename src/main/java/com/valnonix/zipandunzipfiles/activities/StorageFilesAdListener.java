/*
 * Shows the activity's ad container once an ad has finished loading. The layout stays at whatever
 * visibility it had until then. Opening an ad only defers to the base AdListener.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class StorageFilesAdListener extends AdListener {
  final StorageFilesActivity activity;

  StorageFilesAdListener(StorageFilesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded() {
    // The null check lets a load callback that arrives without the container view return without
    // error.
    if (activity.rlAds != null) {
      activity.rlAds.setVisibility(View.VISIBLE);
    }
    super.onAdLoaded();
  }

  @Override
  public void onAdOpened() {
    super.onAdOpened();
  }
}
