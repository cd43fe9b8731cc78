/*
 * Connects PrivacyPolicyActivity's back button to its field and forwards its clicks, through a
 * debouncing listener, to the activity's no-argument onClick. unbind clears the field and the
 * listener once; a second call throws.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.zipandunzipfiles.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  private View viewIBtnBackNavigationPrivacyPolicy;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.iBtnBackNavigationPrivacyPolicy, "field 'iBtnBackNavigationPrivacyPolicy' and method 'onClick'");
    target.iBtnBackNavigationPrivacyPolicy = Utils.castView(view, R.id.iBtnBackNavigationPrivacyPolicy, "field 'iBtnBackNavigationPrivacyPolicy'", ImageButton.class);
    viewIBtnBackNavigationPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, because the handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iBtnBackNavigationPrivacyPolicy = null;

    // Detaching the listener stops the button from holding a reference to the activity after
    // unbind.
    viewIBtnBackNavigationPrivacyPolicy.setOnClickListener(null);
    viewIBtnBackNavigationPrivacyPolicy = null;
  }
}
