/*
 * Holds the icon, name and size views of one item_file_folders row so that binding does not look
 * them up again; the adapter reference is stored but not read here.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;

public class FileViewHolder extends RecyclerView.ViewHolder {
	final FileAdapter adapter;
	CustomTextView nameView;
	ImageView iconView;
	CustomTextView sizeView;

	public FileViewHolder(FileAdapter fileAdapter, View view) {
		super(view);
		adapter = fileAdapter;
		nameView = (CustomTextView) view.findViewById(R.id.tvFileName);
		iconView = (ImageView) view.findViewById(R.id.ivFileIcon);
		sizeView = (CustomTextView) view.findViewById(R.id.tvFileSize);
	}
}
