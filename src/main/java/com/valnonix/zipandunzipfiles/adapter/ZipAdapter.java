/*
 * Base RecyclerView adapter for the entries of a zip archive, each a ZipModel wrapping a zip4j
 * FileHeader. It keeps zipList and filteredZipList, which start as the same list, and binds,
 * counts and filters over the filtered one through a ZipNameFilter. It has no selection-mode
 * field; each bound row gets a ZipClickListener and a ZipLongClickListener.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.bumptech.glide.Glide;
import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.model.ZipModel;

import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.model.FileHeader;

public abstract class ZipAdapter extends RecyclerView.Adapter<ZipViewHolder> implements Filterable {
	Context context;
	List<ZipModel> filteredZipList;
	List<ZipModel> zipList;

	public ZipAdapter(Context context, List<ZipModel> zipList) {
		this.context = context;
		this.zipList = zipList;
		filteredZipList = zipList;
	}

	/**
	 * clearSelection and resetSelection have the same effect: both lists are cleared because the
	 * filtered one may be a different list, then every row redraws.
	 */
	public void clearSelection() {
		for (ZipModel zipModel : filteredZipList)
			zipModel.setSelected(false);

		for (ZipModel zipModel : zipList)
			zipModel.setSelected(false);

		notifyDataSetChanged();
	}

	/**
	 * Subclass hook for a tap on an entry, given its header, its position and a count.
	 */
	public abstract boolean handleItemClick(FileHeader fileheader, int position, int count);

	public abstract boolean handleItemLongClick(FileHeader fileheader, int position, int count);

	/**
	 * Marks every shown entry selected and returns their headers in display order, without
	 * redrawing any rows.
	 */
	public List<FileHeader> selectAll() {
		ArrayList<FileHeader> headers = new ArrayList<>();
		for (ZipModel zipModel : filteredZipList) {
			zipModel.setSelected(true);
			headers.add(zipModel.getZip());
		}

		return headers;
	}

	public void resetSelection() {
		for (ZipModel zipModel : zipList)
			zipModel.setSelected(false);

		for (ZipModel zipModel : filteredZipList)
			zipModel.setSelected(false);
		notifyDataSetChanged();
	}

	/**
	 * Same rule as in the file adapter: the text after the last dot, or null if there is none or
	 * it starts the name, so data.zip gives zip and .hidden gives null.
	 */
	public String getExtension(String fileName) {
		String extensionStr = null;
		int i = fileName.lastIndexOf('.');
		if (i > 0) {
			extensionStr = fileName.substring(i + 1);
		}
		return extensionStr;
	}

	@Override
	public void onBindViewHolder(ZipViewHolder zipViewHolder, int i) {
		// Only three icons are used here: folders, zip files by extension, and the generic file
		// icon for any other name, including a name with no extension.
		if (filteredZipList.get(i).isFolder()) {
			Glide.with(context).load(R.drawable.ic_folder).dontAnimate().into(zipViewHolder.iconView);
		} else {
			String str = getExtension(filteredZipList.get(i).getZipName());
			if (str != null)
				if (str.equalsIgnoreCase("zip")) {
					Glide.with(context).load(R.drawable.ic_zip_file_icon).dontAnimate().into(zipViewHolder.iconView);
				} else {
					Glide.with(context).load(R.drawable.ic_file).dontAnimate().into(zipViewHolder.iconView);
				}
			else
				Glide.with(context).load(R.drawable.ic_file).dontAnimate().into(zipViewHolder.iconView);
		}
		zipViewHolder.nameView.setText(filteredZipList.get(i).getZipName());
		zipViewHolder.sizeView.setText(filteredZipList.get(i).getZipInfo());
		if (filteredZipList.get(i).isSelected())
			zipViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.pressed_color));
		else
			zipViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		zipViewHolder.itemView.setOnClickListener(new ZipClickListener(this, i));
		zipViewHolder.itemView.setOnLongClickListener(new ZipLongClickListener(this, i));
	}

	@Override
	public Filter getFilter() {
		return new ZipNameFilter(this);
	}

	@Override
	public int getItemCount() {
		return filteredZipList.size();
	}

	@Override
	public ZipViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_file_folders, viewGroup, false);
		return new ZipViewHolder(this, view);
	}
}
