/*
 * Does the same selection toggle as the tap listener, but on a long press. The adapter's
 * handleItemLongClick is told first, then the entry's selected flag flips and the row turns white
 * or the pressed colour.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valnonix.zipandunzipfiles.R;

final class ZipLongClickListener implements View.OnLongClickListener {

    final ZipAdapter zipAdapter;
    final int position;

    ZipLongClickListener(ZipAdapter adapter, int position) {
        zipAdapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        zipAdapter.handleItemLongClick(zipAdapter.filteredZipList.get(this.position).getZip(),
                this.position, zipAdapter.filteredZipList.size());

        if (zipAdapter.filteredZipList.get(this.position).isSelected()) {
            zipAdapter.filteredZipList.get(this.position).setSelected(false);
            view.setBackgroundColor(ContextCompat.getColor(zipAdapter.context, R.color.white));
        } else {
            zipAdapter.filteredZipList.get(this.position).setSelected(true);
            view.setBackgroundColor(ContextCompat.getColor(zipAdapter.context, R.color.pressed_color));
        }
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // touch.
        return true;
    }
}
