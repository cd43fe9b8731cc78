/*
 * Long-press handler for one FileAdapter row, holding the row's bound position.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valnonix.zipandunzipfiles.R;

final class FileLongClickListener implements android.view.View.OnLongClickListener {
	final FileAdapter adapter;
	final int position;

	FileLongClickListener(FileAdapter fileAdapter, int i) {
		adapter = fileAdapter;
		position = i;
	}

	@Override
	public boolean onLongClick(View view) {
		// The subclass result sets selectionMode first; the row is toggled only if that result is
		// true, so a false result leaves its flag and color as they were.
		adapter.selectionMode = adapter.handleItemLongClick(adapter.filteredFiles.get(position).getFile(), position, adapter.filteredFiles.size());
		if(adapter.selectionMode)
		{
			if(adapter.filteredFiles.get(position).isSelected())
			{
				adapter.filteredFiles.get(position).setSelected(false);
				view.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.white));
			} else
			{
				adapter.filteredFiles.get(position).setSelected(true);
				view.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.pressed_color));
			}
		}
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
}
