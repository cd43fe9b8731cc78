package com.valnonix.zipandunzipfiles.activities;

import android.content.Context;
import android.util.Log;

import java.util.List;

import net.lingala.zip4j.model.FileHeader;

import com.valnonix.zipandunzipfiles.adapter.ZipAdapter;
import com.valnonix.zipandunzipfiles.model.ZipModel;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;

/**
 * Adapter whose click handlers edit the selection kept on the host task's activity.
 * selectedPositions and selectedHeaders change together, one entry each per selected item.
 */
final class ZipFileSelectionAdapter extends ZipAdapter {
    final ZipContentLoadTask host;

    ZipFileSelectionAdapter(ZipContentLoadTask zipContentLoadTask, Context context, List<ZipModel> list) {
        super(context, list);
        this.host = zipContentLoadTask;
    }

    /**
     * A tap toggles the item at position only when selection is already on. The return value tells
     * the caller whether the tap counted as a selection.
     */
    @Override
    public boolean handleItemClick(FileHeader fileHeader, int position, int count) {
        if (this.host.activity.canSelect) {
            if (this.host.activity.selectedPositions.contains(Integer.valueOf(position))) {
                if (this.host.activity.selectedPositions.size() == 1) {
                    this.host.activity.selectedPositions.clear();
                } else {
                    this.host.activity.selectedPositions.remove(Integer.valueOf(position));
                }
                this.host.activity.selectedHeaders.remove(fileHeader);
            } else {
                this.host.activity.selectedPositions.add(Integer.valueOf(position));
                this.host.activity.selectedHeaders.add(fileHeader);
            }
        }
        // allSelected is recomputed on every tap, even when nothing changed. It holds only when
        // count equals the number of selected positions.
        if (count == this.host.activity.selectedPositions.size()) {
            this.host.activity.allSelected = true;
        } else {
            this.host.activity.allSelected = false;
        }
        StorageSettings.isCopyPending = false;
        this.host.activity.updateSelectionViews(count);
        return this.host.activity.canSelect;
    }

    /**
     * A long press turns selection on if it was off, with the item at position as the first
     * selected entry.
     */
    @Override
    public boolean handleItemLongClick(FileHeader fileHeader, int position, int count) {
        Log.e(this.host.activity.logTag, "Item Selected");
        if (this.host.activity.canSelect) {
            if (this.host.activity.selectedPositions.contains(Integer.valueOf(position))) {
                if (this.host.activity.selectedPositions.size() == 1) {
                    this.host.activity.selectedPositions.clear();
                } else {
                    this.host.activity.selectedPositions.remove(Integer.valueOf(position));
                }
                this.host.activity.selectedHeaders.remove(fileHeader);
                this.host.activity.allSelected = false;
            } else {
                this.host.activity.selectedPositions.add(Integer.valueOf(position));
                this.host.activity.selectedHeaders.add(fileHeader);
            }
        } else {
            this.host.activity.canSelect = true;
            this.host.activity.selectedPositions.add(Integer.valueOf(position));
            this.host.activity.selectedHeaders.add(fileHeader);
        }
        if (count == this.host.activity.selectedPositions.size()) {
            this.host.activity.allSelected = true;
        } else {
            this.host.activity.allSelected = false;
        }
        StorageSettings.isCopyPending = false;
        this.host.activity.updateSelectionViews(count);
        return this.host.activity.canSelect;
    }
}
