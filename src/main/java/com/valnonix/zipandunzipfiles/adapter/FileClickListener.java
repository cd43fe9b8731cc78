/*
 * Tap handler for one FileAdapter row, holding the position the row had when it was bound.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valnonix.zipandunzipfiles.R;

final class FileClickListener implements View.OnClickListener {
	final FileAdapter adapter;
	final int position;

	FileClickListener(FileAdapter fileAdapter, int i) {
		adapter = fileAdapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
			// In selection mode the subclass handler runs first and its result sets selectionMode,
			// then the row's flag and background are toggled whatever that result was; outside
			// selection mode a directory opens as a folder and anything else as a file.
			if(adapter.selectionMode)
			{
				adapter.selectionMode = adapter.handleItemClick(adapter.filteredFiles.get(position).getFile(), position, adapter.filteredFiles.size());
				if(adapter.filteredFiles.get(position).isSelected())
				{
					adapter.filteredFiles.get(position).setSelected(false);
					view.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.white));
				} else
				{
					adapter.filteredFiles.get(position).setSelected(true);
					view.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.pressed_color));
				}
			} else
			if(adapter.filteredFiles.get(position).getFile().isDirectory())
				adapter.openFolder(adapter.filteredFiles.get(position).getFile());
			else
				adapter.openFile(adapter.filteredFiles.get(position).getFile());

	}
}
