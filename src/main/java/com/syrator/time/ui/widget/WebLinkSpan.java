/*
 * A text span that, when tapped, opens WebViewActivity with the stored title and URL, drawn in the
 * text's link color without an underline.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syrator.planet.ui.activity.WebViewActivity;

public class WebLinkSpan extends ClickableSpan {
    private final Context context;
    private final String title;
    private final String url;


    public WebLinkSpan(Context context, String title, String url) {
        this.context = context;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(context, title, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // linkColor comes from the TextView that draws the span, so the color follows that view's
        // link color setting.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
