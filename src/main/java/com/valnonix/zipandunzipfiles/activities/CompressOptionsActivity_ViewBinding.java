/*
 * Connects CompressOptionsActivity's view fields to the views under a given layout root. It also
 * sends clicks on the compress and back buttons to the activity's onClick(View). The constructor
 * fills the six fields and keeps the two clickable views, so unbind can later detach their
 * listeners. unbind empties the fields and works only once.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomButton;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;

public class CompressOptionsActivity_ViewBinding implements Unbinder {
  private CompressOptionsActivity target;

  private View viewIBtnBackNavigationZipOptions;

  private View viewBtnCompressNewZip;

  @UiThread
  public CompressOptionsActivity_ViewBinding(final CompressOptionsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.edtNewZipFileName = Utils.findRequiredViewAsType(source, R.id.edtNewZipFileName, "field 'edtNewZipFileName'", CustomEditText.class);
    target.spinnerCompressionLevel = Utils.findRequiredViewAsType(source, R.id.spinnerCompressionLevel, "field 'spinnerCompressionLevel'", Spinner.class);
    target.spinnerEncryptionType = Utils.findRequiredViewAsType(source, R.id.spinnerEncryptionType, "field 'spinnerEncryptionType'", Spinner.class);
    // The description mentions both the field and the onClick method, since this view is used for
    // both.
    view = Utils.findRequiredView(source, R.id.btnCompressNewZip, "field 'btnCompressNewZip' and method 'onClick'");
    target.btnCompressNewZip = Utils.castView(view, R.id.btnCompressNewZip, "field 'btnCompressNewZip'", CustomButton.class);
    viewBtnCompressNewZip = view;
    // DebouncingOnClickListener drops a repeat click that comes in quick succession, which keeps a
    // fast double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iBtnBackNavigationZipOptions, "field 'iBtnBackNavigationZipOptions' and method 'onClick'");
    target.iBtnBackNavigationZipOptions = Utils.castView(view, R.id.iBtnBackNavigationZipOptions, "field 'iBtnBackNavigationZipOptions'", ImageButton.class);
    viewIBtnBackNavigationZipOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtEncryptionPwd = Utils.findRequiredViewAsType(source, R.id.edtEncryptionPwd, "field 'edtEncryptionPwd'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompressOptionsActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNewZipFileName = null;
    target.spinnerCompressionLevel = null;
    target.spinnerEncryptionType = null;
    target.btnCompressNewZip = null;
    target.iBtnBackNavigationZipOptions = null;
    target.edtEncryptionPwd = null;

    // Removing the listeners drops their references to the activity, so the buttons no longer keep
    // it reachable.
    viewBtnCompressNewZip.setOnClickListener(null);
    viewBtnCompressNewZip = null;
    viewIBtnBackNavigationZipOptions.setOnClickListener(null);
    viewIBtnBackNavigationZipOptions = null;
  }
}
