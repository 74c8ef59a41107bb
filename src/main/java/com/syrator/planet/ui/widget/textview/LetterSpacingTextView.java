/*
 * Spreads characters apart by putting a no-break space between each pair of characters and scaling
 * those spaces horizontally. setText and setSpacing both store their input and rebuild the
 * displayed text from it. getText hands back the unspaced text that was last set, not the
 * displayed text.
 */
package com.syrator.planet.ui.widget.textview;

import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.widget.TextView;

/**
 * 带字符间距的TextView
 */

public class LetterSpacingTextView extends AppCompatTextView {
    private float letterSpacing;
    private CharSequence text;

    public float getSpacing() {
        return letterSpacing;
    }

    public void setSpacing(float spacing) {
        this.letterSpacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        this.text = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    private void applySpacing() {
        // Null text leaves the displayed text unchanged.
        if (this.text == null) return;
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        final SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                // Odd indices hold the inserted spaces, so "abc" becomes a, space, b, space, c
                // with spans at 1 and 3; a spacing of 9 gives scale 1.0 and a spacing of 0 gives
                // 0.1.
                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, TextView.BufferType.SPANNABLE);
    }

    protected LetterSpacingTextView() {
        super(null);
    }
}
