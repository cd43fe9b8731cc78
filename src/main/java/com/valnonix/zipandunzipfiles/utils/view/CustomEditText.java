/*
 * An edit text that loads its font from the app's assets according to a customFontStyle attribute,
 * and that can widen letter spacing, with a fallback for devices below API 21. Attributes are read
 * only when a constructor receives an AttributeSet, so the context-only constructor keeps the
 * platform font.
 */
package com.valnonix.zipandunzipfiles.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valnonix.zipandunzipfiles.R;

public class CustomEditText extends AppCompatEditText {

    private Context context;
    private String fontName;
    private int fontStyle;//0, 1, 2, 3, 4, 5
    private int extraSpacing = 1;
    private int minSpacing = 1;
    private int defaultSpacing = 1;

    public CustomEditText(Context context) {
        super(context);
        this.context = context;
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initAttributes(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);

        this.fontStyle = a.getInt(R.styleable.CustomEditText_customFontStyle, 0);
        this.extraSpacing = a.getDimensionPixelSize(R.styleable.CustomEditText_extraSpacing, this.extraSpacing);
        this.minSpacing = a.getDimensionPixelSize(R.styleable.CustomEditText_minSpacing, this.minSpacing);
        this.defaultSpacing = a.getDimensionPixelSize(R.styleable.CustomEditText_defaultSpacing, this.defaultSpacing);

        // In layout preview FontNames returns null and no asset is loaded. A style of 0, the
        // default, gives the medium font.
        fontName = FontNames.fontFileName(fontStyle, isInEditMode());

        if (!isInEditMode()) {
            setTextFont(fontName);
        }
        // Returns the TypedArray to the framework, so it must not be read after this call.
        a.recycle();

    }

    public void setTextFont(String typeFace) {
        // Looks for the file under assets/fonts, so the name must include its extension, for
        // example avenir_medium.otf.
        Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + typeFace);
        setTypeface(typeface);
    }

    @SuppressLint("NewApi")
    public void setTextLetterSpacing(String username, float spacing) {

        // From API 21 the native letter spacing is used and the text keeps its case. Below that,
        // the text is lowercased and a no-break space is put between each pair of characters, and
        // each space is widened by spacing + 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            setLetterSpacing(spacing);
            setText(username);

        } else {

            // Below API 21, a null text or context leaves the field unchanged.
            if (context != null && username != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < username.length(); i++) {
                    builder.append(("" + username.charAt(i)).toLowerCase());
                    if (i + 1 < username.length())
                        builder.append("\u00A0");
                }
                SpannableString finalText = new SpannableString(builder.toString());
                if (builder.toString().length() > 1) {
                    // The no-break spaces sit at every odd index. For "ab" with spacing 0.5 the
                    // text becomes a, space, b, and the space at index 1 is scaled by 1.5.
                    for (int i = 1; i < builder.toString().length(); i += 2) {
                        finalText.setSpan(new ScaleXSpan(spacing + 1), i, i + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                super.setText(finalText, TextView.BufferType.SPANNABLE);
            }

        }

    }

}
