package com.eldabex.base.ui.widget.imageview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * An image view that loads its picture from a URL or a local file path through Fresco.
 */
public class WebImageView extends SimpleDraweeView {

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A path without a scheme is taken as a local file; null or "" clears the image.
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageURI((Uri) null);
        } else if (url.startsWith("/")) {
            setImageURI(Uri.fromFile(new File(url)));
        } else {
            setImageURI(Uri.parse(url));
        }
    }
}
