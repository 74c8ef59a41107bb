/*
 * Shows the detail screen for one exchange group. onCreate reads the group id from the Intent and
 * sets up a horizontal covers list, a horizontal list of other offline exchanges and a two-column
 * grid of tip configs. Every onResume fetches the detail from ExchangeApi. The success callback
 * stores group, productId, clickUrl and haveCount, fills the views, and chooses the exchange
 * button's label and enabled state from the group status. onStop cancels the pending request, and
 * the click handlers read the stored fields, so most of them do nothing useful before a successful
 * load.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.system.DateUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.model.RichText;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.textview.ReadMoreTextView;
import com.syrator.planet.util.ShareHelper;
import com.syrator.time.R;
import com.syrator.time.util.ExchangeTextUtils;
import com.syrator.time.model.ExchangeGroupModel;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.ExchangeGroupDetailResponse;
import com.syrator.time.net.http.response.ProductPurchaseResponse;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.PhotoViewActivity;
import com.syrator.time.ui.adapter.ExchangeOfflineAdapter;
import com.syrator.time.ui.adapter.RichTxtConfigAdapter;
import com.syrator.time.ui.widget.OffGroupLayout;
import com.syrator.time.ui.widget.OverScrollRecyclerView;
import com.syrator.time.ui.widget.RichTextDialog;

import java.util.List;

public class ExchangeGroupDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public NHTitleBar mTitleBar;
    @BindView(R.id.title_tv)
    public TextView mNameTv;
    @BindView(R.id.off_layout)
    public OffGroupLayout mOffLayout;
    @BindView(R.id.covers_rlv)
    public RecyclerView mCoversRl;
    @BindView(R.id.exchange_need_tv)
    public TextView mExchangeTv;
    @BindView(R.id.end_time_tv)
    public TextView mEndTimeTv;
    @BindView(R.id.cover)
    public WebImageView mCover;
    @BindView(R.id.have_tv)
    public TextView mHaveTv;
    @BindView(R.id.video_img)
    public WebImageView mVideoImg;
    @BindView(R.id.exchange_btn)
    public TextView mExchangeBtn;
    @BindView(R.id.gridView)
    public RecyclerView mGriv;
    @BindView(R.id.video_introduce_ll)
    public ConstraintLayout mVideoIntro;
    @BindView(R.id.recmd_title)
    public TextView mRecmdTitle;
    @BindView(R.id.others_rl)
    public OverScrollRecyclerView mScrollRlv;
    @BindView(R.id.other_introduce_ll)
    public ConstraintLayout mOtherLl;
    @BindView(R.id.exchange_intro_tv)
    public ReadMoreTextView mIntroduceTv;
    @BindView(R.id.group_layout)
    public FrameLayout mGroupLayout;
    @BindView(R.id.group_count_tip)
    public TextView mGroupCntTip;
    @BindView(R.id.content)
    public View mContent;
    @BindView(R.id.scroll_container)
    public NestedScrollView mScroll;

    /**
     * The RecyclerView held inside mScrollRlv, taken in initViews; offlineAdapter is attached to
     * it.
     */
    public RecyclerView scrollRecycler;
    /**
     * Read from the "id" extra; onCreate finishes the screen when it is empty, so every request is
     * made with a non-empty id.
     */
    protected String groupId;
    private SimpleRecyclerAdapter<String, CoversVH> coversAdapter;
    private String productId;
    /**
     * Stays null until the first successful load; onResume uses this to decide whether to show the
     * loading dialog.
     */
    private ExchangeGroupModel group;
    private ExchangeOfflineAdapter offlineAdapter;
    /**
     * Taken from detail.have and passed to ExchangeGroupActivity when the user joins.
     */
    private long haveCount;
    /**
     * When non-empty, joining opens this route instead of ExchangeGroupActivity, and the button
     * shows "join now" even for groups that are not in progress.
     */
    private String clickUrl;
    /**
     * Only the most recent request is kept, so onStop cancels just that one.
     */
    private NihaoCall<ExchangeGroupDetailResponse> detailCall;
    private RichTxtConfigAdapter tipAdapter;


    /**
     * Stores groupId under "id", the same key that onCreate and the injector read back.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, ExchangeGroupDetailActivity.class);
        intent.putExtra("id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_group_detail);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("id");
        // A finish() inside onCreate skips onStart and onResume, so loadDetail never runs with an
        // empty id.
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The dialog appears only before the first successful load; later resumes refresh without
        // it, and the callback's onStart dismisses it.
        if (group == null) showLoadingDialog();
        // The screen reloads on every resume, so status changes made in screens opened from here
        // show up on return.
        loadDetail();
    }

    private void initViews() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCoversRl.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // OverScrollRecyclerView wraps a RecyclerView, so the layout manager and adapter go on the
        // inner view.
        scrollRecycler = mScrollRlv.getRecyclerView();
        scrollRecycler.setLayoutManager(layoutManager2);

        coversAdapter = new SimpleRecyclerAdapter<String, CoversVH>() {
            @Override
            protected CoversVH createHolder(ViewGroup parent, int viewType) {
                return new CoversVH(parent, R.layout.item_purchase_detail);
            }

            @Override
            protected void convert(final CoversVH holder, String datum) {
                // The listener reads the position when the click happens, so a recycled holder
                // opens the image of its current item rather than the one it was first bound to.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoViewActivity.start(ExchangeGroupDetailActivity.this,
                                mData.get(holder.getLayoutPosition()));
                    }
                });
                super.convert(holder, datum);
            }
        };
        mCoversRl.setAdapter(coversAdapter);
        offlineAdapter = new ExchangeOfflineAdapter(true);
        scrollRecycler.setAdapter(offlineAdapter);
        mScrollRlv.setOverScrollListener(new OverScrollRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ExchangesOffLineActivity.start(ExchangeGroupDetailActivity.this, productId);
            }
        });
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mGriv.setLayoutManager(gridLayoutManager);
        tipAdapter = new RichTxtConfigAdapter(R.layout.item_exchange_config);
        mGriv.setAdapter(tipAdapter);
        tipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The grid's items are PurchaseConfig objects, and the dialog opens only when both
                // the tip title and the description are present.
                ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig config =
                        (ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig) adapter.getItem(position);
                showRichTextDialog(config.tip_title, config.tip_desc);
            }
        });
        int size = getResources().getDimensionPixelSize(R.dimen.dp_12);
        // The spacing uses span count 2 to match the two-column grid manager above, with dp_12
        // pixels between items.
        mGriv.addItemDecoration(new GridSpacingItemDecoration(2, size, size, false));
    }

    private void loadDetail() {
        // A new call is built on each load and replaces the previous detailCall reference.
        detailCall =
                HttpClient.getInstance().create(ExchangeApi.class).getExchangeGroupDetail(groupId);
        detailCall.enqueue(new ResultCallback<ExchangeGroupDetailResponse>() {
            @Override
            public void onSuccess(ExchangeGroupDetailResponse data) {
                // The no-network view is hidden on any success, including an empty body.
                hideNoInternet();
                // A null response or null data returns before the content view is made visible at
                // the end of this method.
                if (data == null) {
                    return;
                }
                if (data.data == null) {
                    return;
                }
                ExchangeGroupDetailResponse.DataEntity detail = data.data;
                group = detail.offline_group;
                clickUrl = detail.click_url;
                productId = detail.offline_group.product_id;
                haveCount = detail.have;
                mHaveTv.setText(detail.have_txt);
                mIntroduceTv.setOriText(group.intro);
                mVideoImg.setImageUrl(group.video_cover);
                mNameTv.setText(group.name);
                mRecmdTitle.setText(detail.recommend_title);
                mEndTimeTv.setText(detail.subtitle);
                mCover.setImageUrl(group.cover);
                mExchangeTv.setText(ExchangeTextUtils.buildGroupPriceText(
                        ExchangeGroupDetailActivity.this, R.string.exchange_time_needed,
                        group.ext_info));
                // Button choice, traced: prepare gives "upcoming" (disabled). In progress and
                // joined gives "joined" (disabled). Not in progress with an empty clickUrl gives
                // "view order" (enabled) if ended and joined, "ended" if ended, or "failed" if
                // failed. Any other status in that branch leaves the text and state unchanged.
                // Everything else, such as in progress and not joined, or ended with a clickUrl,
                // gives "join now" (enabled).
                if (group.getStatus() == ExchangeGroupModel.GroupStatus.prepare) {
                    mExchangeBtn.setText(R.string.upcoming);
                    setExchangeButtonState(false);
                } else if (group.getStatus() == ExchangeGroupModel.GroupStatus.inprogress &&
                        group.has_join) {
                    mExchangeBtn.setText(R.string.joined);
                    setExchangeButtonState(false);
                } else if (group.getStatus() != ExchangeGroupModel.GroupStatus.inprogress &&
                        TextUtils.isEmpty(clickUrl)) {
                    if (group.getStatus() == ExchangeGroupModel.GroupStatus.end &&
                            group.has_join) {
                        mExchangeBtn.setText(getString(R.string.view_order));
                        setExchangeButtonState(true);
                    } else if (group.getStatus() ==
                            ExchangeGroupModel.GroupStatus.end) {
                        mExchangeBtn.setText(R.string.group_end);
                        setExchangeButtonState(false);
                    } else if (group.getStatus() ==
                            ExchangeGroupModel.GroupStatus.fail) {
                        mExchangeBtn.setText(getString(R.string.group_fail));
                        setExchangeButtonState(false);
                    }
                } else {
                    mExchangeBtn.setText(R.string.join_now);
                    setExchangeButtonState(true);
                }


                coversAdapter.setNewData(group.covers);
                offlineAdapter.setNewData(detail.other);
                // With no ext_info entries the tips grid is hidden, and the adapter keeps its
                // earlier data.
                if (detail.ext_info == null || detail.ext_info.size() == 0) {
                    mGriv.setVisibility(View.GONE);
                } else {
                    tipAdapter.setNewData(detail.ext_info);
                }
                // Sections with no covers, no other exchanges or no video URL are hidden; the
                // check below depends on these visibilities.
                if (group.covers == null || group.covers.size() == 0) {
                    mCoversRl.setVisibility(View.GONE);
                }
                if (detail.other == null || detail.other.size() == 0) {
                    mOtherLl.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(group.video_url)) {
                    mVideoIntro.setVisibility(View.GONE);
                }

                // Nothing else is shown below the introduction, so show it in full
                if (mCoversRl.getVisibility() == View.GONE &&
                        mOtherLl.getVisibility() == View.GONE &&
                        mVideoIntro.getVisibility() == View.GONE) {
                    mIntroduceTv.setMaxLines(Integer.MAX_VALUE);
                }

                // The member section appears only when total is positive. For example, total 5
                // with stock 0 shows just the total, while total 5 with stock 2 uses
                // group_total_left with 5 and 2.
                if (data.data.offline_group.total > 0) {
                    mGroupLayout.setVisibility(View.VISIBLE);
                    if (group.stock == 0) {
                        mGroupCntTip.setText(getString(R.string.group_total, group.total));
                    } else {
                        mGroupCntTip.setText(
                                getString(R.string.group_total_left, group.total,
                                        group.stock));
                    }
                    // The product name and avatar are wrapped in a BaseUser and passed to
                    // bindUsers together with the joined list, with total cast to int as the slot
                    // count.
                    BaseUser user = new BaseUser();
                    user.fullname = data.data.offline_group.product_name;
                    user.avatar = data.data.offline_group.avatar;
                    mOffLayout.bindUsers(data.data.offline_group.joined, user,
                            (int) data.data.offline_group.total);
                } else {
                    mGroupLayout.setVisibility(View.GONE);
                }
                // The button and content become visible only after a load that returned data.
                mExchangeBtn.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.VISIBLE);
                mScrollRlv.setOverScrollEnabled(detail.is_more);
            }

            @Override
            public boolean onResult(int resultCode, @Nullable ExchangeGroupDetailResponse result,
                                    @Nullable Throwable error) {
                // A result code of -1 shows the no-network view, which onNoNetRetry uses to retry.
                if (resultCode == -1) {
                    showNoNetView(R.dimen.purchase_header_margin);
                }
                return false;
            }

            @Override
            public void onStart() {
                // Dismisses the loading dialog that onResume or onNoNetRetry showed.
                dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.video_rl, R.id.view_offline, R.id.exchange_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_rl:
                // Clicks are ignored before a load or when there is no video URL, and any
                // exception thrown while opening the URL is swallowed.
                if (group == null || TextUtils.isEmpty(group.video_url)) break;
                try {
                    KeyboardUtils.openUrl(this, group.video_url);
                } catch (Exception e) {
                }
                break;
            case R.id.view_offline:
                // Without a productId, which is set only on load, the click does nothing.
                if (TextUtils.isEmpty(productId)) return;
                ExchangesOffLineActivity.start(this, productId);
                break;
            case R.id.exchange_btn:
                // A joined group that has ended opens its order; every other state goes through
                // joinGroup. The button is disabled in most of those other states, so this branch
                // is rarely reached from them.
                if (group.getStatus() == ExchangeGroupModel.GroupStatus.end &&
                        group.has_join) {
                    ExchangeSuccessActivity.start(this, group.order_id,
                            group.getType());
                }else joinGroup();

                break;
        }
    }

    private void joinGroup() {
        // The login check comes first, so a logged-out user is sent to the login screen even
        // before the detail has loaded.
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        if (group == null) return;
        // A non-empty clickUrl takes priority over the built-in join screen.
        if (!TextUtils.isEmpty(clickUrl)) {
            Router.openRouteWithTitle(this, clickUrl, "");
        } else {
            ExchangeGroupActivity.start(this, group, haveCount);
        }
    }

    private void share() {
        // Sharing is ignored until the group has loaded, because the share fields come from it.
        if (group == null) return;
        ShareHelper.createShareDialog(this,
                group.share_image, group.share_title,
                group.share_desc, group.share_link);
    }

    private void showRichTextDialog(String title, List<RichText> descs) {
        // The dialog is skipped when either the title or the content is empty.
        if (TextUtils.isEmpty(title) || descs == null || descs.size() == 0) {
            return;
        }

        new RichTextDialog.Builder(this)
                .setTitle(title)
                .setContent(descs)
                .build()
                .show();
    }

    /**
     * The holder binds its own views through ButterKnife, which fills cover with the cover_iv
     * view.
     */
    public class CoversVH extends AbstractViewHolder<String> {

        @BindView(R.id.cover_iv)
        public WebImageView cover;

        public CoversVH(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(String cover) {
            this.cover.setImageUrl(cover);
        }
    }

    public class OtherVH extends AbstractViewHolder<ExchangeModel> {

        @BindView(R.id.cover_iv)
        public WebImageView cover;
        @BindView(R.id.item_name)
        public TextView name;
        @BindView(R.id.end_time_tv)
        public TextView end_time;
        @BindView(R.id.left_count_tv)
        public TextView left_count;
        ExchangeGroupDetailActivity activity;

        @Override
        public void bind(ExchangeModel exchangeModel) {
            cover.setImageUrl(exchangeModel.cover);
            name.setVisibility(View.VISIBLE);
            end_time.setVisibility(View.VISIBLE);
            left_count.setVisibility(View.VISIBLE);
            name.setText(exchangeModel.name);
            // An end value of 0 hides the date. Otherwise end is multiplied by 1000L, so the
            // product is computed as a long before formatting.
            if (exchangeModel.end == 0) {
                end_time.setVisibility(View.GONE);
            } else {
                end_time.setVisibility(View.VISIBLE);
                end_time.setText(DateUtils.format(exchangeModel.end * 1000L,
                        "yyyy.MM.dd"));
            }
            // The stock count is converted to a string and inserted into the left_stock format.
            left_count.setText(
                    String.format(activity.getString(R.string.left_stock),
                            String.valueOf(exchangeModel.stock)));
        }

        protected OtherVH() {
            super(null);
        }
    }

    private int defaultRequestCode = 10221;

    /**
     * Enabling the button also lets empty member slots in mOffLayout start a join; the two colours
     * mark the enabled and disabled looks.
     */
    private void setExchangeButtonState(boolean enabled) {
        if (enabled) {
            mExchangeBtn.setBackgroundColor(getResources().getColor(R.color.color_f06c));
            mOffLayout.setOnItemClick(new OffGroupLayout.OnMemberClickListener() {
                @Override
                public void onItemClick(BaseUser user) {
                    // A slot without a user name is an open place in the group
                    if (TextUtils.isEmpty(user.getFullNameOrUserName())) {
                        joinGroup();
                    }
                }
            });
        } else {
            mExchangeBtn.setBackgroundColor(getResources().getColor(R.color.color_99));
        }
        mExchangeBtn.setEnabled(enabled);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pending request is cancelled when the screen stops; onResume issues a new one
        // anyway.
        if (detailCall != null) {
            detailCall.cancel();
        }
    }

    @Override
    protected void onNoNetRetry() {
        showLoadingDialog();
        loadDetail();
    }
}
