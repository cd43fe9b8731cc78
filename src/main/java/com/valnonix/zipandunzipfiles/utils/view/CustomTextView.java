/*
 * A text view that loads an asset font chosen by customFontStyle and can draw a strike-through set
 * by an attribute. Its helpers set text with letter spacing, underlines or coloured parts.
 * Attributes are applied only when a constructor gets an AttributeSet. Each helper builds a
 * span-marked string and passes it to setText, which replaces the current text.
 */
package com.valnonix.zipandunzipfiles.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.valnonix.zipandunzipfiles.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates custom TextView with font & Letter spacing
 * built for compatibility over lower android versions
 * below @21 lollipop version.
 */
public class CustomTextView extends AppCompatTextView {

    private Context context;
    private String fontName;
    private int fontStyle;//0, 1, 2, 3, 4, 5
    private int extraSpacing = 1;
    private int minSpacing = 1;
    private int defaultSpacing = 1;
    //strikeThrough:4
    private boolean strikeThrough = false;

    /**
     * Static, so every instance shares it. Only the two-argument constructor creates it, and the
     * other constructors leave it as it is.
     */
    private static Map<String, Typeface> fontCache;

    public CustomTextView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (fontCache == null) {
            fontCache = new HashMap<>();
        }

        initAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        this.fontStyle = a.getInt(R.styleable.CustomTextView_customFontStyle, 0);
        this.minSpacing = a.getDimensionPixelSize(R.styleable.CustomTextView_minSpacing, this.minSpacing);
        this.defaultSpacing = a.getDimensionPixelSize(R.styleable.CustomTextView_defaultSpacing, this.defaultSpacing);
        this.extraSpacing = a.getDimensionPixelSize(R.styleable.CustomTextView_extraSpacing, this.extraSpacing);
        this.strikeThrough = a.getBoolean(R.styleable.CustomTextView_strikeThrough, false);

        // Null in layout preview, where neither the font nor the strike-through is applied. Style
        // 0, the default, gives the medium font.
        fontName = FontNames.fontFileName(fontStyle, isInEditMode());

        if (!isInEditMode()) {
            setTextFont(fontName);
            if (strikeThrough) {
                setTextStriked();
            }
        }
        // Releases the TypedArray back to the framework, after all attributes have been read.
        a.recycle();

    }

    public void setEntireTextUnderlined(String completeUsername) {
        SpannableString content = new SpannableString(completeUsername);
        content.setSpan(new UnderlineSpan(), 0, completeUsername.length(), 0);
        setText(content);
    }

    /**
     * Looks for the file under assets/fonts, so the name must include its extension.
     */
    public void setTextFont(String typeFace) {
        Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + typeFace);
        setTypeface(typeface);
    }

    @SuppressLint("NewApi")
    public void setTextLetterSpacing(String username, float spacing) {

        // API 21 and up show the text with native spacing; below that no-break spaces are
        // inserted and scaled, lowercasing the text, e.g. spacing 0.5 scales each gap to 1.5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.e("letter spacing", "Lollipop");
            setLetterSpacing(spacing);
            setText(username);

        } else {
            Log.e("letter spacing", "below Lollipop");
            // Below API 21, a null text or context leaves the view unchanged.
            if (context != null && username != null) {
                StringBuilder informations = new StringBuilder();
                for (int i = 0; i < username.length(); i++) {
                    informations.append(("" + username.charAt(i)).toLowerCase());
                    if (i + 1 < username.length())
                        informations.append("\u00A0");
                }
                SpannableString finalText = new SpannableString(informations.toString());
                if (informations.toString().length() > 1) {
                    // Odd indexes hold the no-break spaces, so only the gaps are widened. For "ab"
                    // the space at index 1 is scaled.
                    for (int i = 1; i < informations.toString().length(); i += 2) {
                        finalText.setSpan(new ScaleXSpan(spacing + 1), i, i + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                super.setText(finalText, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * The text is replaced only when splitting on seprator gives exactly two parts. The first part
     * takes color1 and the second takes color2. The separator takes color1 when isDefault is true,
     * else color2. For example, "12/30" with "/" colours 12 and 30 differently. "12/" splits into
     * one part, because split drops trailing empty parts, and the text stays as it was.
     */
    public void setTextSpannable(String data, String seprator, int color1, int color2, boolean isDefault) {
        // split reads the separator as a regular expression, while the code below appends it as
        // plain text.
        String[] arr = data.split(seprator);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color3 = isDefault ? color1 : color2;
        if (arr.length == 2) {
            try {
                SpannableString str1 = new SpannableString(arr[0]);
                str1.setSpan(new ForegroundColorSpan(color1), 0, arr[0].length(), 0);
                builder.append(str1);

                SpannableString str3 = new SpannableString(seprator);
                str3.setSpan(new ForegroundColorSpan(color3), 0, seprator.length(), 0);
                builder.append(str3);

                SpannableString str2 = new SpannableString(arr[1]);
                str2.setSpan(new ForegroundColorSpan(color2), 0, arr[1].length(), 0);
                builder.append(str2);
                setText(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Colours each part of data split on sprt and puts sprt back, uncoloured, between the parts.
     * Each part takes the matching entry of colors when the counts agree, otherwise colors[0], or
     * Color.BLUE when colors is empty. For "a,b,c" with two colours, all three parts get
     * colors[0].
     */
    public void setTextSpannable(String data, String sprt, int[] colors) {
        String[] arr = data.split(sprt);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            for (int i = 0; i < arr.length; i++) {
                int colorTemp = (arr.length == colors.length) ? colors[i] : colors.length >= 1 ? colors[0] : Color.BLUE;
                SpannableString str1 = new SpannableString(arr[i]);
                str1.setSpan(new ForegroundColorSpan(colorTemp), 0, arr[i].length(), 0);
                builder.append(str1);
                if (arr.length - 1 > i) {
                    SpannableString str3 = new SpannableString(sprt);
                    builder.append(str3);
                }
                // The text is set after every part, so the view ends with the complete string. If
                // an exception occurs, it is printed and the text stays as last set.
                setText(builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * end is inclusive, because the span covers start to end + 1. So start 2 and end 4 colour the
     * characters at 2, 3 and 4, and end must be below the string's length.
     */
    public void setTextSpannableSectionOfChars(String completeString, int start, int end, int color) {
        Spannable spannable = new SpannableString(completeString);
        spannable.setSpan(new ForegroundColorSpan(color), start, end + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }

    /**
     * Colours the one character at position, which must lie inside the string.
     */
    public void setTextSpannableSingleChar(String completeString, int position, int color) {
        Spannable spannable = new SpannableString(completeString);
        spannable.setSpan(new ForegroundColorSpan(color), position, position + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }

    public void setTextStriked() {
        // ORs the strike-through bit into the existing paint flags, so other flags stay set.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * to is inclusive, like end above, so from 0 and to 3 underline the first four characters.
     */
    public void setTextUnderlined(String text, int from, int to) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), from, to + 1, 0);
        setText(content);
    }

}
