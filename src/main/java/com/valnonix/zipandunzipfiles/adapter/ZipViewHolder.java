/*
 * Caches the icon, name and size views of an item_file_folders row for ZipAdapter, using the same
 * layout and ids as the file list; the adapter field is not read here.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;

public class ZipViewHolder extends RecyclerView.ViewHolder {
	final ZipAdapter adapter;
	CustomTextView nameView;
	ImageView iconView;
	CustomTextView sizeView;

	public ZipViewHolder(ZipAdapter zipAdapter, View view) {
		super(view);
		adapter = zipAdapter;
		nameView = (CustomTextView) view.findViewById(R.id.tvFileName);
		iconView = (ImageView) view.findViewById(R.id.ivFileIcon);
		sizeView = (CustomTextView) view.findViewById(R.id.tvFileSize);
	}
}
