package com.galtabex.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Appends a piece of text in its own colour and size to what a TextView shows.
 */
public class PriceSpanHelper {

    public static void appendSpan(TextView textView, int color, int sizePx, String text) {
        // The builder copies the current text, so styling already on earlier pieces is kept.
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        int start = builder.length();
        builder.append(text);
        // Only the appended range is styled. For example, "Price: " (7 chars) plus "99" styles
        // chars 7 to 9. EXCLUSIVE_EXCLUSIVE keeps text appended later from taking this style.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(sizePx), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
