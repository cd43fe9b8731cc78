/*
 * Passes the search field's text to the storage activity's file fragment each time the text
 * changes.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the shown list by the text typed in the search field, as a name prefix.
 */
final class SearchTextWatcher3 implements TextWatcher {
    final StorageFilesActivity activity;

    SearchTextWatcher3(StorageFilesActivity activity) {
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
        // With no fragment returned, the edit is dropped. The getter is called twice, so it must
        // return the same fragment both times for the null check to cover the call.
        if (activity.getFileFragment() != null) {
            activity.getFileFragment().filterFiles(s);
        }
    }
}
