/*
 * Narrows the adapter's file list to entries whose lower-cased name starts with the lower-cased
 * query. Android's Filter runs performFiltering on a worker thread to build the matches, then runs
 * publishResults on the UI thread, which stores them in the adapter's filteredFiles and refreshes
 * the view.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.widget.Filter;

import com.valnonix.zipandunzipfiles.model.FileModel;

import java.util.ArrayList;

final class FileNameFilter extends Filter {

    final FileAdapter adapter;

    FileNameFilter(FileAdapter fileAdapter) {
        this.adapter = fileAdapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence chars) {
        FilterResults results = new FilterResults();
        ArrayList<FileModel> tempList = new ArrayList<>();
        // keep files whose name starts with the typed text
        if (chars != null && chars.length() != 0) {

            String constraint = chars.toString().toLowerCase();

            for (FileModel fileModel : adapter.fileList) {
                // For example, typing "Re" keeps "report.zip" and "README" but not
                // "my_report.zip".
                if (fileModel.getFileName().toLowerCase().startsWith(constraint.toString())) {
                    tempList.add(fileModel);
                }
            }
            results.values = tempList;
            results.count = tempList.size();

        } else {
            // An empty or null query shows the full list, and filteredFiles then refers to
            // fileList itself rather than to a new list.
            results.values = adapter.fileList;
            results.count = adapter.fileList.size();
        }
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredFiles = (ArrayList<FileModel>) results.values;
        adapter.notifyDataSetChanged();
    }
}
