/*
 * Spinner listener that copies the text of the chosen item into the options activity's
 * encryptionType field. The field is overwritten on every pick, and clearing the selection leaves
 * its last value in place.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.view.View;
import android.widget.AdapterView;

final class CompressSecondOptionListener implements AdapterView.OnItemSelectedListener {
    final CompressOptionsActivity activity;

    CompressSecondOptionListener(CompressOptionsActivity compressOptionsActivity) {
        this.activity = compressOptionsActivity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.encryptionType = parent.getItemAtPosition(position)
                                              .toString();
    }

    /**
     * Intentionally empty, so encryptionType keeps the most recently picked text.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
