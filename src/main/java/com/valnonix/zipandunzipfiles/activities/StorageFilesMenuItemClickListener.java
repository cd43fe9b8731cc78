/*
 * Handles the overflow popup menu of StorageFilesActivity. The sort item opens the activity's sort
 * dialog, and the privacy item starts PrivacyPolicyActivity. Any other item id does nothing.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.valnonix.zipandunzipfiles.R;

final class StorageFilesMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
  final StorageFilesActivity activity;

  StorageFilesMenuItemClickListener(StorageFilesActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_item_sort_files: {
        activity.showSortDialog();
        break;
      }

      case R.id.menu_item_privacy_policy: {

        Intent i = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(i);
        break;
      }

    }
    // The method returns false for every item, including the two it handles, so the click is not
    // reported as consumed.
    return false;
  }
}
