/*
 * Wraps a RecyclerView in a RelativeLayout that has a hidden footer TextView behind it, and turns
 * a long enough end-side over-scroll into a load-more callback. After setOverScrollEnabled(true),
 * the update listener compares the drag offset with footerThreshold and sets releaseReached and
 * the footer text. The state listener shows the footer for an end-side drag and fires
 * OnLoadMoreListener on the bounce back when the threshold was passed. onLayout keeps the footer
 * as tall as the list and works out the threshold from the footer's width.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldabex.base.log.Logger;
import com.syrator.time.R;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 过度拉动
 */

public class OverScrollRecyclerView extends RelativeLayout {
    /**
     * This static switch for the state logs is shared by every instance.
     */
    public static boolean debugLogging = true;

    private RecyclerView recyclerView;
    //拖拽动画工具类
    private IOverScrollDecor overScrollDecor;
    //拖拽视图
    private TextView footerView;

    //拖拽监听器
    private OnLoadMoreListener loadMoreListener;
    //达到最大的阈值
    private boolean releaseReached = false;
    //拖拽的距离，若超过当前阈值，就会响应下一页的展示，否则就还是在原地踏步
    private static int footerThreshold = 120;

    /**
     * Every constructor ends here, so each instance builds its children in initViews.
     */
    public OverScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OverScrollRecyclerView(Context context) {
        this(context,null);
    }

    public OverScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The footer is added before the list, and RelativeLayout draws later children on top, so the
     * list covers the footer. The footer starts GONE, pinned to the right edge.
     */
    private void initViews() {
        //滑动布局添加
        footerView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_overscroll_footer, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        footerView.setVisibility(GONE);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        footerView.setLayoutParams(layoutParams);
        addView(footerView);

        //默认列表充满父窗口
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView);

        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec) ;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Changing the params height here does not request a new layout, so the footer takes the
        // list's height on the next layout pass.
        footerView.getLayoutParams().height = recyclerView.getHeight();
        // footerThreshold is static, so the last instance laid out sets it for every instance. It
        // is 65% of the footer width, so a 200 px footer gives 130. Until the footer has been laid
        // out with a width, 120 applies.
        if (footerView.getWidth() > 0) {
            footerThreshold = (int) (footerView.getWidth() * 0.65);
        }

    }

    /**
     * 设置过度拉动 是否可用
     *
     * @param enabled true 启用，false 解除
     */


    public void setOverScrollEnabled(boolean enabled) {
        if (enabled) {
            // Each true call sets up a new decorator and keeps only that one in overScrollDecor,
            // which a later false call detaches. A false call with no earlier enable does nothing.
            overScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1); //1：横向拉动模式
            overScrollDecor.setOverScrollUpdateListener(new IOverScrollUpdateListener() {
                @Override
                public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {  //偏移量
                    // Example: a 200 px footer gives a threshold of 130, so an offset of 140 in
                    // either direction sets releaseReached and shows release_for_more. Easing back
                    // to 100 clears it again.
                    if (Math.abs(offset) >= footerThreshold) {
                        // releaseReached is cleared again if the drag falls back under the
                        // threshold, and by the finish state.
                        releaseReached = true;
                        footerView.setText(R.string.release_for_more);
                    } else {
                        releaseReached = false;
                        footerView.setText(R.string.prepare_release_for_more);
                    }
                }
            });
            overScrollDecor.setOverScrollStateListener(new IOverScrollStateListener() {
                @Override
                public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
                    //状态值：1 拖向起始端，2 拖向末端，3 回弹，其余为结束
                    if (newState == 1) {
                        if (debugLogging) {
                            Logger.log("STATE_DRAG_START_SIDE");
                        }
                    } else if (newState == 2) {
                        if (debugLogging) {
                            Logger.log("STATE_DRAG_END_SIDE");
                        }
                        // Only an end-side drag shows the footer; a start-side drag leaves it
                        // hidden.
                        if (footerView.getVisibility() != VISIBLE) {
                            footerView.setVisibility(VISIBLE);
                        }
                    } else if (newState == 3) {
                        if (debugLogging) {
                            Logger.log("STATE_BOUNCE_BACK");
                        }
                        //从末端回弹且超过阈值时加载更多
                        if (loadMoreListener != null && oldState == 2
                                && releaseReached) {
                            loadMoreListener.onLoadMore();
                            footerView.setVisibility(GONE);
                        }

                    } else {
                        if (debugLogging) {
                            Logger.log("STATE_FINISH");
                        }
                        releaseReached = false;
                        footerView.setVisibility(GONE);
                    }
                }
            });
        } else if (overScrollDecor != null) {
            overScrollDecor.detach();
        }
    }

    /**
     * 获取列表控件
     * @return 内部的 RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 初始化拉动监听
     *
     * @param loadMoreListener 拉动超过阈值后的回调
     */
    public void setOverScrollListener(OnLoadMoreListener loadMoreListener) {
        // May be null; a release past the threshold then only bounces back.
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * * 拉动以后监听事件 通过它实现刷新数据
     */
    public interface OnLoadMoreListener {
        /**
         * Called on the bounce back after an end-side drag that passed footerThreshold.
         */
        void onLoadMore();
    }

    /**
     * The same callback under the name some callers use.
     */
    public interface OnOverScrollListener extends OnLoadMoreListener {
    }
}
