/*
 * Popup menu handler for the zip content screen. The privacy policy item starts
 * PrivacyPolicyActivity, and the sort item asks the activity to show its sort dialog. Any other
 * item id matches no case and does nothing.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.valnonix.zipandunzipfiles.R;

final class ViewZipFileContentMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ViewZipFileContentActivity activity;

    ViewZipFileContentMenuListener(ViewZipFileContentActivity viewZipFileContentActivity) {
        this.activity = viewZipFileContentActivity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_privacy_policy:
                Intent intent = new Intent(this.activity, PrivacyPolicyActivity.class);
                this.activity.startActivity(intent);
                break;
            case R.id.menu_item_sort_files:
                this.activity.showSortDialog();
                break;
        }
        // False is returned for every item, handled or not, so PopupMenu is always told that the
        // click was not consumed.
        return false;
    }
}
