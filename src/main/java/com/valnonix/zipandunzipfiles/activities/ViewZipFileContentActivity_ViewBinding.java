/*
 * Binds the zip-content screen's views from a source view into the activity's fields, and attaches
 * a click listener to each of the seven buttons. Plain views are found and cast in one step. Each
 * clickable view is found first, cast into its field, and also kept in a private field here, so
 * that unbind can detach its listener later. ButterKnife's Utils fails with an exception naming
 * the field when a required id is missing or has the wrong type. unbind reverses everything: it
 * nulls the activity's fields, removes the listeners and drops the kept views; it may be called
 * only once.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;

public class ViewZipFileContentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private ViewZipFileContentActivity target;

  /**
   * The seven view fields hold the buttons only so that unbind can clear their listeners after the
   * activity's fields are nulled.
   */
  private View viewBackNavigation;

  private View viewMoreOptions;

  private View viewBackNavigationViewZipContent;

  private View viewCancelSearch;

  private View viewExtractFile;

  private View viewSelectAll;

  private View viewSearchFile;

  @UiThread
  public ViewZipFileContentActivity_ViewBinding(final ViewZipFileContentActivity target,
      View source) {
    this.target = target;

    View view;
    // Finds the view by id and casts it to the given type; the string names the field in the error
    // that a missing or wrongly typed view raises.
    target.rlMainActNormalOpt = Utils.findRequiredViewAsType(source, R.id.rlMainActNormalOpt, "field 'rlMainActNormalOpt'", RelativeLayout.class);
    target.rlSelectionOptions = Utils.findRequiredViewAsType(source, R.id.rlSelectionOptions, "field 'rlSelectionOptions'", RelativeLayout.class);
    // Clickable views are found as plain Views first so that the same reference can be cast into
    // the field, kept here, and given its listener.
    view = Utils.findRequiredView(source, R.id.iBtnBackNavigation, "field 'iBtnBackNavigation' and method 'onClick'");
    target.iBtnBackNavigation = Utils.castView(view, R.id.iBtnBackNavigation, "field 'iBtnBackNavigation'", ImageButton.class);
    viewBackNavigation = view;
    // Each listener gets this binding and the activity; the other buttons follow the same find,
    // cast, keep and listen pattern.
    view.setOnClickListener(new ViewZipFileContentClickListener1(this, target));
    target.rlEmptyFolder = Utils.findRequiredViewAsType(source, R.id.rlEmptyFolder, "field 'rlEmptyFolder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iBtnMoreOptions, "field 'iBtnMoreOptions' and method 'onClick'");
    target.iBtnMoreOptions = Utils.castView(view, R.id.iBtnMoreOptions, "field 'iBtnMoreOptions'", ImageButton.class);
    viewMoreOptions = view;
    view.setOnClickListener(new ViewZipFileContentClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnBackNavigationViewZipContent, "field 'iBtnBackNavigationViewZipContent' and method 'onClick'");
    target.iBtnBackNavigationViewZipContent = Utils.castView(view, R.id.iBtnBackNavigationViewZipContent, "field 'iBtnBackNavigationViewZipContent'", ImageButton.class);
    viewBackNavigationViewZipContent = view;
    view.setOnClickListener(new ViewZipFileContentClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnCancelSearch, "field 'iBtnCancelSearch' and method 'onClick'");
    target.iBtnCancelSearch = Utils.castView(view, R.id.iBtnCancelSearch, "field 'iBtnCancelSearch'", ImageButton.class);
    viewCancelSearch = view;
    view.setOnClickListener(new ViewZipFileContentClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.iBtnExtractFile, "field 'iBtnExtractFile' and method 'onClick'");
    target.iBtnExtractFile = Utils.castView(view, R.id.iBtnExtractFile, "field 'iBtnExtractFile'", ImageButton.class);
    viewExtractFile = view;
    view.setOnClickListener(new ViewZipFileContentClickListener5(this, target));
    // The search box, search bar, file list and labels need no click handling, so they are only
    // found and cast.
    target.edtSearchTitle = Utils.findRequiredViewAsType(source, R.id.edtSearchTitle, "field 'edtSearchTitle'", CustomEditText.class);
    target.rlSearchOptions = Utils.findRequiredViewAsType(source, R.id.rlSearchOptions, "field 'rlSearchOptions'", RelativeLayout.class);
    target.rvMyFileList = Utils.findRequiredViewAsType(source, R.id.rvMyFileList, "field 'rvMyFileList'", RecyclerView.class);
    target.tvSelectedFiles = Utils.findRequiredViewAsType(source, R.id.tvSelectedFiles, "field 'tvSelectedFiles'", CustomTextView.class);
    target.tvViewZipTitle = Utils.findRequiredViewAsType(source, R.id.tvViewZipTitle, "field 'tvViewZipTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.iBtnSelectAll, "field 'iBtnSelectAll' and method 'onClick'");
    target.iBtnSelectAll = Utils.castView(view, R.id.iBtnSelectAll, "field 'iBtnSelectAll'", ImageButton.class);
    viewSelectAll = view;
    view.setOnClickListener(new ViewZipFileContentClickListener6(this, target));
    target.rlActivityMainTb = Utils.findRequiredViewAsType(source, R.id.rlActivityMainTb, "field 'rlActivityMainTb'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iBtnSearchFile, "field 'iBtnSearchFile' and method 'onClick'");
    target.iBtnSearchFile = Utils.castView(view, R.id.iBtnSearchFile, "field 'iBtnSearchFile'", ImageButton.class);
    viewSearchFile = view;
    view.setOnClickListener(new ViewZipFileContentClickListener7(this, target));
    target.tvEmptyFolderText = Utils.findRequiredViewAsType(source, R.id.tvEmptyFolderText, "field 'tvEmptyFolderText'", CustomTextView.class);
    target.tbZipFileContent = Utils.findRequiredViewAsType(source, R.id.tbZipFileContent, "field 'tbZipFileContent'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewZipFileContentActivity target = this.target;
    // A second unbind, or one after the bindings are cleared, fails here with
    // IllegalStateException instead of dereferencing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the bindings count as released even if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the released layout.
    target.rlMainActNormalOpt = null;
    target.rlSelectionOptions = null;
    target.iBtnBackNavigation = null;
    target.rlEmptyFolder = null;
    target.iBtnMoreOptions = null;
    target.iBtnBackNavigationViewZipContent = null;
    target.iBtnCancelSearch = null;
    target.iBtnExtractFile = null;
    target.edtSearchTitle = null;
    target.rlSearchOptions = null;
    target.rvMyFileList = null;
    target.tvSelectedFiles = null;
    target.tvViewZipTitle = null;
    target.iBtnSelectAll = null;
    target.rlActivityMainTb = null;
    target.iBtnSearchFile = null;
    target.tvEmptyFolderText = null;
    target.tbZipFileContent = null;

    // Listeners are removed through the kept references, because the activity's fields were
    // already set to null above.
    viewBackNavigation.setOnClickListener(null);
    viewBackNavigation = null;
    viewMoreOptions.setOnClickListener(null);
    viewMoreOptions = null;
    viewBackNavigationViewZipContent.setOnClickListener(null);
    viewBackNavigationViewZipContent = null;
    viewCancelSearch.setOnClickListener(null);
    viewCancelSearch = null;
    viewExtractFile.setOnClickListener(null);
    viewExtractFile = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewSearchFile.setOnClickListener(null);
    viewSearchFile = null;
  }
}
