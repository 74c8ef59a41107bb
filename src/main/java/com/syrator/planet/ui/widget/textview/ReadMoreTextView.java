/*
 * Cuts long text down to a set number of lines and puts a clickable expand/collapse icon at the
 * end of the text. On the first draw after new text, the current layout decides whether the text
 * overflows. If it does, an expanded and a collapsed copy are built once, each with the toggle
 * span on an appended tail. Clicking the toggle swaps between the two copies. setOriText must be
 * used for new text so that the cached offsets and widths are cleared.
 */
package com.syrator.planet.ui.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.syrator.time.R;

public class ReadMoreTextView extends AppCompatTextView {
    private SpannableStringBuilder collapsedText;
    private SpannableStringBuilder expandedText;
    private boolean expanded;
    /**
     * Offset where the collapsed text is cut; zero means it has not been computed yet.
     */
    private int collapsedEnd;
    private boolean measured = false;
    /**
     * Width of the last line that fits within maxLines, despite the name; cached once per text,
     * with zero meaning unset.
     */
    private int firstLineWidth;
    private ExpandToggleSpan toggleSpan;
    private int maxLines = 4;

    public ReadMoreTextView(Context context) {
        super(context);
        init(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        toggleSpan = new ExpandToggleSpan();
    }

    @Override
    public CharSequence getText() {
        // Once built, returns the full text with its appended toggle tail, even while the
        // collapsed text is shown.
        return expandedText != null ? expandedText : super.getText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Truncation runs only once per text because measured is set here. Integer.MAX_VALUE means
        // there is no line limit, so nothing is cut.
        if (!measured && maxLines != Integer.MAX_VALUE) {
            measured = true;
            Layout layout = super.getLayout();
            int maxLines = this.maxLines > 0 ? this.maxLines : 1;
            if (layout.getLineCount() > maxLines) {
                if (TextUtils.isEmpty(expandedText)) {
                    CharSequence fullText = super.getText();
                    float lineWidth = layout.getLineWidth(super.getLineCount() - 1);
                    int textViewWidth = layout.getWidth();
                    float textSize = super.getTextSize();
                    float v = lineWidth + textSize;
                    // If one more character width still fits after the last line and the text does
                    // not end in a newline, a newline and a space are appended; otherwise only a
                    // space is appended.
                    if (v < textViewWidth && !fullText.toString().endsWith("\n")) {
                        expandedText = new SpannableStringBuilder(fullText + "\n ");
                    } else {
                        expandedText = new SpannableStringBuilder(fullText + " ");
                    }
                    // The toggle covers only the appended tail, which starts at the original text
                    // length.
                    addToggleSpan(fullText.length(), expandedText);
                }

                int textViewWidth = layout.getWidth();
                if (firstLineWidth == 0)
                    firstLineWidth = (int) layout.getLineWidth(maxLines - 1);
                if (collapsedEnd == 0) {
                    collapsedEnd = layout.getLineEnd(maxLines - 1);
                    if (firstLineWidth > textViewWidth) {
                        int exceededLength = (int) ((firstLineWidth - textViewWidth) / super.getTextSize());
                        int exceededLengthFix = ((firstLineWidth - textViewWidth) % super.getTextSize()) == 0 ? 0 : 1;
                        exceededLength += exceededLengthFix;
                        collapsedEnd -= exceededLength;
                    }

                }
                // Cutting the expanded text keeps collapsedEnd valid, because the expanded text
                // begins with the whole original text.
                CharSequence collapsedText = expandedText.subSequence(0, collapsedEnd);
                String collapsedString;
                if ((firstLineWidth + super.getTextSize()) < textViewWidth && !collapsedText.toString().endsWith("\n")) {
                    collapsedString = collapsedText + "\n ";
                } else {
                    collapsedString = collapsedText + " ";
                }
                this.collapsedText = new SpannableStringBuilder(collapsedString);
                addToggleSpan(collapsedEnd, this.collapsedText);
                // Calls TextView's setText directly, and measured keeps the new layout from being
                // processed again. LinkMovementMethod is needed for the toggle span to receive
                // clicks.
                super.setText(expanded ? expandedText : this.collapsedText);
                setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
        super.onDraw(canvas);
    }

    public void setOriText(CharSequence text) {
        expandedText = null;
        collapsedText = null;
        collapsedEnd = 0;
        firstLineWidth = 0;
        measured = false;
        // Clearing every cached value makes the next draw measure the new text; otherwise the old
        // expanded text would be reused, since it is rebuilt only when empty.
        setText(text);
    }

    private void addToggleSpan(int expandedEnd, SpannableStringBuilder spanned) {
        // The click span and the image span cover the same tail. The single toggleSpan instance is
        // shared by the collapsed and expanded builders.
        spanned.setSpan(toggleSpan, expandedEnd, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ImageSpan(getContext(), R.drawable.icon_collapse_expand), expandedEnd, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    class ExpandToggleSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Swaps between the two prebuilt texts through TextView's setText, leaving the cached
            // offsets and the measured flag untouched.
            if (ReadMoreTextView.this.expanded) {
                ReadMoreTextView.this.expanded = false;
                ReadMoreTextView.super.setText(collapsedText);
            } else {
                ReadMoreTextView.this.expanded = true;
                ReadMoreTextView.super.setText(expandedText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the toggle icon from being underlined like a link.
            ds.setUnderlineText(false);
        }
    }
}
