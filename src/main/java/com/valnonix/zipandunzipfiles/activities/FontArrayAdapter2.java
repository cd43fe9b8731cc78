/*
 * Lays out spinner rows, both the selected-item view and the drop-down rows, as TextViews drawn in
 * one font loaded from the app assets. ArrayAdapter still inflates the rows and sets their text;
 * this class only swaps the typeface on each row it returns.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FontArrayAdapter2 extends ArrayAdapter<String>
{
    int resourceId;
    Typeface typeface;
    final CompressOptionsActivity activity;

    public FontArrayAdapter2(CompressOptionsActivity theActivity,Context context, int resource, List<String> objects)
    {
        super(context, resource, objects);
        activity = theActivity;
        resourceId = resource;
        // The font is loaded once, when the adapter is built, and reused for every row, so getView
        // does not reload the asset on each scroll.
        typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/avenir_medium.otf");
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // The cast works because ArrayAdapter, given only a layout resource, treats the root of
        // that layout as the TextView. A layout with a different root would fail at this point.
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);

        textView.setTypeface(typeface);
        return textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTypeface(typeface);
        return textView;

    }
}
