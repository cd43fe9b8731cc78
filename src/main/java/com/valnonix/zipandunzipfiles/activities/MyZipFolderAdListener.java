/*
 * Ad listener tied to the activity; its onAdClosed override is empty, so closing an ad causes no
 * action here.
 */
package com.valnonix.zipandunzipfiles.activities;

import com.google.android.gms.ads.AdListener;

final class MyZipFolderAdListener extends AdListener {
    final MyZipFolderActivity activity;

    MyZipFolderAdListener(MyZipFolderActivity myZipFolderActivity) {
        super();
        this.activity = myZipFolderActivity;
    }

    @Override
    public void onAdClosed() {
    }
}
