/*
 * Shows one product's detail screen. The "id" intent extra is sent to ProductApi, and a successful
 * response fills the header, price, buy button, a horizontal cover strip and a horizontal list of
 * exchanges, then reveals the content area. onCreate sets the layout before ButterKnife binding,
 * and toolbar setup runs before initViews, which starts the request. The loaded product stays null
 * until the first success, so the share action and the bound click handler do nothing before then.
 * The screen closes on a BuySuccessEvent, received between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.DateUtils;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.system.StatusBarUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.util.ShareHelper;
import com.syrator.time.R;
import com.syrator.time.event.BuySuccessEvent;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.response.ProductDetailResponse;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.auction.AuctionDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangeDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangeGroupDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangesOffLineActivity;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发售详情
 */
public class ProductDetailActivity extends BaseActivity {
    @BindView(R.id.video_container)
    public View mVideoIntro;
    @BindView(R.id.video_img)
    public WebImageView mVideoImg;
    @BindView(R.id.exchanges_rlv)
    public OverScrollRecyclerView mScrollRlv;
    /**
     * Inner list of mScrollRlv, taken in initViews, which holds the exchanges adapter.
     */
    public RecyclerView recyclerView;
    @BindView(R.id.avatar)
    public WebImageView mAvatar;
    @BindView(R.id.snackbar)
    public View mSnackBar;
    @BindView(R.id.price_tv)
    public TextView mPriceTv;
    @BindView(R.id.introduce_tv)
    public TextView mIntroduceTv;
    @BindView(R.id.cover)
    public WebImageView mCover;
    @BindView(R.id.user_name_tv)
    public TextView mNameTv;
    @BindView(R.id.content)
    public LinearLayout mContentLl;
    @BindView(R.id.covers_rlv)
    public RecyclerView mCoversRlv;
    @BindView(R.id.exchanges_ll)
    public LinearLayout mExchangesLl;
    @BindView(R.id.buy_time_btn)
    public TextView mBuyBtn;
    @BindView(R.id.user_info_tv)
    public TextView mShortDescTv;
    @BindView(R.id.product_amount_tv)
    public TextView mProductAmountTv;
    @BindView(R.id.toolbar)
    public Toolbar mToolBar;
    @BindView(R.id.appbar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsBar;
    /**
     * Written by ARouter injection and then again in initViews from the same "id" extra, so both
     * give the same value, null if the extra is missing.
     */
    protected String productId;
    private SimpleRecyclerAdapter<String, CoversVH> coversAdapter;
    private SimpleRecyclerAdapter<ExchangeModel, ExchangeViewHolder> exchangeAdapter;

    /**
     * Null until a response with non-null data arrives, and replaced on each later successful
     * load.
     */
    private ProductModel product;

    /**
     * The extra key "id" must stay the same as the one initViews and the injector read.
     */
    public static void start(Context mContext, String id) {
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_detail);
        ARouter.getInstance().inject(this);
        skipStatusBarTint();
        StatusBarUtils.setStatusBarTranslucent(this, true);
        // Binding needs the content view set above, and initToolbar and initViews use the bound
        // fields, so both must run after this.
        ButterKnife.bind(this);
        initToolbar();
        initViews();
        // Registered last and unregistered in onDestroy, so buySuccess only fires while the screen
        // exists.
        EventBusManager.getInstance().register(this);
    }

