/*
 * Passes a debounced click on a bound PrivacyPolicyActivity view to the activity's no-argument
 * onClick. Unlike the other listeners, it does not hand the clicked view to the activity.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PrivacyPolicyClickListener extends DebouncingOnClickListener {
  final PrivacyPolicyActivity_ViewBinding binding;
  final PrivacyPolicyActivity activity;

  PrivacyPolicyClickListener(PrivacyPolicyActivity_ViewBinding binding,
      PrivacyPolicyActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
