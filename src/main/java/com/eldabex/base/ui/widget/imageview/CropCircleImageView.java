package com.eldabex.base.ui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

/**
 * A {@link WebImageView} whose picture is cropped to a circle (only the bitmap is rounded, so
 * whatever is drawn behind it shows around the circle).
 */
public class CropCircleImageView extends WebImageView {

    public CropCircleImageView(Context context) {
        super(context);
        cropCircle();
    }

    public CropCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropCircle();
    }

    public CropCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cropCircle();
    }

    private void cropCircle() {
        RoundingParams rounding = getHierarchy().getRoundingParams();
        if (rounding == null) {
            rounding = RoundingParams.asCircle();
        } else {
            rounding.setRoundAsCircle(true);
        }
        getHierarchy().setRoundingParams(rounding);
    }
}
