/*
 * Replaces the button's typeface with a font file from the app's assets whenever the button is
 * built from a layout.
 */
package com.valnonix.zipandunzipfiles.utils.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button drawn in the bundled default font, like CustomTextView and CustomEditText.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Null in the layout editor, where the font load is skipped.
        String fontName = FontNames.fontFileName(0, isInEditMode());
        if (!isInEditMode()) {
            // The file is looked up under the assets' fonts folder. Outside edit mode, a name that
            // matches no asset makes createFromAsset fail while the layout inflates.
            setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontName));
        }
    }
}
