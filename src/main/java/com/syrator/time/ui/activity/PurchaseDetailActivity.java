/*
 * Shows one product's detail screen: it reads a product id from a deep-link query parameter or an
 * intent extra, fetches the product detail over HTTP, and fills the collapsing header, price,
 * intro, a horizontal cover strip and a horizontal exchange list from the response. The loaded
 * ProductModel is kept in a field that the share, video, avatar, more-exchanges and buy handlers
 * all check for null, so they do nothing until the request succeeds. An app bar offset listener
 * swaps the back and first menu icons at half the scroll range, using the menu stored by
 * onCreateOptionsMenu. The activity listens on the event bus from onCreate to onDestroy and closes
 * itself when a purchase succeeds.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.HttpCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.DateUtils;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.system.StatusBarUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.util.ShareUtils;
import com.syrator.time.R;
import com.syrator.time.event.BuySuccessEvent;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.response.ProductDetailResponse;
import com.syrator.time.ui.activity.exchange.ExchangeDetailActivity;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseDetailActivity extends BaseActivity {

    @BindView(R.id.avatar)
    public WebImageView mAvatar;//头像
    @BindView(R.id.toolbar)
    public Toolbar mToolBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsBar;
    @BindView(R.id.introduce_tv)
    public TextView mIntroduceTv;
    @BindView(R.id.user_name_tv)
    public TextView mNameTv;
    @BindView(R.id.user_info_tv)
    public TextView mShortDescTv;
    @BindView(R.id.price_tv)
    public TextView mPriceTv;
    @BindView(R.id.cover)
    public WebImageView mCover;
    @BindView(R.id.covers_rlv)
    public RecyclerView mCoversRlv;
    @BindView(R.id.video_img)
    public WebImageView mVideoImg;
    @BindView(R.id.exchanges_rlv)
    public RecyclerView mExchangesRlv;
    @BindView(R.id.product_amount_tv)
    public TextView mProductAmountTv;
    @BindView(R.id.exchanges_ll)
    public LinearLayout mExchangesLl;
    @BindView(R.id.appbar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.video_container)
    public View mVideoIntro;
    @BindView(R.id.buy_time_btn)
    public TextView mBuyBtn;
    @BindView(R.id.snackbar)
    public View mSnackBar;
    @BindView(R.id.content)
    public LinearLayout mContentLl;

    /**
     * Cover strip and exchange list adapters; both are created in initAdapters and refilled
     * through setNewData on each successful load.
     */
    private SimpleRecyclerAdapter<String, CoversVH> coversAdapter;
    private SimpleRecyclerAdapter<ExchangeModel, ExchangeViewHolder> exchangesAdapter;
    /**
     * Taken from the deep-link query parameter when the intent carries data, otherwise from the
     * product_id extra set by start.
     */
    private String productId;
    /**
     * Null until loadProduct succeeds; the click, share and buy handlers test for null before
     * using it.
     */
    private ProductModel product;

    /**
     * Assigned in onCreateOptionsMenu and read by the app bar offset listener to change the first
     * item's icon.
     */
    private Menu menu;
    private boolean showHeader = true;
    /**
     * Tracks which icon set is showing, so the offset listener swaps icons only when the halfway
     * point is crossed, not on every scroll callback.
     */
    private boolean isCollapsed = false;

    /**
     * @param productId 产品的id
     */
    public static void start(final Context context, final String productId) {
        // The extra key must match the one initAdapters reads when the intent has no data.
        final Intent intent = new Intent(context, PurchaseDetailActivity.class);
        intent.putExtra("product_id", productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_detail);
        skipStatusBarTint();
        StatusBarUtils.setTranslucent(this, true);
        // Binding must come before initToolbar and initAdapters, which both use the bound views.
        ButterKnife.bind(this);

        initToolbar();
        initAdapters();

        // Registered so buySuccess can close this screen; onDestroy unregisters.
        EventBusManager.getInstance().register(this);
    }

    private void initAdapters() {
        final Intent intent = getIntent();
        // A deep link carries the id as a query parameter named by the query_key_id string; a
        // plain start call supplies the extra instead.
        if (intent.getData() != null) {
            productId = intent.getData().getQueryParameter(getString(R.string.query_key_id));
        } else {
            productId = intent.getStringExtra("product_id");
        }

        coversAdapter = new SimpleRecyclerAdapter<String, CoversVH>() {

            @Override
            protected CoversVH onCreateItemHolder(final ViewGroup parent, final int viewType) {
                return new CoversVH(parent, R.layout.item_purchase_detail);
            }

            @Override
            protected void convert(final CoversVH holder, final String cover) {
                // The item is read from mData by the holder's layout position at click time, so a
                // recycled holder opens the image it currently shows rather than the one it was
                // first bound to.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        PhotoViewActivity.start(PurchaseDetailActivity.this, mData.get(holder.getLayoutPosition()));
                    }
                });
                // Showing the image itself is left to the base adapter's convert.
                super.convert(holder, cover);
            }
        };

        exchangesAdapter = new SimpleRecyclerAdapter<ExchangeModel, ExchangeViewHolder>() {

            @Override
            protected ExchangeViewHolder onCreateItemHolder(final ViewGroup parent, final int viewType) {
                return new ExchangeViewHolder(parent);
            }

            @Override
            protected void convert(final ExchangeViewHolder holder, final ExchangeModel model) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // As with the covers, the exchange id is looked up at click time from the
                        // holder's current position.
                        ExchangeDetailActivity.start(PurchaseDetailActivity.this, mData.get(holder.getLayoutPosition()).id);
                    }
                });
                holder.bind(model);
            }
        };

        // Both lists scroll horizontally, and each needs its own layout manager instance because a
        // layout manager can't be attached to two RecyclerViews.
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCoversRlv.setLayoutManager(manager);
        mCoversRlv.setAdapter(coversAdapter);

        final LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mExchangesRlv.setLayoutManager(manager1);
        mExchangesRlv.setAdapter(exchangesAdapter);

        // The request starts only after both adapters exist, because onSuccess fills them.
        loadProduct();
    }

    private void loadProduct() {
        // The loading dialog shown here is dismissed in onFinish whatever the outcome.
        showLoadingWithCancel(false);
        HttpClient.getInstance().create(ProductApi.class).getProductDetail(productId).enqueue(new HttpCallback<ProductDetailResponse>() {

            @Override
            public void onSuccess(@Nullable final ProductDetailResponse response) {
                // A null response or null data leaves the screen unchanged: content and snackbar
                // are made visible only at the end of this branch.
                if (response != null && response.data != null) {
                    product = response.data.product;
                    mAvatar.setImageUrl(product.avatar);
                    mShortDescTv.setText(product.short_desc);
                    mPriceTv.setVisibility(View.VISIBLE);
                    // Presale products show in_price, every other sell type shows out_price, both
                    // through the same format string.
                    if (product.getType() == ProductModel.SellType.ON_PRESALE) {
                        mPriceTv.setText(String.format(getString(R.string.price_format_second), product
                                .in_price));
                    } else {
                        mPriceTv.setText(String.format(getString(R.string.price_format_second), product
                                .out_price));
                    }
                    mCollapsBar.setTitle(product.name);
                    mIntroduceTv.setText(product.intro);
                    mCover.setImageUrl(product.cover);
                    mVideoImg.setImageUrl(product.video_cover);
                    mProductAmountTv.setText(product.type_desc);
                    mBuyBtn.setText(product.type_name);
                    updateBuyButton(product.isEnable());

                    coversAdapter.setNewData(product.covers);
                    exchangesAdapter.setNewData(response.data.exchanges);

                    // These checks only hide sections; nothing here sets them back to visible on a
                    // later load.
                    if (TextUtils.isEmpty(product.video_url)) {
                        mVideoIntro.setVisibility(View.GONE);
                    }
                    if (product.covers == null || product.covers.size() == 0) {
                        mCoversRlv.setVisibility(View.GONE);
                    }
                    if (response.data.exchanges == null || response.data.exchanges.size() == 0) {
                        mExchangesLl.setVisibility(View.GONE);
                    }
                    mContentLl.setVisibility(View.VISIBLE);
                    mSnackBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(final int code, @Nullable final ProductDetailResponse data,
                                  @Nullable final Throwable throwable) {
                // Only code -1 shows the no-network view, whose retry calls loadProduct again
                // through onNoNetRetry; other failures just end with the dialog dismissed.
                if (code == -1) {
                    showNoNetView(R.dimen.purchase_header_margin);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsBar.setCollapsedTitleGravity(11);
        mCollapsBar.setExpandedTitleTextAppearance(R.style.CustomClollapsingExpanded);
        mCollapsBar.setCollapsedTitleTextAppearance(R.style.CustomClollapsingCollapsed);
        // The expanded title's start margin is the sum of two dimension resources, in pixels.
        mCollapsBar.setExpandedTitleMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_61) + getResources
                ().getDimensionPixelOffset
                (R.dimen.pay_item_margin));
        mToolBar.setNavigationIcon(R.drawable.button_back_white);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                // Any menu item click shares the product; returning false leaves the event
                // unconsumed.
                shareProduct();
                return false;
            }
        });

        mToolBar.measure(0, 0);

        // Swap the toolbar icons once the header is scrolled past half of its range
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                // The threshold is half the total scroll range, using integer division: for a
                // range of 401 it is 200, so an offset of -200 shows the grey icons and -199 the
                // white ones. The isCollapsed checks make each branch run once per crossing.
                if (verticalOffset <= -appBarLayout.getTotalScrollRange() / 2 && !isCollapsed) {
                    mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.button_back));
                    // menu must already have been set by onCreateOptionsMenu; item 0 takes the
                    // grey or white share icon.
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

    private void shareProduct() {
        // Does nothing before the product has loaded.
        if (product != null) {
            ShareUtils.share(this, product.share_image, product.share_title, product.share_desc, product.share_link);
        }
    }

    @OnClick({R.id.video_rl, R.id.more_exchanges_btn, R.id.buy_time_btn, R.id.avatar})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.video_rl:
                if (product != null && !TextUtils.isEmpty(product.video_url)) {
                    KeyboardUtils.openVideo(PurchaseDetailActivity.this, product.video_url);
                }
                break;
            // The avatar and the more-exchanges button both open the personal exchange list for
            // this product's id.
            case R.id.avatar:
            case R.id.more_exchanges_btn:
                if (product != null) {
                    PersonalExchangeActivity.start(this, product.id);
                }
                break;
            case R.id.buy_time_btn:
                if (product != null) {
                    // Market-now products go to the market record list without a login check;
                    // other types open the presale screen for a logged-in user and the login
                    // screen otherwise.
                    if (product.getType() == ProductModel.SellType.BUY_MARKET_NOW) {
                        MarketRecordListActivity.start(this);
                    } else {
                        if (UserManager.getInstance().isLoggedIn()) {
                            PreSaleActivity.startWithProduct(this, product.getType(), product);
                        } else {
                            LoginActivity.start(this);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Gives the buy button the red background and enables it, or the grey color and disables it,
     * depending on the product's enabled state.
     */
    private void updateBuyButton(final boolean enable) {
        if (enable) {
            mBuyBtn.setBackgroundResource(R.drawable.bg_red);
        } else {
            mBuyBtn.setBackgroundColor(getResources().getColor(R.color.color_99));
        }
        mBuyBtn.setEnabled(enable);
    }

    /**
     * Holder for one cover image URL in the horizontal cover strip; its view is bound in the
     * constructor.
     */
    public class CoversVH extends AbstractViewHolder<String> {

        @BindView(R.id.cover_iv)
        public WebImageView cover;

        public CoversVH(final ViewGroup parent, @LayoutRes final int resId) {
            super(parent, resId);
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bind(final String cover) {
            this.cover.setImageUrl(cover);
        }

    }

    /**
     * Holder for one exchange entry; it inflates the same item layout as CoversVH, so that layout
     * must also hold the name, end time and left count views.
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

        public ExchangeViewHolder(final ViewGroup parent) {
            super(parent, R.layout.item_purchase_detail);
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bind(final ExchangeModel model) {
            this.cover.setImageUrl(model.cover);
            // Name and left count are made visible on every bind, whatever the data.
            this.name.setVisibility(View.VISIBLE);
            left_count.setVisibility(View.VISIBLE);
            this.name.setText(model.name);
            // end is in seconds, and an end of 0 hides end_time.
            if (model.end != 0) {
                end_time.setVisibility(View.VISIBLE);
                // The 1000L literal makes the product a long, avoiding int overflow: an end of
                // 1700000000 seconds times 1000 is 1.7e12, far past the int maximum of about
                // 2.1e9.
                end_time.setText(DateUtils.format(model.end * 1000L, "yyyy.MM.dd"));
            } else {
                end_time.setVisibility(View.GONE);
            }
            // Stock is turned into a string and placed into the left_stock format.
            left_count.setText(String.format(getString(R.string.left_stock), String.valueOf(model.stock)));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Keeps the menu so the offset listener can swap its first icon.
        getMenuInflater().inflate(R.menu.menu_gender, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNoNetRetry() {
        loadProduct();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buySuccess(final BuySuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the bus stops delivering events to this
        // activity.
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
