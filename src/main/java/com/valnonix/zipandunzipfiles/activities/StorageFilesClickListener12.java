/*
 * Butter Knife click listener that hands the tapped view to StorageFilesActivity.onClick. The
 * debouncing base class discards quick repeat taps before doClick runs, and the stored binding
 * reference is never read here.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StorageFilesClickListener12 extends DebouncingOnClickListener {
    final StorageFilesActivity_ViewBinding binding;
    final StorageFilesActivity activity;

    StorageFilesClickListener12(StorageFilesActivity_ViewBinding storageFilesActivity_ViewBinding, StorageFilesActivity storageFilesActivity) {
        this.binding = storageFilesActivity_ViewBinding;
        this.activity = storageFilesActivity;
    }

    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
