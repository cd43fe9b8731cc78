/*
 * Narrows the adapter's zip entry list to entries whose lower-cased name starts with the
 * lower-cased query. performFiltering builds the matches on a worker thread, and publishResults,
 * on the UI thread, stores them in filteredZipList and refreshes the list.
 */
package com.valnonix.zipandunzipfiles.adapter;

import android.widget.Filter;

import com.valnonix.zipandunzipfiles.model.ZipModel;

import java.util.ArrayList;

final class ZipNameFilter extends Filter {

    final ZipAdapter zipAdapter;

    ZipNameFilter(ZipAdapter adapter) {
        this.zipAdapter = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence chars) {
        FilterResults results = new FilterResults();
        ArrayList<ZipModel> tempList = new ArrayList<>();
        // keep entries whose name starts with the typed text
        if (chars != null && chars.length() != 0) {

            String constraint = chars.toString().toLowerCase();

            for (ZipModel zipModel : zipAdapter.zipList) {
                // For example, typing "Doc" keeps "docs" and "Document.txt" but not "my_doc.txt".
                if (zipModel.getZipName().toLowerCase().startsWith(constraint.toString())) {
                    tempList.add(zipModel);
                }
            }
            results.values = tempList;
            results.count = tempList.size();

        } else {
            // An empty or null query shows the full list, and filteredZipList then refers to
            // zipList itself rather than to a new list.
            results.values = zipAdapter.zipList;
            results.count = zipAdapter.zipList.size();
        }
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        zipAdapter.filteredZipList = (ArrayList<ZipModel>) results.values;
        zipAdapter.notifyDataSetChanged();
    }
}
