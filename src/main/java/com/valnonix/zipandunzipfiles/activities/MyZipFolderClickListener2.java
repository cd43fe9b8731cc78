/*
 * Butter Knife click listener that forwards the tapped view to MyZipFolderActivity.onClick. The
 * debouncing base class discards quick repeat taps before doClick runs, and the stored binding
 * reference is never read.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyZipFolderClickListener2 extends DebouncingOnClickListener {
    final MyZipFolderActivity_ViewBinding binding;
    final MyZipFolderActivity activity;

    MyZipFolderClickListener2(MyZipFolderActivity_ViewBinding myZipFolderActivity_ViewBinding, MyZipFolderActivity myZipFolderActivity) {
        this.binding = myZipFolderActivity_ViewBinding;
        this.activity = myZipFolderActivity;
    }

    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
