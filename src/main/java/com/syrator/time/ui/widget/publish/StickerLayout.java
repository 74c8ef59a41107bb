/*
 * Sticker picker panel that inflates its content below a top margin, loads sticker pages from the
 * server into a pager, and slides itself down to hide or up to show. The tap listener set on this
 * view reports dismissal to an OnDismissListener. Pages move the highlight across the indicator
 * row. The slide distance comes from layoutHeight, which stays zero until setLayoutHeight is
 * called, so that call should come before hide or show.
 */
package com.syrator.time.ui.widget.publish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.log.Logger;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.time.R;
import com.syrator.time.net.http.api.ChatApi;
import com.syrator.time.net.http.response.StickerResponse;
import com.syrator.time.ui.adapter.StickerPagerAdapter;

/**
 * sticker layout
 */
public class StickerLayout extends LinearLayout {
    @BindView(R.id.topView)
    View mTopView;
    @BindView(R.id.llIndicator)
    LinearLayout mLlIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private View rootView;
    /**
     * Height of the space the panel slides through; set once through setLayoutHeight.
     */
    private int layoutHeight;
    /**
     * Top margin given to the inflated content; subtracted from layoutHeight to get the slide
     * distance.
     */
    private int topMargin;
    private OnDismissListener callbackListener;
    private StickerPagerAdapter pagerAdapter;

    public StickerLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public StickerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StickerLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StickerLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Skipped in the layout editor, where inflating, binding and the network request are not
        // done.
        if (!isInEditMode()) {
            // Inflated without attaching so it can be added below with match-parent size and the
            // top margin.
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_sticker, this, false);

            ButterKnife.bind(this, rootView);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            topMargin = context.getResources().getDimensionPixelSize(R.dimen.sticker_view_margin_top);
            layoutParams.topMargin = topMargin;

            addView(rootView, layoutParams);

            // A tap on this view itself asks the listener to dismiss the panel.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbackListener != null) {
                        callbackListener.onDismiss();
                    }
                }
            });

            pagerAdapter = new StickerPagerAdapter(context);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Indicator children are matched to pages by index, so the indicator row must
                    // hold one TextView per page in page order.
                    for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
                        TextView indicator = (TextView) mLlIndicator.getChildAt(i);

                        if (position == i) {
                            indicator.setBackgroundResource(R.drawable.indicator_select);
                        } else {
                            indicator.setBackgroundResource(R.drawable.indicator_unselect);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Starts the sticker request as soon as the view is built; the adapter fills in pages
            // only when the response arrives.
            getStickers();
        }
    }

    private void getStickers() {
        HttpClient.getInstance().create(ChatApi.class).getStickers().enqueue(new ProgressCallback<StickerResponse>() {
            @Override
            public void onSuccess(StickerResponse stickerResponse) {
                // A null response leaves the adapter's pages as they were.
                if(stickerResponse != null) {
                    pagerAdapter.setPages(stickerResponse.data);
                }
            }

            @Override
            public boolean onResult(int code, @Nullable StickerResponse data, @Nullable Throwable throwable) {
                return false;
            }
        });
    }

    /**
     * Slides the panel down by layoutHeight minus topMargin over 300 ms, then hides it; for
     * example, 1200 and 200 move it 1000 px.
     */
    public void hide() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, LinearLayout.TRANSLATION_Y, 0, layoutHeight - topMargin);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }
        });
        objectAnimator.start();
    }

    /**
     * Slides the panel up from the same offset hide uses back to zero over 300 ms.
     */
    public void show() {
        Logger.log("enter fromY: %d", layoutHeight - topMargin);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, LinearLayout.TRANSLATION_Y, layoutHeight - topMargin, 0);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The start position and visibility are set when the animation starts, so the view
                // never appears at its resting place first.
                setTranslationY(layoutHeight - topMargin);
                setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }

    public void setCallbackListener(OnDismissListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Only a first positive value is kept; later calls are ignored once layoutHeight is above
     * zero.
     */
    public void setLayoutHeight(int layoutHeight) {
        if (this.layoutHeight <= 0) {
            this.layoutHeight = layoutHeight;
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
