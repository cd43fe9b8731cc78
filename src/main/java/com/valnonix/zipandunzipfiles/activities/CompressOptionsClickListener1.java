/*
 * Forwards a click from a bound view to CompressOptionsActivity.onClick and passes the clicked
 * view along. The ButterKnife debouncing base class filters out rapid repeated clicks before
 * doClick runs.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CompressOptionsClickListener1 extends DebouncingOnClickListener {
  final CompressOptionsActivity_ViewBinding binding;
  final CompressOptionsActivity activity;

  CompressOptionsClickListener1(CompressOptionsActivity_ViewBinding binding,
      CompressOptionsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
