/*
 * A relative layout holding an image and a text child that EmptyView_ViewBinding fills in by id.
 */
package com.syrator.planet.ui.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrator.time.R;

public class EmptyView extends RelativeLayout {

    /**
     * These fields are package-private so the binding class in the same package can assign them.
     */
    @BindView(R.id.empty_image_view)
    ImageView mImageView;

    @BindView(R.id.empty_text_view)
    TextView mTextView;

    protected EmptyView() {
        super(null);
    }
}
