/*
 * Routes a tap on a ViewZipFileContentActivity view to the activity's onClick with the tapped
 * view, once the debouncing filter has let the click through.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ViewZipFileContentClickListener4 extends DebouncingOnClickListener {
  final ViewZipFileContentActivity_ViewBinding binding;
  final ViewZipFileContentActivity activity;

  ViewZipFileContentClickListener4(
    ViewZipFileContentActivity_ViewBinding binding, ViewZipFileContentActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
