/*
 * Shows the detail page of one exchange item, fetched again by id each time the activity resumes.
 * onCreate binds views and reads exchangeId. initViews wires the covers strip, the offline list,
 * the two-column config grid and the title bar buttons. loadData fills them from
 * ExchangeDetailResponse and keeps exchange, clickUrl and productId for the share and click
 * handlers. The exchange button sends guests to login, then either opens clickUrl or starts
 * ExchangeActivity. Buy and exchange success close the page, as does a successful login; a failed
 * login reloads it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldabex.base.http.callback.HttpCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.eldabex.base.system.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LoginSuccessEvent;
import com.syrator.planet.model.RichText;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.textview.ReadMoreTextView;
import com.syrator.planet.util.ShareHelper;
import com.syrator.time.R;
import com.syrator.time.event.BuySuccessEvent;
import com.syrator.time.event.ExchangeSuccessEvent;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.response.ExchangeDetailResponse;
import com.syrator.time.net.http.response.ProductPurchaseResponse;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.PhotoViewActivity;
import com.syrator.time.ui.adapter.ExchangeOfflineAdapter;
import com.syrator.time.ui.adapter.RichTxtConfigAdapter;
import com.syrator.time.ui.widget.RichTextDialog;
import com.syrator.time.util.ExchangeTextUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeDetailActivity extends BaseActivity {

    /**
     * Row holder for the covers strip, where each item is an image URL string.
     */
    public class CoversVH extends AbstractViewHolder<String> {

        @BindView(R.id.cover_iv)
        public WebImageView cover;


        /**
         * Binds cover against convertView, so the layoutRes passed in must contain a cover_iv view
         * or binding fails.
         */
        public CoversVH(ViewGroup parent, @LayoutRes int layoutRes) {
            super(parent, layoutRes);
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindData(String model) {
            cover.setImageUrl(model);
        }
    }


    @BindView(R.id.scroll_container)
    public NestedScrollView mScroll;

    @BindView(R.id.exchange_intro_tv)
    public ReadMoreTextView mIntroduceTv;

    @BindView(R.id.have_tv)
    public TextView mHaveTv;

    @BindView(R.id.covers_rlv)
    public RecyclerView mCoversRl;

    @BindView(R.id.others_rl)
    public RecyclerView mOthersRl;

    @BindView(R.id.video_img)
    public WebImageView mVideoImg;

    @BindView(R.id.title_tv)
    public TextView mNameTv;

    @BindView(R.id.subtitle_tv)
    public TextView mSubTitleTv;

    @BindView(R.id.other_introduce_ll)
    public ConstraintLayout mOtherLl;

    @BindView(R.id.cover)
    public WebImageView mCover;

    @BindView(R.id.video_introduce_ll)
    public ConstraintLayout mVideoIntro;

    @BindView(R.id.exchange_need_tv)
    public TextView mExchangeTv;

    @BindView(R.id.exchange_btn)
    public TextView mExchangeBtn;

    @BindView(R.id.content)
    public View mContent;

    @BindView(R.id.title_bar)
    public NHTitleBar mTitleBar;

    @BindView(R.id.gridView)
    public RecyclerView mGriv;

    /**
     * Filled from the "id" extra by the ARouter injector and again in initViews, then passed
     * unchanged to getExchangeDetail; a missing extra passes null.
     */
    protected String exchangeId;
    private ProductApi api;
    /**
     * Null until the first successful load; share and the video and exchange click branches check
     * for null before using it.
     */
    private ExchangeModel exchange;
    /**
     * When non-empty, the exchange button routes here instead of to ExchangeActivity, and the
     * button stays enabled even at zero stock.
     */
    private String clickUrl;
    /**
     * Used by the view_offline click; null or empty makes that click do nothing.
     */
    private String productId;
    private SimpleRecyclerAdapter<String, CoversVH> coversAdapter;
    private ExchangeOfflineAdapter offlineAdapter;
    private RichTxtConfigAdapter configAdapter;
    /**
     * The button's text from the layout, saved before any load so setExchangeEnabled(true) can
     * bring it back after the no-stock text replaced it.
     */
    private CharSequence exchangeBtnText;


    /**
     * Stores eid under the "id" key that both the injector and initViews read.
     */
    public static void start(Context context, String eid) {
        Intent intent = new Intent(context, ExchangeDetailActivity.class);
        intent.putExtra("id", eid);
        context.startActivity(intent);
    }

    /**
     * setContentView must run before ButterKnife.bind, which looks views up in the inflated
     * layout. api is created before initViews; the first request is sent later, from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        EventBusManager.getInstance().register(this);
        this.api = HttpClient.getInstance().create(ProductApi.class);
        initViews();
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so coming back from login or any other screen refreshes stock
        // and button state.
        super.onResume();
        loadData();
    }

    private void initViews() {
        this.exchangeId = getIntent().getStringExtra("id");
        exchangeBtnText = mExchangeBtn.getText();
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCoversRl.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mOthersRl.setLayoutManager(linearLayoutManager2);
        // Clicking a cover opens PhotoViewActivity on that image's URL.
        coversAdapter = new SimpleRecyclerAdapter<String, CoversVH>() {
            @Override
            protected CoversVH createVH(ViewGroup parent, int viewType) {
                return new CoversVH(parent, R.layout.item_purchase_detail);
            }

            @Override
            protected void convert(final CoversVH holder, String item) {
                // A new listener is set on each bind, replacing the one from the row's previous
                // item. The URL is read from mData at click time by the holder's current layout
                // position.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoViewActivity.start(ExchangeDetailActivity.this, mData.get(holder.getLayoutPosition()));
                    }
                });
                super.convert(holder, item);
            }
        };

        mCoversRl.setAdapter(coversAdapter);

        offlineAdapter = new ExchangeOfflineAdapter(true);
        mOthersRl.setAdapter(offlineAdapter);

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
        // The span count 2 here must match the 2 given to GridSpacingItemDecoration below, which
        // uses the same pixel size for both gaps.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        mGriv.setLayoutManager(gridLayoutManager);
        configAdapter = new RichTxtConfigAdapter(R.layout.item_exchange_config);
        mGriv.setAdapter(configAdapter);
        // Items are cast to PurchaseConfig, so the data loaded from data.ext_info must hold that
        // type.
        configAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig item = (ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig) adapter.getItem(position);
                showRichTextDialog(item.tip_title, item.tip_desc);
            }
        });
        int hor_space = getResources().getDimensionPixelSize(R.dimen.dp_12);
        mGriv.addItemDecoration(new GridSpacingItemDecoration(2, hor_space, hor_space, false));
    }

    /**
     * Shows a loading dialog that cannot be cancelled, fetches the detail for exchangeId and fills
     * every section from it.
     */
    private void loadData() {
        showLoadingWithCancel(false);
        api.getExchangeDetail(exchangeId).enqueue(new HttpCallback<ExchangeDetailResponse>() {
            @Override
            public void onSuccess(ExchangeDetailResponse response) {
                // A null response or null data leaves the screen unchanged.
                if (response != null && response.data != null) {
                    ExchangeDetailResponse.DataEntity data = response.data;
                    ExchangeDetailActivity.this.exchange = data.exchange;
                    clickUrl = data.click_url;
                    productId = data.product_id;
                    mHaveTv.setText(getString(R.string.exchange_detail_have, data.have));
                    // From here on exchange is used without a null check, so a response with data
                    // but no exchange throws NullPointerException.
                    mIntroduceTv.setOriText(exchange.intro);

                    mVideoImg.setImageUrl(exchange.video_cover);

                    mNameTv.setText(exchange.name);
                    mSubTitleTv.setText(data.subtitle);
                    // Example: stock 0 with an empty clickUrl shows the no-stock state. Stock 0
                    // with a clickUrl, or any other stock, re-enables the button only if an
                    // earlier load had disabled it.
                    if (exchange.stock == 0 && TextUtils.isEmpty(clickUrl)) {
                        setExchangeEnabled(false);
                    } else if (!mExchangeBtn.isEnabled()) {
                        setExchangeEnabled(true);
                    }
                    mCover.setImageUrl(exchange.cover);
                    mExchangeTv.setText(ExchangeTextUtils.buildSpannablePriceText(ExchangeDetailActivity.this, R.string.exchange_time_needed, exchange.ext_info));

                    coversAdapter.setNewData(exchange.covers);

                    offlineAdapter.setNewData(data.other);

                    // Null or empty ext_info hides the grid and leaves its previous items in the
                    // adapter.
                    if (data.ext_info == null || data.ext_info.size() == 0) {
                        mGriv.setVisibility(View.GONE);
                    } else {
                        mGriv.setVisibility(View.VISIBLE);
                        configAdapter.setNewData(data.ext_info);
                    }
                    if (exchange.covers == null || exchange.covers.size() == 0) {
                        mCoversRl.setVisibility(View.GONE);
                    } else {
                        mCoversRl.setVisibility(View.VISIBLE);
                    }
                    if (data.other == null || data.other.size() == 0) {
                        mOtherLl.setVisibility(View.GONE);
                    } else {
                        mOtherLl.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(exchange.video_url)) {
                        mVideoIntro.setVisibility(View.GONE);
                    } else {
                        mVideoIntro.setVisibility(View.VISIBLE);
                    }
                    // With the covers, other list and video sections all hidden, the intro has no
                    // line cap and shows in full.
                    if (mCoversRl.getVisibility() == View.GONE &&
                            mOtherLl.getVisibility() == View.GONE &&
                            mVideoIntro.getVisibility() == View.GONE) { //前三页都隐藏了
                        mIntroduceTv.setMaxLines(Integer.MAX_VALUE);
                    }
                    mExchangeBtn.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onFail(int code, @Nullable ExchangeDetailResponse response, @Nullable Throwable e) {
                // Code -1 shows the no-network view with the purchase header margin; other failure
                // codes show nothing here.
                if (code == -1) {
                    ExchangeDetailActivity.this.showNoNetView(R.dimen.purchase_header_margin);
                }
                return false;
            }

            @Override
            public void onFinish() {
                // Dismisses the loading dialog shown at the start of loadData.
                super.onFinish();
                ExchangeDetailActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Enabled restores the red background and the saved label. Disabled shows the color_99
     * background and the no-stock text. setEnabled runs last, so the isEnabled check in the next
     * loadData sees the current state.
     */
    private void setExchangeEnabled(boolean enabled) {
        if (enabled) {
            mExchangeBtn.setBackgroundResource(R.drawable.bg_red);
            mExchangeBtn.setText(exchangeBtnText);
        } else {
            mExchangeBtn.setBackgroundColor(getResources().getColor(R.color.color_99));
            mExchangeBtn.setText(R.string.no_stock_left);
        }
        mExchangeBtn.setEnabled(enabled);
    }

    /**
     * 分享
     */
    private void share() {
        // Does nothing before the first successful load, since all share fields come from
        // exchange.
        if (exchange != null) {
            ShareHelper.createShareDialog(this, exchange.share_image, exchange.share_title,
                    exchange.share_desc, exchange.share_link);
        }
    }

    @OnClick({R.id.video_rl, R.id.view_offline, R.id.exchange_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_rl:
                // Any exception while starting the video player is caught and ignored, and the
                // page stays as it is.
                try {
                    if (exchange != null && !TextUtils.isEmpty(exchange.video_url)) {
                        KeyboardUtils.playVideo(this, exchange.video_url);
                    }
                } catch (Exception e) {

                }

                break;
            case R.id.view_offline:
                if (!TextUtils.isEmpty(productId)) {
                    ExchangesOffLineActivity.start(this, productId);
                }
                break;
            case R.id.exchange_btn:
                // Guests are sent to login and the exchange does not start. A successful login
                // then closes this page through loginSuccess.
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(this);
                    return;
                }

                if (exchange != null) {
                    // A non-empty clickUrl takes priority over the built-in ExchangeActivity flow.
                    if (!TextUtils.isEmpty(clickUrl)) {
                        Router.openRouteWithTitle(this, clickUrl, "");
                    } else {
                        ExchangeActivity.start(this, exchange);
                    }
                }

        }
    }

    private int requestCode = 10221;

    /**
     * Shows nothing when the title is empty or the tip list is null or empty.
     */
    private void showRichTextDialog(String title, List<RichText> tips) {
        if (!TextUtils.isEmpty(title) && tips != null && tips.size() != 0) {
            new RichTextDialog.Builder(this)
                    .setTitle(title)
                    .setRichTexts(tips)
                    .create()
                    .show();
        }
    }

    /**
     * Any purchase success closes the page; events are delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buySuccess(BuySuccessEvent payEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        // A successful login closes this page; a failed one reloads the detail.
        if (event.success) {
            finish();
        } else {
            loadData();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exchangeSuccess(ExchangeSuccessEvent event) {
        finish();
    }

    /**
     * Retrying from the no-network view shown for code -1 repeats the same request.
     */
    @Override
    protected void onNoNetRetry() {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        EventBusManager.getInstance().unregister(this);
    }
}
