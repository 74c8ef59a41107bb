/*
 * Overlays status views on top of this RelativeLayout's content: a tappable no-network view, an
 * empty-state view with an icon and text, and top and bottom banner images. Each one is inflated
 * or created on its first show call and then kept in a field. Later show calls only make it
 * visible again, and hide calls do nothing until it exists. Several public methods are aliases for
 * the same show and hide pairs, so the no-network view also serves as the error view. Banners are
 * inserted at child index 0, so they draw beneath the status views.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldabex.base.ui.widget.fresco.FrescoFileCache;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.time.R;
import com.syrator.time.util.DisplayUtils;

public class DisplayStatusViewLayout extends RelativeLayout {

    /**
     * Created by the first showNoNetworkWithMargin call and null until then; the empty view
     * follows the same pattern.
     */
    private View noNetView;
    private View emptyView;


    /**
     * Banner views are also created on their first show call and are only shown or hidden after
     * that.
     */
    private WebImageView topBanner;
    private WebImageView bottomBanner;


    public DisplayStatusViewLayout(Context context) {
        super(context);
    }

    public DisplayStatusViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayStatusViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DisplayStatusViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void showNoNetwork(final CallbackRelativeLayout.Listener listener) {
        showNoNetworkWithMargin(R.dimen.base_no_internet, listener);
    }

    /**
     * marginRes and listener are read only on the first call; later calls reuse the existing view
     * with its first margin and its first listener.
     */
    public void showNoNetworkWithMargin(int marginRes, final CallbackRelativeLayout.Listener listener) {
        if (noNetView == null) {
            // Fallback top margin in pixels, kept when the dimension lookup throws, for example
            // for an unknown resource id.
            int topMargin = 225;
            try {
                topMargin = getResources().getDimensionPixelSize(marginRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inflated without a parent, so the layout params built below decide its width and
            // placement.
            noNetView = LayoutInflater.from(getContext()).inflate(R.layout.activity_base_no_net, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = topMargin;
            addView(noNetView, params);
            // A tap hides the view before calling the listener, so a retry starts with the failure
            // view gone; the listener captured here is the one from the first call.
            noNetView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    noNetView.setVisibility(GONE);
                    listener.onAction();
                }
            });
        } else {
            noNetView.setVisibility(VISIBLE);
        }
    }

    public void hideNoNetwork() {
        if (noNetView != null) {
            noNetView.setVisibility(GONE);
        }
    }

    public void showEmptyView(int imageRes, int textRes) {
        showEmptyViewWithMargin(imageRes, textRes, 0);
    }

    /**
     * Image, text and margin are applied only on the first call; later calls show the same view
     * again, so a different icon or message passed later is not shown.
     */
    public void showEmptyViewWithMargin(int imageRes, int textRes, int topMarginRes) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, null);
            TextView emptyTv = emptyView.findViewById(R.id.empty_view);
            emptyTv.setText(textRes);

            Drawable topDrawable = getResources().getDrawable(imageRes);
            emptyTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A topMarginRes of 0 or below means no override, and the default empty-view margin
            // resource is used instead.
            if (topMarginRes > 0) {
                params.topMargin = getResources().getDimensionPixelSize(topMarginRes);
            } else {
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_view_top_margin);
            }
            addView(emptyView, params);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    /** Same as showEmptyView. */
    public void showEmpty(int imageRes, int textRes) {
        showEmptyView(imageRes, textRes);
    }

    /** Same as hideEmptyView. */
    public void hideEmpty() {
        hideEmptyView();
    }

    /** Shows the failure view whose tap calls the listener to retry; same as showNoNetwork. */
    public void showError(CallbackRelativeLayout.Listener listener) {
        showNoNetwork(listener);
    }

    /** Same as hideNoNetwork. */
    public void hideError() {
        hideNoNetwork();
    }

    /**
     * A load has finished: the failure view left by an earlier attempt goes away. Whether the
     * empty view shows is decided by the caller afterwards.
     */
    public void hideLoading() {
        hideNoNetwork();
    }

    /** Hides the failure and empty views, so only the content shows. */
    public void hide() {
        hideNoNetwork();
        hideEmptyView();
    }

    /** Back to the plain state, with no status view shown. */
    public void resetStatus() {
        hide();
    }

    /** The content is there to see: no status view covers it. */
    public void showContent() {
        hide();
    }

    /**
     * The url is loaded only on the first call; later calls show the banner again with its first
     * image.
     */
    public void showTopBanner(String url) {
        if (topBanner == null) {
            topBanner = new WebImageView(getContext());
            topBanner.setImageUrl(url);
            // Fixed size of 182 by 40 dp, centred horizontally near the top edge.
            LayoutParams params = new LayoutParams(DisplayUtils.dp2px(182.0F), DisplayUtils.dp2px(40.0F));
            params.addRule(CENTER_HORIZONTAL);
            params.topMargin = DisplayUtils.getDimensionPixelSize(R.dimen.dp_10);
            // Index 0 puts the banner first in child order, so status views added later draw over
            // it.
            addView(topBanner, 0, params);
        } else {
            topBanner.setVisibility(VISIBLE);
        }
    }

    public void hideTopBanner() {
        // The visibility test only skips a redundant set; a banner that was never created is left
        // alone.
        if (topBanner != null && topBanner.getVisibility() != GONE) {
            topBanner.setVisibility(GONE);
        }
    }

    public void showBottomBanner(String url) {
        if (bottomBanner == null) {
            bottomBanner = new WebImageView(getContext());
            // Loaded with no file caching and scaled to fit inside its bounds.
            bottomBanner.loadImage(url, 0, ScalingUtils.ScaleType.CENTER_INSIDE, FrescoFileCache.CacheMode.NONE,
                    FrescoFileCache.CachePolicy.NONE, null, null);
            // A width of -1 is MATCH_PARENT, so the banner spans the parent minus the 32 dp side
            // margins, at a fixed 14 dp height.
            LayoutParams params = new LayoutParams(-1, DisplayUtils.dp2px(14.0F));
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            params.leftMargin = DisplayUtils.dp2px(32.0F);
            params.rightMargin = DisplayUtils.dp2px(32.0F);
            params.bottomMargin = DisplayUtils.getDimensionPixelSize(R.dimen.dp_18);

            addView(bottomBanner, 0, params);
        } else {
            bottomBanner.setVisibility(VISIBLE);
        }
    }
}
