/*
 * Shows the exchange options for one product under a collapsing header. onCreate sets up the list,
 * the header and pull-to-refresh coordination, the toolbar and the event bus subscription. It then
 * reads the product id from a deep-link query or an extra, and refresh calls onPageChanged, which
 * fetches the exchange list and fills the header, the buy button and the list. The toolbar swaps
 * between white and grey icons as the header collapses past half its range, its menu item opens a
 * share dialog for the loaded product, and the buy button routes by sell type and login state. A
 * BuySuccessEvent posted on the bus closes the screen.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.StatusBarUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.presenter.CoordinatorLayoutPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.planet.util.ShareHelper;
import com.syrator.time.R;
import com.syrator.time.event.BuySuccessEvent;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.response.ExchangeListResponse;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.PreSaleActivity;
import com.syrator.time.ui.adapter.ExchangeRecAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeTimeActivity extends BaseActivity implements CoordinatorLayoutPresenter.PageLoadListener {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.snackbar)
    public View mSnackBar;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout mCollapsBar;
    @BindView(R.id.cover)
    public WebImageView mCover;
    @BindView(R.id.avatar)
    public WebImageView mAvatar;
    @BindView(R.id.user_name_tv)
    public TextView mNameTv;
    @BindView(R.id.user_info_tv)
    public TextView mIntroTv;
    @BindView(R.id.product_amount_tv)
    public TextView mHaveTv;
    @BindView(R.id.buy_time_btn)
    public TextView mBuyBtn;
    @BindView(R.id.appbar)
    public AppBarLayout mAppbarlayout;
    @BindView(R.id.toolbar)
    public Toolbar mToolBar;
    @BindView(R.id.empty_view)
    public LinearLayout mEmptyView;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;

    /**
     * Product id sent with the exchange list request and passed on to the presale screen.
     */
    private String productId;
    /**
     * Last product returned by the server; it stays null until the first successful response, and
     * the click handlers check it.
     */
    private ProductModel product;

    private ExchangeRecAdapter recAdapter;
    private CoordinatorLayoutPresenter layoutPresenter;

    /**
     * Saved in onCreateOptionsMenu; the offset listener reads item 0 of it.
     */
    private Menu optionsMenu;
    /**
     * Tracks which icon set is showing, so icons are swapped only when the header crosses the
     * half-way point, not on every offset callback.
     */
    private boolean toolbarIconDark = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_time);
        ButterKnife.bind(this);
        skipStatusBarTint();
        StatusBarUtils.setStatusBarTranslucent(this, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        recAdapter = new ExchangeRecAdapter();
        mRecyclerView.setAdapter(recAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Registering this activity as the page listener makes onPageChanged reachable from the
        // presenter as well as from refresh and onNoNetRetry.
        layoutPresenter = new CoordinatorLayoutPresenter(mAppbarlayout, mLayoutPtr);
        layoutPresenter.setListener(this);
        // Paired with the unregister in onDestroy; buySuccess only receives events while this
        // registration is in place.
        EventBusManager.getInstance().register(this);
        setupViews();
        Intent intent = getIntent();
        // A deep link's data URI takes priority: the id comes from its query parameter named by
        // R.string.query_key_id, and the "product_id" extra is read only when there is no URI.
        if (intent.getData() != null) {
            productId = intent.getData().getQueryParameter(getString(R.string.query_key_id));
        } else {
            productId = intent.getStringExtra("product_id");
        }
        refresh();
    }


    /**
     * Shows the loading dialog before the request; the callback's onStart dismisses it.
     */
    private void refresh() {
        showLoadingDialog();
        ExchangeTimeActivity.this.onPageChanged("");
    }

    private void setupViews() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsBar.setTitle(getString(R.string.exchange_time_title));
        mCollapsBar.setCollapsedTitleTextAppearance(R.style.CustomClollapsingCollapsed);
        // The expanded title is made transparent, so the title only appears once the bar
        // collapses.
        mCollapsBar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        mCollapsBar.setExpandedTitleMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_61) + getResources().getDimensionPixelOffset(R.dimen.pay_item_margin));
        mToolBar.setNavigationIcon(R.drawable.button_back_white);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeTimeActivity.this.finish();
            }
        });
        // Any menu item click triggers a share; returning false reports the click as not consumed.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                share();
                return false;
            }
        });
        mAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // With a total scroll range of 300 the threshold is -150: an offset of -150 or
                // lower switches to grey icons, -149 or higher switches back to white, and
                // toolbarIconDark limits each switch to one call.
                if (offset <= -appBarLayout.getTotalScrollRange() / 2 && !toolbarIconDark) {
                    mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.button_back));
                    optionsMenu.getItem(0).setIcon(R.drawable.icon_share_grey);
                    toolbarIconDark = true;
                } else if (offset > -appBarLayout.getTotalScrollRange() / 2 && toolbarIconDark) {
                    mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.button_back_white));
                    optionsMenu.getItem(0).setIcon(R.drawable.icon_share_white);
                    toolbarIconDark = false;
                }
            }
        });

    }

    /**
     * The string argument is ignored; every call refetches the whole list for productId.
     */
    @Override
    public void onPageChanged(String s) {
        HttpClient.getInstance().create(ProductApi.class).getExchangeList(productId).enqueue(new ProgressCallback<ExchangeListResponse>() {
            @Override
            public boolean onResult(int i, @Nullable ExchangeListResponse exchangeListResponse, @Nullable Throwable throwable) {
                // A code of -1 is treated as no network and shows the no-network view, offset by
                // the header margin dimension.
                if (i == -1) {
                    showNoNetView(R.dimen.purchase_header_margin);
                }
                return false;
            }

            @Override
            public void onSuccess(ExchangeListResponse response) {
                // isFinishing prevents filling views after a BuySuccessEvent or a back press has
                // closed the screen.
                if (response != null && response.data != null && !isFinishing()) {
                    product = response.data.product;
                    if (product != null) {
                        mAvatar.setImageUrl(product.avatar);
                        mNameTv.setText(product.name);
                        mIntroTv.setText(product.short_desc);
                    }
                    // The owned amount is formatted even when product is null.
                    mHaveTv.setText(String.format(getResources().getString(R.string.current_have_amount), response.data.have));
                    if (product != null) {
                        mCover.setImageUrl(product.cover);
                        mBuyBtn.setText(product.type_name);
                        updateBuyButton(product.isEnable());
                    }
                    // A null or empty list shows the empty view, and the adapter then keeps its
                    // previous items.
                    if (response.data.exchanges == null || response.data.exchanges.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        recAdapter.setItems(response.data.exchanges);
                    }
                    // Reports the load to the presenter with an empty key and shows the snackbar
                    // view; both happen only after a usable response.
                    layoutPresenter.loadPage("");
                    mSnackBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Does nothing until the product has loaded. A BUY_MARKET_NOW product opens the flea market
     * and breaks out before the login check. Any other type opens presale with ON_SALE when the
     * user is logged in, and the login screen otherwise.
     */
    @OnClick(R.id.buy_time_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_time_btn:
                if (product != null) {
                    if (product.getType() == ProductModel.SellType.BUY_MARKET_NOW) {
                        Router.openFleaMarket(this);
                        break;
                    }
                    if (UserManager.getInstance().isLoggedIn()) {
                        PreSaleActivity.startWithProductId(this, ProductModel.SellType.ON_SALE, productId);
                    } else {
                        LoginActivity.start(this);
                    }
                }
                break;
        }
    }

    /**
     * A disabled button gets a flat grey color instead of the red drawable, and setEnabled also
     * blocks its clicks.
     */
    private void updateBuyButton(boolean isEnable) {
        if (isEnable) {
            mBuyBtn.setBackgroundResource(R.drawable.bg_red);
        } else {
            mBuyBtn.setBackgroundColor(getResources().getColor(R.color.color_99));
        }
        mBuyBtn.setEnabled(isEnable);
    }

    private void share() {
        // 商品未加载时不分享
        if (product == null) {
            return;
        }
        ShareHelper.createShareDialog(this, product.share_image, product.share_title, product.share_desc, product.share_link);
    }

    /**
     * The inflated menu's first item is the one whose share icon the offset listener recolors.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gender, menu);
        this.optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buySuccess(BuySuccessEvent event) {
        finish();
    }

    @Override
    protected void onNoNetRetry() {
        // Unlike refresh, a retry does not call showLoadingDialog.
        ExchangeTimeActivity.this.onPageChanged("");
    }

    /**
     * Unregisters so the bus stops holding this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
