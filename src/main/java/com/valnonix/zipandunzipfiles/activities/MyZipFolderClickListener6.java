/*
 * Sends a debounced click from a MyZipFolderActivity view to activity.onClick and passes the
 * clicked view through. Fast repeated taps are dropped before doClick runs.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyZipFolderClickListener6 extends DebouncingOnClickListener {
  final MyZipFolderActivity_ViewBinding binding;
  final MyZipFolderActivity activity;

  MyZipFolderClickListener6(MyZipFolderActivity_ViewBinding binding,
      MyZipFolderActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
