package com.quavenia.ui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Message text for display. The app has no smiley pictures, so smiley codes stay as text.
 */
public class JXSmileUtils {

    public static Spannable getSmiledText(Context context, String text) {
        // Null becomes an empty span, so callers can pass the result to setText without a null
        // check.
        return new SpannableString(text == null ? "" : text);
    }
}
