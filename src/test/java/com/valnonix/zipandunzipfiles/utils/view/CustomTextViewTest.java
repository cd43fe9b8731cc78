/*
 * Checks which font asset each of the app's custom text views loads, and where its text helpers
 * place spans and paint settings, using views inflated from the app's real layouts. The colours
 * and underline helpers turn the spans back into "start-end" strings so that the assertions
 * compare them exactly.
 */
package com.valnonix.zipandunzipfiles.utils.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.valnonix.zipandunzipfiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The font loading and text helpers of the app's own text views. */
@RunWith(RobolectricTestRunner.class)
public class CustomTextViewTest {

    static View inflate(int layout) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflating so that style attributes in the layout, such as the
        // font style, resolve against AppTheme.
        activity.setTheme(R.style.AppTheme);
        return LayoutInflater.from(activity).inflate(layout, null);
    }

    /** Each colour span of text as "start-end:colour". */
    static String[] colours(CharSequence text) {
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan[] spans = spanned.getSpans(0, text.length(), ForegroundColorSpan.class);
        String[] found = new String[spans.length];
        for (int i = 0; i < spans.length; i++) {
            // Colours print as ARGB hex, so Color.RED (0xFFFF0000) gives "ffff0000". The arrays
            // are compared in the order getSpans returns them.
            found[i] = spanned.getSpanStart(spans[i]) + "-" + spanned.getSpanEnd(spans[i]) + ":"
                    + Integer.toHexString(spans[i].getForegroundColor());
        }
        return found;
    }

    static String underline(CharSequence text) {
        Spanned spanned = (Spanned) text;
        // Only the first underline span is read; if there is none, this throws an index error.
        UnderlineSpan span = spanned.getSpans(0, text.length(), UnderlineSpan.class)[0];
        return spanned.getSpanStart(span) + "-" + spanned.getSpanEnd(span);
    }

    @Test
    public void viewsLoadTheFontOfTheirStyleFromAssets() {
        View splash = inflate(R.layout.activity_splash);
        CustomTextView text = splash.findViewById(R.id.tvVersionCode);
        // Under Robolectric, the shadow typeface reports the asset path it was loaded from as its
        // family name.
        assertEquals("fonts/avenir_medium.otf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        View dialog = inflate(R.layout.dialog_password);
        CustomEditText edit = dialog.findViewById(R.id.edtPassword);
        assertEquals("fonts/avenir_medium.otf", shadowOf(edit.getTypeface()).getFontDescription().getFamilyName());
        // A style value of "1" must select the black weight, while both layouts resolve to the
        // medium one.
        CustomTextView black = new CustomTextView(splash.getContext(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.customFontStyle, "1").build());
        assertEquals("fonts/avenir_black.otf", shadowOf(black.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void textHelpersSpanTheRightCharacters() {
        CustomTextView view = inflate(R.layout.activity_splash).findViewById(R.id.tvVersionCode);
        int red = Color.RED;
        int blue = Color.BLUE;

        view.setTextUnderlined("hello", 0, 3);
        // The end argument is inclusive: indices 0 to 3 underline four characters, which gives
        // span 0-4.
        assertEquals("0-4", underline(view.getText()));
        view.setEntireTextUnderlined("abc");
        assertEquals("0-3", underline(view.getText()));

        view.setTextSpannable("ab:c", ":", red, blue, false);
        assertEquals("ab:c", view.getText().toString());
        // Text before the separator takes the first colour; the separator and everything after it
        // take the second colour, as two separate spans.
        assertArrayEquals(new String[]{"0-2:ffff0000", "2-3:ff0000ff", "3-4:ff0000ff"}, colours(view.getText()));
        view.setTextSpannable("x:", ":", red, blue, true);
        // With the final flag true, the expected text stays the previous "ab:c", not "x:".
        assertEquals("ab:c", view.getText().toString());

        view.setTextSpannable("a,b,c", ",", new int[]{red, Color.GREEN, blue});
        // The pieces between commas are coloured in turn, and the commas at 1 and 3 stay
        // uncoloured.
        assertArrayEquals(new String[]{"0-1:ffff0000", "2-3:ff00ff00", "4-5:ff0000ff"}, colours(view.getText()));
        view.setTextSpannable("a,b,c", ",", new int[]{blue, red});
        // With two colours for three pieces, every piece is expected in the first colour, blue.
        assertArrayEquals(new String[]{"0-1:ff0000ff", "2-3:ff0000ff", "4-5:ff0000ff"}, colours(view.getText()));

        view.setTextSpannableSectionOfChars("abcdef", 2, 4, red);
        // As with underlining, end 4 is inclusive, so characters 2 to 4 become span 2-5.
        assertArrayEquals(new String[]{"2-5:ffff0000"}, colours(view.getText()));
        view.setTextSpannableSingleChar("abc", 1, red);
        assertArrayEquals(new String[]{"1-2:ffff0000"}, colours(view.getText()));

        view.setTextStriked();
        assertTrue((view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        view.setTextLetterSpacing("Ab", 0.5f);
        assertEquals(0.5f, view.getLetterSpacing(), 0f);
        assertEquals("Ab", view.getText().toString());
        CustomEditText edit = new CustomEditText(view.getContext(), null);
        edit.setTextLetterSpacing("Ab", 0.5f);
        assertEquals("Ab", edit.getText().toString());
    }
}
