package com.valnonix.zipandunzipfiles;

/**
 * The styleable arrays the custom views read by index, in the order declared in attrs.xml.
 */
public class AppResources {

    public static final int[] CustomTextView = R.styleable.CustomTextView;

    public static final int[] CustomEditText = R.styleable.CustomEditText;
}
