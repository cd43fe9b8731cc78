/*
 * Base RecyclerView adapter for a file list: subclasses decide what clicks, long clicks and
 * opening files or folders do, while it binds each FileModel to a row with a type icon, name, info
 * text and selection background. Positions, counts and binding all read filteredFiles, and
 * getFilter hands this adapter to a FileNameFilter. Selection lives in each model's selected flag
 * plus the adapter-wide selectionMode, which the row click listeners set from the subclass handler
 * results.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.bumptech.glide.Glide;
import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.model.FileModel;

import java.io.File;
import java.util.ArrayList;

public abstract class FileAdapter extends RecyclerView.Adapter<FileViewHolder> implements Filterable {
	Context context;
	ArrayList<FileModel> fileList;
	/**
	 * Rows actually shown; it starts as the same list object as fileList, so until it is replaced,
	 * a change to one is a change to the other.
	 */
	ArrayList<FileModel> filteredFiles;
	/**
	 * True while taps toggle selection instead of opening items; cleared by clearSelection and
	 * deselectAll, set by selectAll and by the click listeners.
	 */
	boolean selectionMode;

	public FileAdapter(Context context, ArrayList<FileModel> fileList) {
		selectionMode = false;
		this.context = context;
		this.fileList = fileList;
		filteredFiles = fileList;
	}

	/**
	 * Clears the flag on both lists because filteredFiles may be a different list from fileList,
	 * then leaves selection mode and redraws every row.
	 */
	public void clearSelection() {
		for (FileModel fileModel : fileList)
			fileModel.setSelected(false);
		for (FileModel fileModel : filteredFiles)
			fileModel.setSelected(false);
		selectionMode = false;
		notifyDataSetChanged();
	}

	/**
	 * Subclass hook for a tap in selection mode; its result becomes the new selectionMode, and
	 * count is the size of filteredFiles.
	 */
	public abstract boolean handleItemClick(File file, int position, int count);

	/**
	 * Subclass hook for a long press; its result becomes selectionMode, and the listener toggles
	 * the item only when it is true.
	 */
	public abstract boolean handleItemLongClick(File file, int position, int count);

	/**
	 * Same effect as clearSelection, with its steps in a different order.
	 */
	public void deselectAll() {
		selectionMode = false;
		for (FileModel fileModel : filteredFiles)
			fileModel.setSelected(false);

		for (FileModel fileModel : fileList)
			fileModel.setSelected(false);

		notifyDataSetChanged();
	}

	public abstract void openFolder(File file);

	/**
	 * Marks every shown row selected and returns their files in display order; it does not call
	 * notifyDataSetChanged, so backgrounds change only when rows are rebound.
	 */
	public ArrayList<File> selectAll() {
		selectionMode = true;
		ArrayList<File> files = new ArrayList<>();
		for (FileModel fileModel : filteredFiles) {
			fileModel.setSelected(true);
			files.add(fileModel.getFile());
		}

		return files;
	}

	public abstract boolean openFile(File file);

	/**
	 * Returns the text after the last dot, or null when there is no dot or the only dot is the
	 * first character: report.PDF gives PDF, archive.tar.gz gives gz, and .nomedia gives null.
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
	public void onBindViewHolder(FileViewHolder fileViewHolder, int i) {
		if (filteredFiles.get(i).isFolder()) {
			Glide.with(context).load(R.drawable.ic_folder).dontAnimate().into(fileViewHolder.iconView);
		} else {
			String extension = getExtension(filteredFiles.get(i).getFileName());
			if (extension != null) {
				if (extension.equalsIgnoreCase("zip")) {
					Glide.with(context).load(R.drawable.ic_zip_file_icon).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("gif")) {
					// Images show the file itself as thumbnail; API 24+ needs a content URI
					Uri uri;
					// The authority is the package name plus .provider, which has to match the
					// FileProvider the app declares, or getUriForFile throws.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
						uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", filteredFiles.get(i).getFile());
					else
						uri = Uri.fromFile(filteredFiles.get(i).getFile());
					// Unlike the other branches this load keeps Glide's animation, and an image
					// that cannot be decoded falls back to the generic file icon.
					Glide.with(context).load(uri).error(R.drawable.ic_file).into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("3gp")) {
					Glide.with(context).load(R.drawable.ic_3gp).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("apk")) {
					Glide.with(context).load(R.drawable.ic_apk_file).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("mp3")) {
					Glide.with(context).load(R.drawable.ic_mp3).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("mp4")) {
					Glide.with(context).load(R.drawable.ic_mp4).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("pdf")) {
					Glide.with(context).load(R.drawable.ic_pdf).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
					Glide.with(context).load(R.drawable.ic_ppt).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
					Glide.with(context).load(R.drawable.ic_ppt).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
					Glide.with(context).load(R.drawable.ic_doc).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("txt")) {
					Glide.with(context).load(R.drawable.ic_txt).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
					Glide.with(context).load(R.drawable.ic_xls).error(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				} else {
					Glide.with(context).load(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
				}
			} else {
				Glide.with(context).load(R.drawable.ic_file).dontAnimate().into(fileViewHolder.iconView);
			}
		}
		fileViewHolder.nameView.setText(filteredFiles.get(i).getFileName());
		fileViewHolder.sizeView.setText(filteredFiles.get(i).getFileInfo());
		// Both cases set the background because a recycled row can still carry the previous item's
		// color.
		if (filteredFiles.get(i).isSelected())
			fileViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.pressed_color));
		else
			fileViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		// Fresh listeners are made on each bind and capture the bound position i, which they use
		// to index filteredFiles when tapped.
		fileViewHolder.itemView.setOnClickListener(new FileClickListener(this, i));
		fileViewHolder.itemView.setOnLongClickListener(new FileLongClickListener(this, i));
	}

	@Override
	public Filter getFilter() {
		return new FileNameFilter(this);
	}

	@Override
	public int getItemCount() {
		return filteredFiles.size();
	}

	@Override
	public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_file_folders, viewGroup, false);
		return new FileViewHolder(this, view);
	}

}
