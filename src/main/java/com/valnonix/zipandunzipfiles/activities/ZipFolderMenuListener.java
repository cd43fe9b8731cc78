/*
 * Handles the activity's popup menu: the privacy-policy item opens PrivacyPolicyActivity, and the
 * sort item asks the activity to show its sort dialog. Any other item id is ignored.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.valnonix.zipandunzipfiles.R;

final class ZipFolderMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MyZipFolderActivity activity;

    ZipFolderMenuListener(MyZipFolderActivity myZipFolderActivity) {
        this.activity = myZipFolderActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_item_privacy_policy: {
                Intent intent = new Intent(this.activity, PrivacyPolicyActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case R.id.menu_item_sort_files: {
                this.activity.showSortDialog();
                break;
            }
        }
        // False is returned for every item, handled ones included, so PopupMenu is told that the
        // click was not consumed.
        return false;
    }
}
