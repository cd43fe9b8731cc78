/*
 * Connects MyZipFolderActivity's toolbar, layout, text, search, loader and button fields to the
 * views under a given layout root. Clicks on its buttons go to the activity's single
 * onClick(View). The constructor looks up 25 views in all: 11 are only assigned, while 14 also get
 * a debouncing listener and are kept in a field here. unbind reverses both steps, nulling all 25
 * activity fields and then detaching the 14 listeners through the kept views. Because unbind
 * clears target first, it works once and a second call throws.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;
import com.tuyenmonkey.mkloader.MKLoader;

public class MyZipFolderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have been released.
   */
  private MyZipFolderActivity target;

  /**
   * Each View field in this class holds one clickable view only so that unbind can remove its
   * listener; none is read anywhere else here.
   */
  private View viewFloatBtnNewFolder;

  private View viewIBtnMyStorage;

  private View viewIBtnCompress;

  private View viewIBtnEdit;

  private View viewIBtnCancelSearch;

  private View viewIBtnBackNavigation;

  private View viewIBtnSelectAll;

  private View viewIBtnDelete;

  private View viewIBtnCopy;

  private View viewIBtnMoreOptions;

  private View viewIBtnExtractFile;

  private View viewIBtnShare;

  private View viewIBtnSearchFile;

  private View viewIBtnPasteFile;

  /**
   * Marked for the UI thread because it reads and changes views. Lookups happen in a fixed order,
   * so the first missing or mistyped view throws and leaves every later field unset.
   */
  @UiThread
  public MyZipFolderActivity_ViewBinding(final MyZipFolderActivity target, View source) {
    this.target = target;

    // Reused for each clickable button: found first as a plain View, then cast to the field's
    // type.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a CustomTextView; the
    // quoted text names the field in that message.
    target.tvEmptyFolderText = Utils.findRequiredViewAsType(source, R.id.tvEmptyFolderText, "field 'tvEmptyFolderText'", CustomTextView.class);
    target.rlEmptyFolder = Utils.findRequiredViewAsType(source, R.id.rlEmptyFolder, "field 'rlEmptyFolder'", RelativeLayout.class);
    // The description names both the field and the onClick method, since this view serves both.
    view = Utils.findRequiredView(source, R.id.iBtnCopy, "field 'iBtnCopy' and method 'onClick'");
    target.iBtnCopy = Utils.castView(view, R.id.iBtnCopy, "field 'iBtnCopy'", ImageButton.class);
    viewIBtnCopy = view;
    // Every listener forwards the clicked view p0, so the activity's onClick must tell the 14
    // buttons apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMainActNormalOpt = Utils.findRequiredViewAsType(source, R.id.rlMainActNormalOpt, "field 'rlMainActNormalOpt'", RelativeLayout.class);
    target.rlSearchOptions = Utils.findRequiredViewAsType(source, R.id.rlSearchOptions, "field 'rlSearchOptions'", RelativeLayout.class);
    // The share button follows the same four steps as the copy button: find, cast to ImageButton,
    // keep for unbind, attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.iBtnShare, "field 'iBtnShare' and method 'onClick'");
    target.iBtnShare = Utils.castView(view, R.id.iBtnShare, "field 'iBtnShare'", ImageButton.class);
    viewIBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // As with the other buttons, the debouncing listener drops a quick second tap before it
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.iBtnSearchFile, "field 'iBtnSearchFile' and method 'onClick'");
    target.iBtnSearchFile = Utils.castView(view, R.id.iBtnSearchFile, "field 'iBtnSearchFile'", ImageButton.class);
    viewIBtnSearchFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast targets the support library's android.support.v7 Toolbar, so the layout must use
    // that class or the type check throws.
    target.tbMyZipFolderActivity = Utils.findRequiredViewAsType(source, R.id.tbMyZipFolderActivity, "field 'tbMyZipFolderActivity'", Toolbar.class);
    // The extract button is bound like the other ImageButtons and shares the same onClick.
    view = Utils.findRequiredView(source, R.id.iBtnExtractFile, "field 'iBtnExtractFile' and method 'onClick'");
    target.iBtnExtractFile = Utils.castView(view, R.id.iBtnExtractFile, "field 'iBtnExtractFile'", ImageButton.class);
    viewIBtnExtractFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlActivityMainTb is assigned only; it gets no listener and so has no kept view.
    target.rlActivityMainTb = Utils.findRequiredViewAsType(source, R.id.rlActivityMainTb, "field 'rlActivityMainTb'", RelativeLayout.class);
    // The edit button is kept in viewIBtnEdit so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.iBtnEdit, "field 'iBtnEdit' and method 'onClick'");
    target.iBtnEdit = Utils.castView(view, R.id.iBtnEdit, "field 'iBtnEdit'", ImageButton.class);
    viewIBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The compress button also routes to onClick, where the activity decides what a tap on it
    // does.
    view = Utils.findRequiredView(source, R.id.iBtnCompress, "field 'iBtnCompress' and method 'onClick'");
    target.iBtnCompress = Utils.castView(view, R.id.iBtnCompress, "field 'iBtnCompress'", ImageButton.class);
    viewIBtnCompress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The storage button follows the same pattern, with its view kept in viewIBtnMyStorage.
    view = Utils.findRequiredView(source, R.id.iBtnMyStorage, "field 'iBtnMyStorage' and method 'onClick'");
    target.iBtnMyStorage = Utils.castView(view, R.id.iBtnMyStorage, "field 'iBtnMyStorage'", ImageButton.class);
    viewIBtnMyStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed as MKLoader, the loader view from the mkloader library; it has no click handling.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", MKLoader.class);
    // Cast to the design library's FloatingActionButton rather than ImageButton, but its clicks
    // reach the same onClick as the toolbar buttons.
    view = Utils.findRequiredView(source, R.id.floatBtnNewFolder, "field 'floatBtnNewFolder' and method 'onClick'");
    target.floatBtnNewFolder = Utils.castView(view, R.id.floatBtnNewFolder, "field 'floatBtnNewFolder'", FloatingActionButton.class);
    viewFloatBtnNewFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlSelectionOptions and the llOpt field below are plain assignments with no listeners.
    target.rlSelectionOptions = Utils.findRequiredViewAsType(source, R.id.rlSelectionOptions, "field 'rlSelectionOptions'", RelativeLayout.class);
    target.llOpt = Utils.findRequiredViewAsType(source, R.id.llOpt, "field 'llOpt'", LinearLayout.class);
    // The more-options button is bound and forwarded like the others.
    view = Utils.findRequiredView(source, R.id.iBtnMoreOptions, "field 'iBtnMoreOptions' and method 'onClick'");
    target.iBtnMoreOptions = Utils.castView(view, R.id.iBtnMoreOptions, "field 'iBtnMoreOptions'", ImageButton.class);
    viewIBtnMoreOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete button's clicks also pass through the debouncing listener, so a rapid double tap
    // reaches onClick once.
    view = Utils.findRequiredView(source, R.id.iBtnDelete, "field 'iBtnDelete' and method 'onClick'");
    target.iBtnDelete = Utils.castView(view, R.id.iBtnDelete, "field 'iBtnDelete'", ImageButton.class);
    viewIBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSelectedFiles and edtSearchTitle use the app's own CustomTextView and CustomEditText
    // types, which the cast checks.
    target.tvSelectedFiles = Utils.findRequiredViewAsType(source, R.id.tvSelectedFiles, "field 'tvSelectedFiles'", CustomTextView.class);
    target.edtSearchTitle = Utils.findRequiredViewAsType(source, R.id.edtSearchTitle, "field 'edtSearchTitle'", CustomEditText.class);
    // The select-all button is kept in viewIBtnSelectAll for unbind.
    view = Utils.findRequiredView(source, R.id.iBtnSelectAll, "field 'iBtnSelectAll' and method 'onClick'");
    target.iBtnSelectAll = Utils.castView(view, R.id.iBtnSelectAll, "field 'iBtnSelectAll'", ImageButton.class);
    viewIBtnSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel-search button is bound the same way and shares the one onClick.
    view = Utils.findRequiredView(source, R.id.iBtnCancelSearch, "field 'iBtnCancelSearch' and method 'onClick'");
    target.iBtnCancelSearch = Utils.castView(view, R.id.iBtnCancelSearch, "field 'iBtnCancelSearch'", ImageButton.class);
    viewIBtnCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is also routed to onClick rather than to a separate handler.
    view = Utils.findRequiredView(source, R.id.iBtnBackNavigation, "field 'iBtnBackNavigation' and method 'onClick'");
    target.iBtnBackNavigation = Utils.castView(view, R.id.iBtnBackNavigation, "field 'iBtnBackNavigation'", ImageButton.class);
    viewIBtnBackNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The paste button is the last of the 14 clickable views bound here.
    view = Utils.findRequiredView(source, R.id.iBtnPasteFile, "field 'iBtnPasteFile' and method 'onClick'");
    target.iBtnPasteFile = Utils.castView(view, R.id.iBtnPasteFile, "field 'iBtnPasteFile'", ImageButton.class);
    viewIBtnPasteFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZipFolderActivity target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound; the activity must not use any of them after
    // unbind.
    target.tvEmptyFolderText = null;
    target.rlEmptyFolder = null;
    target.iBtnCopy = null;
    target.rlMainActNormalOpt = null;
    target.rlSearchOptions = null;
    target.iBtnShare = null;
    target.iBtnSearchFile = null;
    target.tbMyZipFolderActivity = null;
    target.iBtnExtractFile = null;
    target.rlActivityMainTb = null;
    target.iBtnEdit = null;
    target.iBtnCompress = null;
    target.iBtnMyStorage = null;
    target.progressBar = null;
    target.floatBtnNewFolder = null;
    target.rlSelectionOptions = null;
    target.llOpt = null;
    target.iBtnMoreOptions = null;
    target.iBtnDelete = null;
    target.tvSelectedFiles = null;
    target.edtSearchTitle = null;
    target.iBtnSelectAll = null;
    target.iBtnCancelSearch = null;
    target.iBtnBackNavigation = null;
    target.iBtnPasteFile = null;

    // Each kept view is non-null here whenever the constructor finished, so detaching cannot hit a
    // null field.
    viewIBtnCopy.setOnClickListener(null);
    viewIBtnCopy = null;
    viewIBtnShare.setOnClickListener(null);
    viewIBtnShare = null;
    viewIBtnSearchFile.setOnClickListener(null);
    viewIBtnSearchFile = null;
    viewIBtnExtractFile.setOnClickListener(null);
    viewIBtnExtractFile = null;
    viewIBtnEdit.setOnClickListener(null);
    viewIBtnEdit = null;
    viewIBtnCompress.setOnClickListener(null);
    viewIBtnCompress = null;
    viewIBtnMyStorage.setOnClickListener(null);
    viewIBtnMyStorage = null;
    viewFloatBtnNewFolder.setOnClickListener(null);
    viewFloatBtnNewFolder = null;
    viewIBtnMoreOptions.setOnClickListener(null);
    viewIBtnMoreOptions = null;
    viewIBtnDelete.setOnClickListener(null);
    viewIBtnDelete = null;
    viewIBtnSelectAll.setOnClickListener(null);
    viewIBtnSelectAll = null;
    viewIBtnCancelSearch.setOnClickListener(null);
    viewIBtnCancelSearch = null;
    viewIBtnBackNavigation.setOnClickListener(null);
    viewIBtnBackNavigation = null;
    viewIBtnPasteFile.setOnClickListener(null);
    viewIBtnPasteFile = null;
  }
}
