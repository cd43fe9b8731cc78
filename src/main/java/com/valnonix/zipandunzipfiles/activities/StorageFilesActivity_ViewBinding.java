/*
 * Connects a StorageFilesActivity to the views of a layout and later detaches it. The constructor
 * looks up each view by id under the given root and stores it in the activity's field. For
 * fourteen clickable views it also attaches a numbered listener, handing each one this binding and
 * the activity. Those fourteen views are kept in this object's own fields because unbind needs
 * them to remove the listeners after the activity's fields are cleared. The constructor runs on
 * the UI thread before unbind, and unbind works once per binding.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;
import com.google.android.gms.ads.AdView;
import com.tuyenmonkey.mkloader.MKLoader;

public class StorageFilesActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is what makes a
   * second unbind throw.
   */
  private StorageFilesActivity target;

  /**
   * Each view* field holds the exact view that got a click listener, so unbind can detach it even
   * after the matching activity field has been cleared.
   */
  private View viewIBtnEdit;

  private View viewIBtnCopy;

  private View viewIBtnPasteFile;

  private View viewIBtnDelete;

  private View viewIBtnSearchFile;

  private View viewIBtnMoreOptions;

  private View viewIBtnCancelSearch;

  private View viewIBtnMyZipFolder;

  private View viewIBtnSelectAll;

  private View viewIBtnExtractFile;

  private View viewIBtnCompress;

  private View viewIBtnShare;

  private View viewFloatBtnNewFolder;

  /**
   * Unlike the other view fields, this one has no counterpart in the activity, so it is the only
   * reference this binding keeps to the back button.
   */
  private View viewIBtnBackNavigation;

  /**
   * Binding order is fixed: for each clickable id, the view is found, cast, stored in both places
   * and given its listener before the next id is looked up.
   */
  @UiThread
  public StorageFilesActivity_ViewBinding(StorageFilesActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views take two steps: findRequiredView gets the plain View, and castView checks it
    // against ImageButton, so the same object can be kept both in the activity and here. The
    // quoted text names the field and method and goes into the error Utils raises when the id is
    // missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.iBtnEdit, "field 'iBtnEdit' and method 'onClick'");
    target.iBtnEdit = Utils.castView(view, R.id.iBtnEdit, "field 'iBtnEdit'", ImageButton.class);
    viewIBtnEdit = view;
    // Listeners are numbered in binding order, from 1 on iBtnEdit to 14 on iBtnBackNavigation, and
    // each is handed this binding and the activity.
    view.setOnClickListener(new StorageFilesClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnCopy, "field 'iBtnCopy' and method 'onClick'");
    target.iBtnCopy = Utils.castView(view, R.id.iBtnCopy, "field 'iBtnCopy'", ImageButton.class);
    viewIBtnCopy = view;
    view.setOnClickListener(new StorageFilesClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnPasteFile, "field 'iBtnPasteFile' and method 'onClick'");
    target.iBtnPasteFile = Utils.castView(view, R.id.iBtnPasteFile, "field 'iBtnPasteFile'", ImageButton.class);
    viewIBtnPasteFile = view;
    view.setOnClickListener(new StorageFilesClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnDelete, "field 'iBtnDelete' and method 'onClick'");
    target.iBtnDelete = Utils.castView(view, R.id.iBtnDelete, "field 'iBtnDelete'", ImageButton.class);
    viewIBtnDelete = view;
    view.setOnClickListener(new StorageFilesClickListener4(this, target));
    // Views with no click method are looked up and cast in one call and are not kept in this
    // object, so unbind only nulls their activity field.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iBtnSearchFile, "field 'iBtnSearchFile' and method 'onClick'");
    target.iBtnSearchFile = Utils.castView(view, R.id.iBtnSearchFile, "field 'iBtnSearchFile'", ImageButton.class);
    viewIBtnSearchFile = view;
    view.setOnClickListener(new StorageFilesClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnMoreOptions, "field 'iBtnMoreOptions' and method 'onClick'");
    target.iBtnMoreOptions = Utils.castView(view, R.id.iBtnMoreOptions, "field 'iBtnMoreOptions'", ImageButton.class);
    viewIBtnMoreOptions = view;
    view.setOnClickListener(new StorageFilesClickListener6(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnCancelSearch, "field 'iBtnCancelSearch' and method 'onClick'");
    target.iBtnCancelSearch = Utils.castView(view, R.id.iBtnCancelSearch, "field 'iBtnCancelSearch'", ImageButton.class);
    viewIBtnCancelSearch = view;
    view.setOnClickListener(new StorageFilesClickListener7(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnMyZipFolder, "field 'iBtnMyZipFolder' and method 'onClick'");
    target.iBtnMyZipFolder = Utils.castView(view, R.id.iBtnMyZipFolder, "field 'iBtnMyZipFolder'", ImageButton.class);
    viewIBtnMyZipFolder = view;
    view.setOnClickListener(new StorageFilesClickListener8(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnSelectAll, "field 'iBtnSelectAll' and method 'onClick'");
    target.iBtnSelectAll = Utils.castView(view, R.id.iBtnSelectAll, "field 'iBtnSelectAll'", ImageButton.class);
    viewIBtnSelectAll = view;
    view.setOnClickListener(new StorageFilesClickListener9(this, target));
    target.spinnerStorage = Utils.findRequiredViewAsType(source, R.id.spinnerStorage, "field 'spinnerStorage'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.iBtnExtractFile, "field 'iBtnExtractFile' and method 'onClick'");
    target.iBtnExtractFile = Utils.castView(view, R.id.iBtnExtractFile, "field 'iBtnExtractFile'", ImageButton.class);
    viewIBtnExtractFile = view;
    view.setOnClickListener(new StorageFilesClickListener10(this, target));
    target.rlEmptyFolder = Utils.findRequiredViewAsType(source, R.id.rlEmptyFolder, "field 'rlEmptyFolder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iBtnCompress, "field 'iBtnCompress' and method 'onClick'");
    target.iBtnCompress = Utils.castView(view, R.id.iBtnCompress, "field 'iBtnCompress'", ImageButton.class);
    viewIBtnCompress = view;
    view.setOnClickListener(new StorageFilesClickListener11(this, target));
    target.rlActivityMainTb = Utils.findRequiredViewAsType(source, R.id.rlActivityMainTb, "field 'rlActivityMainTb'", RelativeLayout.class);
    target.edtSearchTitle = Utils.findRequiredViewAsType(source, R.id.edtSearchTitle, "field 'edtSearchTitle'", CustomEditText.class);
    target.rlSearchOptions = Utils.findRequiredViewAsType(source, R.id.rlSearchOptions, "field 'rlSearchOptions'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iBtnShare, "field 'iBtnShare' and method 'onClick'");
    target.iBtnShare = Utils.castView(view, R.id.iBtnShare, "field 'iBtnShare'", ImageButton.class);
    viewIBtnShare = view;
    view.setOnClickListener(new StorageFilesClickListener12(this, target));
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", MKLoader.class);
    target.rlMainActNormalOpt = Utils.findRequiredViewAsType(source, R.id.rlMainActNormalOpt, "field 'rlMainActNormalOpt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.floatBtnNewFolder, "field 'floatBtnNewFolder' and method 'onClick'");
    // The new-folder button is checked against FloatingActionButton instead of ImageButton, so a
    // layout using another type fails here when the activity binds.
    target.floatBtnNewFolder = Utils.castView(view, R.id.floatBtnNewFolder, "field 'floatBtnNewFolder'", FloatingActionButton.class);
    viewFloatBtnNewFolder = view;
    view.setOnClickListener(new StorageFilesClickListener13(this, target));
    target.tvSelectedFiles = Utils.findRequiredViewAsType(source, R.id.tvSelectedFiles, "field 'tvSelectedFiles'", CustomTextView.class);
    target.rlSelectionOptions = Utils.findRequiredViewAsType(source, R.id.rlSelectionOptions, "field 'rlSelectionOptions'", RelativeLayout.class);
    // The back button is bound only for its click method. No activity field is set, so it is
    // absent from the nulling list in unbind, and its listener is removed through
    // viewIBtnBackNavigation alone.
    view = Utils.findRequiredView(source, R.id.iBtnBackNavigation, "method 'onClick'");
    viewIBtnBackNavigation = view;
    view.setOnClickListener(new StorageFilesClickListener14(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work. A repeated
    // call therefore reaches the null check and throws IllegalStateException instead of touching
    // the views twice.
    StorageFilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-four activity fields set by the constructor are nulled, so the activity no longer
    // reaches the views of this layout.
    target.iBtnEdit = null;
    target.iBtnCopy = null;
    target.iBtnPasteFile = null;
    target.iBtnDelete = null;
    target.rlAds = null;
    target.iBtnSearchFile = null;
    target.iBtnMoreOptions = null;
    target.iBtnCancelSearch = null;
    target.iBtnMyZipFolder = null;
    target.iBtnSelectAll = null;
    target.spinnerStorage = null;
    target.iBtnExtractFile = null;
    target.rlEmptyFolder = null;
    target.iBtnCompress = null;
    target.rlActivityMainTb = null;
    target.edtSearchTitle = null;
    target.rlSearchOptions = null;
    target.iBtnShare = null;
    target.adView = null;
    target.progressBar = null;
    target.rlMainActNormalOpt = null;
    target.floatBtnNewFolder = null;
    target.tvSelectedFiles = null;
    target.rlSelectionOptions = null;

    // Each listener is removed before its view reference is dropped. The views can outlive this
    // binding, and a listener left attached would still hold what it was given: the binding and
    // the activity.
    viewIBtnEdit.setOnClickListener(null);
    viewIBtnEdit = null;
    viewIBtnCopy.setOnClickListener(null);
    viewIBtnCopy = null;
    viewIBtnPasteFile.setOnClickListener(null);
    viewIBtnPasteFile = null;
    viewIBtnDelete.setOnClickListener(null);
    viewIBtnDelete = null;
    viewIBtnSearchFile.setOnClickListener(null);
    viewIBtnSearchFile = null;
    viewIBtnMoreOptions.setOnClickListener(null);
    viewIBtnMoreOptions = null;
    viewIBtnCancelSearch.setOnClickListener(null);
    viewIBtnCancelSearch = null;
    viewIBtnMyZipFolder.setOnClickListener(null);
    viewIBtnMyZipFolder = null;
    viewIBtnSelectAll.setOnClickListener(null);
    viewIBtnSelectAll = null;
    viewIBtnExtractFile.setOnClickListener(null);
    viewIBtnExtractFile = null;
    viewIBtnCompress.setOnClickListener(null);
    viewIBtnCompress = null;
    viewIBtnShare.setOnClickListener(null);
    viewIBtnShare = null;
    viewFloatBtnNewFolder.setOnClickListener(null);
    viewFloatBtnNewFolder = null;
    viewIBtnBackNavigation.setOnClickListener(null);
    viewIBtnBackNavigation = null;
  }
}
