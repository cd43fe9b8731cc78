/*
 * Toggles one row of the zip entry list on tap. The adapter is told first, then the entry's
 * selected flag flips and the row turns white or the pressed colour to match.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valnonix.zipandunzipfiles.R;

final class ZipClickListener implements View.OnClickListener {

    final ZipAdapter zipAdapter;
    final int position;

    ZipClickListener(ZipAdapter adapter, int position) {
        zipAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // This runs before the toggle, so the adapter still sees the entry's old selected state.
        // The position was fixed when this listener was built and indexes filteredZipList.
        zipAdapter.handleItemClick(zipAdapter.filteredZipList.get(this.position).getZip(),
                this.position, zipAdapter.filteredZipList.size());
        if (zipAdapter.filteredZipList.get(this.position).isSelected()) {
            zipAdapter.filteredZipList.get(this.position).setSelected(false);
            view.setBackgroundColor(ContextCompat.getColor(zipAdapter.context, R.color.white));
        } else {
            zipAdapter.filteredZipList.get(this.position).setSelected(true);
            view.setBackgroundColor(ContextCompat.getColor(zipAdapter.context, R.color.pressed_color));
        }
    }
}