    private void initViews() {
        productId = getIntent().getStringExtra("id");
        // Cover taps read the URL from mData at the holder's layout position when the tap happens,
        // not the s passed to convert.
        coversAdapter = new SimpleRecyclerAdapter<String, CoversVH>() {
            @Override
            protected void convert(final CoversVH holder, String s) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoViewActivity.start(ProductDetailActivity.this, mData.get(holder.getLayoutPosition()));
                    }
                });
                super.convert(holder, s);
            }

            @Override
            protected CoversVH createHolder(ViewGroup parent, int viewType) {
                return new CoversVH(parent, R.layout.item_purchase_detail);
            }

        };

        exchangeAdapter = new SimpleRecyclerAdapter<ExchangeModel, ExchangeViewHolder>() {

            @Override
            protected ExchangeViewHolder createHolder(ViewGroup parent, int viewType) {
                return new ExchangeViewHolder(parent);
            }

            @Override
            protected void convert(ExchangeViewHolder holder, ExchangeModel exchangeModel) {
                holder.bind(exchangeModel);
            }
        };
        // Gather types open the group detail, auction types the auction detail, and any other
        // type, null included, the plain exchange detail.
        exchangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExchangeModel exchangeModel = exchangeAdapter.getItem(position);
                if (exchangeModel.getType() == ExchangeModel.ExchangeType.gather_email || exchangeModel.getType() == ExchangeModel.ExchangeType.gather_address) {
                    ExchangeGroupDetailActivity.start(ProductDetailActivity.this, exchangeModel.id);
                } else if (exchangeModel.getType() == ExchangeModel.ExchangeType.auction_address || exchangeModel.getType() == ExchangeModel.ExchangeType.auction_email) {
                    AuctionDetailActivity.start(ProductDetailActivity.this,exchangeModel.id);
                }else {
                    ExchangeDetailActivity.start(ProductDetailActivity.this, exchangeModel.id);
                }
            }
        });

        // Both lists scroll horizontally, with separate layout managers because a manager can
        // serve only one RecyclerView.
        LinearLayoutManager coversManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCoversRlv.setLayoutManager(coversManager);
        mCoversRlv.setAdapter(coversAdapter);

        LinearLayoutManager exchangeManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView = mScrollRlv.getRecyclerView();
        recyclerView.setLayoutManager(exchangeManager);
        recyclerView.setAdapter(exchangeAdapter);

        // Over-scrolling past the end of the exchanges list opens the offline exchanges screen for
        // this product, and is_more in the response decides whether that gesture is enabled.
        mScrollRlv.setOverScrollListener(new OverScrollRecyclerView.OnOverScrollListener() {
            @Override
            public void onLoadMore() {
                ExchangesOffLineActivity.start(ProductDetailActivity.this, productId);
            }
        });

        // The request starts only after the adapters are attached, so the response can fill them
        // straight away.
        loadProduct();
    }

    /**
     * Requests the product detail asynchronously for productId, and onNoNetRetry calls this again
     * for a reload.
     */
    private void loadProduct() {
        showLoadingWithCancel(false);
        HttpClient.getInstance().create(ProductApi.class)
                .getProductDetail(productId)
                .enqueue(new ProgressCallback<ProductDetailResponse>() {
                    @Override
                    public void onSuccess(ProductDetailResponse productDetailResponse) {
                        // A null response or null data leaves every view untouched, including the
                        // content area and snackbar.
                        if (productDetailResponse != null && productDetailResponse.data != null) {
                            product = productDetailResponse.data.product;
                            mAvatar.setImageUrl(product.avatar);
                            mShortDescTv.setText(product.short_desc);
                            mPriceTv.setVisibility(View.VISIBLE);
                            // Presale products show in_price and every other sell type shows
                            // out_price, through the same price format.
                            if (product.getType() == ProductModel.SellType.ON_PRESALE) {
                                mPriceTv.setText(String.format(getString(R.string.price_format_second), product.in_price));
                            } else {
                                mPriceTv.setText(String.format(getString(R.string.price_format_second), product.out_price));
                            }
                            mCollapsBar.setTitle(product.name);
                            mIntroduceTv.setText(product.intro);
                            mCover.setImageUrl(product.cover);
                            mVideoImg.setImageUrl(product.video_cover);
                            mProductAmountTv.setText(product.type_desc);
                            mBuyBtn.setText(product.type_name);
                            updateBuyButton(product.isEnable());
                            coversAdapter.setNewData(product.covers);
                            // Exchanges come from the response data, not from the product.
                            exchangeAdapter.setNewData(productDetailResponse.data.exchanges);
                            //布局视图隐藏处理
                            if (TextUtils.isEmpty(product.video_url)) {
                                mVideoIntro.setVisibility(View.GONE);
                            }
                            if (product.covers == null || product.covers.size() == 0) {
                                mCoversRlv.setVisibility(View.GONE);
                            }
                            if (productDetailResponse.data.exchanges == null || productDetailResponse.data.exchanges.size() == 0) {
                                mExchangesLl.setVisibility(View.GONE);
                            }

                            mContentLl.setVisibility(View.VISIBLE);
                            mSnackBar.setVisibility(View.VISIBLE);
                            // Turns over-scroll on or off from is_more, so the more-exchanges
                            // gesture follows each response.
                            mScrollRlv.setOverScrollEnabled(productDetailResponse.data.is_more);
                        }
                    }

                    @Override
                    public boolean onResult(int code, @Nullable ProductDetailResponse response, @Nullable Throwable t) {
                        // Only code -1 shows the no-network view, offset by the purchase header
                        // margin, and every other code falls through to the default handling.
                        if (code == -1) {
                            showNoNetView(R.dimen.purchase_header_margin);
                        }
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }
                });
    }

    private void initToolbar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsBar.setCollapsedTitleGravity(Gravity.LEFT | Gravity.CLIP_HORIZONTAL);
        mCollapsBar.setExpandedTitleTextAppearance(R.style.CustomClollapsingExpanded);
        mCollapsBar.setCollapsedTitleTextAppearance(R.style.CustomClollapsingCollapsed);
        // The expanded title starts after dp_61 plus pay_item_margin, both as pixel offsets, so it
        // clears whatever sits to its left.
        mCollapsBar.setExpandedTitleMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_61) + getResources().getDimensionPixelOffset(R.dimen.pay_item_margin));

        mToolBar.setNavigationIcon(R.drawable.button_back_white);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Shares only once a product has loaded; returning false leaves the item
                // unconsumed.
                shareProduct();
                return false;
            }
        });
        mToolBar.measure(0, 0);

        // Swaps the back arrow and share icon between white and dark variants at half the scroll
        // range, and isCollapsed makes each swap happen once per crossing. With range 400 the
        // threshold is -200, so offset -200 turns them dark and -199 back to white. Range 401 also
        // gives -200 because integer division truncates toward zero. menu must already be set by
        // onCreateOptionsMenu, and its first item is the share icon.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private boolean isCollapsed = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset <= -appBarLayout.getTotalScrollRange() / 2 && !isCollapsed) {
                    mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.button_back));
                    menu.getItem(0).setIcon(R.drawable.icon_share_grey);
                    isCollapsed = true;
                } else if (verticalOffset > -appBarLayout.getTotalScrollRange() / 2 && isCollapsed) {
                    mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.button_back_white));
                    menu.getItem(0).setIcon(R.drawable.icon_share_white);
                    isCollapsed = false;
                }
            }
        });
    }


    /**
     * Passes the product's share image, title, description and link to the share dialog, and does
     * nothing while product is null.
     */
    private void shareProduct() {
        if (product != null) {
            ShareHelper.createShareDialog(this,
                    product.share_image,
                    product.share_title,
                    product.share_desc,
                    product.share_link);
        }
    }

    @OnClick({R.id.video_rl,
            R.id.avatar,
            R.id.more_exchanges_btn,
            R.id.buy_time_btn})
    public void onClick(View view) {
        // Every listed view is ignored while product is null, that is, before a load succeeds.
        if (product != null) {
            switch (view.getId()) {
                case R.id.video_rl:
                    if (!TextUtils.isEmpty(product.video_url)) {
                        // Any exception from opening the video is swallowed, so a failed open
                        // leaves the screen as it is.
                        try {
                            KeyboardUtils.openVideo(ProductDetailActivity.this, product.video_url);
                        } catch (Exception e) {
                        }
                    }
                    break;

                //查看大图
                case R.id.avatar:
                    PhotoViewActivity.start(this, product.avatar);
                    break;

                case R.id.more_exchanges_btn:
                    PersonalExchangeActivity.start(this, product.id);
                    break;

                //抢购
                case R.id.buy_time_btn:
                    // BUY_MARKET_NOW goes to the flea market without a login check. Other types
                    // open PreSaleActivity with the type and product only for a logged-in user,
                    // and otherwise open login.
                    if (product.getType() == ProductModel.SellType.BUY_MARKET_NOW) {
                        Router.openFleaMarket(this);
                    } else if (UserManager.getInstance().isLoggedIn()) {
                        PreSaleActivity.startWithProduct(this, product.getType(), product);
                    } else {
                        LoginActivity.start(this);
                    }
                    break;
            }
        }
    }


    /**
     * Enabled gives the bg_red drawable and disabled the color_99 color, and setEnabled keeps taps
     * in step with the look.
     */
    private void updateBuyButton(boolean isEnable) {
        if (isEnable) {
            mBuyBtn.setBackgroundResource(R.drawable.bg_red);
        } else {
            mBuyBtn.setBackgroundColor(getResources().getColor(R.color.color_99));
        }
        mBuyBtn.setEnabled(isEnable);
    }

    /**
     * Set in onCreateOptionsMenu and read by the app bar offset listener to swap the share icon.
     */
    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu's first item is the one the offset listener re-icons and the toolbar
        // click shares.
        getMenuInflater().inflate(R.menu.menu_gender, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNoNetRetry() {
        // Reloads with the same productId.
        loadProduct();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buySuccess(BuySuccessEvent event) {
        // Any BuySuccessEvent closes the screen, whichever product it concerns.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Row for one cover URL in the horizontal strip, bound with ButterKnife against the row's
     * inflated view.
     */
    public class CoversVH extends AbstractViewHolder<String> {
        @BindView(R.id.cover_iv)
        public WebImageView cover;

        public CoversVH(ViewGroup itemView, @LayoutRes int layout) {
            super(itemView, layout);
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bind(String data) {
            cover.setImageUrl(data);
        }
    }

    /**
     * Row for one exchange, inflated from the same item_purchase_detail layout as the cover rows.
     */
    public class ExchangeViewHolder extends AbstractViewHolder<ExchangeModel> {
        @BindView(R.id.cover_iv)
        public WebImageView cover;
        @BindView(R.id.item_name)
        public TextView name;
        @BindView(R.id.end_time_tv)
        public TextView end_time;
        @BindView(R.id.left_count_tv)
        public TextView left_count;
        @BindView(R.id.tip_icon)
        WebImageView tipIcon;

        public ExchangeViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_purchase_detail);
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bind(ExchangeModel data) {
            cover.setImageUrl(data.cover);
            // name and left_count are made visible on every bind, so a recycled row always shows
            // them.
            name.setVisibility(View.VISIBLE);
            left_count.setVisibility(View.VISIBLE);
            name.setText(data.name);
            // end is in seconds and is multiplied by 1000 for the formatter. For example,
            // 1500000000 becomes 1500000000000. A value of 0 hides end_time.
            if (data.end != 0) {
                end_time.setVisibility(View.VISIBLE);
                end_time.setText(DateUtils.format(data.end * 1000, "yyyy.MM.dd"));
            } else {
                end_time.setVisibility(View.GONE);
            }
            // Stock is turned into a string before it goes into the left_stock format.
            left_count.setText(String.format(getString(R.string.left_stock), String.valueOf(data.stock)));

            tipIcon.setImageUrl(data.tip_icon);
            // The tip icon is hidden when its URL is null or empty and shown otherwise, so
            // recycled rows do not keep a stale icon visible.
            tipIcon.setVisibility(TextUtils.isEmpty(data.tip_icon) ? View.GONE : View.VISIBLE);
        }
    }
}
