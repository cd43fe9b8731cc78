/*
 * Passes the search field's text to the filter of the adapter held by the zip content activity, on
 * every change.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the shown list by the text typed in the search field, as a name prefix.
 */
final class SearchTextWatcher2 implements TextWatcher {
    final ViewZipFileContentActivity activity;

    SearchTextWatcher2(ViewZipFileContentActivity activity) {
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
        // The adapter field is read at each edit, so text typed before an adapter exists is
        // ignored, not queued, until the user edits again.
        if (activity.adapter != null) {
            activity.adapter.getFilter().filter(s);
        }
    }
}
