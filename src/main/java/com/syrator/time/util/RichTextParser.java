/*
 * Concatenates rich text segments into one Spannable, coloring each segment that carries a color
 * string.
 */
package com.syrator.time.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.syrator.time.model.RichText;

import java.util.List;

public class RichTextParser {

    public static Spannable buildRichText(List<RichText> richTexts) {
        // Null or empty input returns null, while a list with no "txt" entries returns an empty
        // builder.
        if (richTexts == null || richTexts.isEmpty()) {
            return null;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        for (RichText richText : richTexts) {
            // Only segments whose t equals "txt" are appended; all others are skipped.
            if (TextUtils.equals(richText.t, "txt")) {
                int start = ssb.length();
                ssb.append(richText.c);
                int end = ssb.length();
                if (!TextUtils.isEmpty(richText.color)) {
                    // The span covers exactly this segment's text; Color.parseColor throws on a
                    // color string it can't parse.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(richText.color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return ssb;
    }
}
