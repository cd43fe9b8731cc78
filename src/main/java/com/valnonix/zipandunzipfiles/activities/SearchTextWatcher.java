/*
 * Passes the search field's text to the activity's file list fragment every time the text changes.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the shown list by the text typed in the search field, as a name prefix.
 */
final class SearchTextWatcher implements TextWatcher {
    final MyZipFolderActivity activity;

    SearchTextWatcher(MyZipFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The activity may return no fragment; the edit is then dropped, and nothing is filtered
        // until the next change.
        if (activity.getFileListFragment() != null) {
            activity.getFileListFragment().filterFiles(s);
        }
    }
}
