/*
 * Array adapter for string rows that draws both the closed spinner view and each drop-down row in
 * one typeface loaded from the app assets. The superclass inflates the row from the given layout
 * resource and fills in the text. This class then only swaps the typeface, which needs the
 * inflated row to be a TextView for the casts to hold.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FontArrayAdapter extends ArrayAdapter<String> {
    final StorageFilesActivity activity;
    int resourceId;
    Typeface typeface;

    public FontArrayAdapter(StorageFilesActivity storageFilesActivity, Context context, int i, List<String> list) {
        super(context, i, list);
        this.activity = storageFilesActivity;
        this.resourceId = i;
        // The font is loaded once in the constructor and shared by every row, rather than being
        // read from the assets on each bind.
        this.typeface = Typeface.createFromAsset(context.getResources()
                                                        .getAssets(), "fonts/avenir_medium.otf");
    }

    /**
     * The same typeface is applied in getView below, so the open list matches the collapsed
     * spinner.
     */
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) super.getDropDownView(i, view, viewGroup);
        textView.setTypeface(this.typeface);
        return textView;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) super.getView(i, view, viewGroup);
        textView.setTypeface(this.typeface);
        return textView;
    }
}
