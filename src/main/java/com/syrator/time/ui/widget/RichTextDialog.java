/*
 * Gathers a title and a content text in the Builder, then builds the whole dialog view tree in
 * code when build is called. The content is either a plain string or a styled text that
 * buildContent makes from the rich text pieces. Whichever setContent variant runs last decides the
 * content. The button's listener closes the same dialog instance that build returns.
 */
package com.syrator.time.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrator.planet.model.RichText;
import com.syrator.time.R;

import java.util.List;

/**
 * Tip dialog: a title over a scrolling text, built from server rich texts or from a plain string,
 * with one button that closes it. The rich text pieces are joined in order, each in its own colour
 * when it has one; a link piece with a url opens it when tapped.
 */
public class RichTextDialog extends Dialog {

    public RichTextDialog(Context context) {
        super(context);
    }

    /**
     * Holds only the values set so far; nothing is built until build or create runs, and each of
     * those calls makes a new dialog from the same title and content.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private CharSequence content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The spans are made at once with this builder's context, so a later setContent call
         * replaces them completely.
         */
        public Builder setContent(List<RichText> richTexts) {
            this.content = buildContent(richTexts);
            return this;
        }

        public Builder setContent(String text) {
            this.content = text;
            return this;
        }

        public Builder setRichTexts(List<RichText> richTexts) {
            return setContent(richTexts);
        }

        /**
         * The dialog's own title bar is removed, so the centred TextView below is the only title
         * shown.
         */
        public RichTextDialog build() {
            final RichTextDialog dialog = new RichTextDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            int padding = dp(20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, dp(12));

            TextView titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(0xff333333);
            titleView.setText(title);
            // A null or empty title hides the view with GONE, so no blank line sits above the
            // content.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            root.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ScrollView scrollView = new ScrollView(context);
            TextView contentView = new TextView(context);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            contentView.setTextColor(0xff666666);
            contentView.setLineSpacing(dp(4), 1f);
            contentView.setText(content);
            // Without a link movement method, taps on the WebLinkSpan pieces would not reach their
            // click handling and the links would do nothing.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            scrollView.addView(contentView, new ScrollView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.topMargin = dp(12);
            root.addView(scrollView, contentParams);

            Button button = new Button(context);
            button.setText(R.string.got_it);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog local is final, which lets this anonymous listener capture and
                    // dismiss it.
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.topMargin = dp(12);
            root.addView(button, buttonParams);

            dialog.setContentView(root);
            // The window background is made transparent, so only the white root layout shows as
            // the dialog's surface.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        public RichTextDialog create() {
            return build();
        }

        /**
         * A null list gives an empty text. For example, a piece "Hi " with colour "#ff0000"
         * followed by a link piece "there" with a url gives "Hi there", red over 0 to 3 and a link
         * over 3 to 8.
         */
        private CharSequence buildContent(List<RichText> richTexts) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (richTexts == null) {
                return builder;
            }
            for (RichText piece : richTexts) {
                // Null pieces and pieces with empty text are skipped, so they add no characters
                // and no spans.
                if (piece == null || TextUtils.isEmpty(piece.c)) {
                    continue;
                }
                // start and end bound only this piece's text, so each span covers just that piece.
                int start = builder.length();
                builder.append(piece.c);
                int end = builder.length();
                // A link piece without a url is still appended, but only as plain text.
                if (piece.t == RichText.RichTextType.link && !TextUtils.isEmpty(piece.url)) {
                    builder.setSpan(new WebLinkSpan(context, piece.c, piece.url), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(piece.color)) {
                    try {
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor(piece.color)), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IllegalArgumentException e) {
                        // An unknown colour keeps the default text colour.
                    }
                }
            }
            return builder;
        }

        /**
         * The cast truncates toward zero; for example, 20 dp at a density of 1.5 gives 30 pixels.
         */
        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
