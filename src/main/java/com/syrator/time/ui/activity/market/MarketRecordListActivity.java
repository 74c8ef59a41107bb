/*
 * Shows four record lists in a ViewPager under four tabs, keeping the tab styling in step with
 * both tab taps and swipes. The first page comes from the "page" intent extra. After setup it
 * fetches the trade configuration asynchronously and stores it in a static field. It then posts an
 * event and may overlay a cover image, inflated from a ViewStub, which the back key or close
 * button dismisses. onDestroy marks the instance destroyed so a late response is ignored, and it
 * clears the shared configuration.
 */
package com.syrator.time.ui.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldabex.base.log.Logger;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.event.TradeConfigLoadedEvent;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.response.TradeConfigResponse;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.JoinInviteActivity;
import com.syrator.time.ui.activity.sencondhand.FleaMarketActivity;
import com.syrator.time.ui.fragment.market.MarketOrderFragment;
import com.syrator.time.ui.fragment.market.MarketPositionFragment;
import com.syrator.time.ui.fragment.market.MarketRecommendFragment;
import com.syrator.time.ui.fragment.market.MarketRevokeFragment;
import com.syrator.time.util.DisplayUtils;

public class MarketRecordListActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.pre_tab)
    TextView mPreTab;
    @BindView(R.id.pre_tab_bg)
    View mPreTabBg;
    @BindView(R.id.buy_tab)
    TextView mBuyTab;
    @BindView(R.id.buy_tab_bg)
    View mBuyTabBg;
    @BindView(R.id.exchange_tab)
    TextView mExchangeTab;
    @BindView(R.id.exchange_tab_bg)
    View mExchangeTabBg;
    @BindView(R.id.trans_tab)
    TextView mTransTab;
    @BindView(R.id.trans_tab_bg)
    View mTransTabBg;
    @BindView(R.id.container)
    ViewPager mContainer;
    @BindView(R.id.viewStub)
    ViewStub mViewStub;

    /**
     * Set twice from the same "page" extra, by ARouter injection and again in selectInitialPage,
     * then parsed as a page index.
     */
    protected String pageParam;

    // 交易配置
    public static TradeConfigResponse.DataEntity tradeConfig;

    /**
     * Inflated from mViewStub on the first showCover and reused after that, because a ViewStub can
     * be inflated only once.
     */
    private View coverView;
    /**
     * True while the cover overlay is visible; onBackPressed reads it to decide whether back
     * closes the cover or the screen.
     */
    private boolean coverShown;

    /**
     * Cover height derives from width, e.g. a width of 300 px gives a height of 450 px.
     */
    private final float aspectRatio = 1.5f; // 高 = 宽 * 1.5

    /**
     * Set in onDestroy and checked by the trade config callback, so a response arriving after
     * destruction neither touches views nor refills the static config.
     */
    private boolean destroyed;

    public static void launch(Context context) {
        Intent intent = createIntent(context);

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Chooses FleaMarketActivity for a logged-in user, otherwise LoginActivity; neither intent
     * targets this class.
     */
    public static Intent createIntent(Context context) {
        return UserManager.getInstance().isLoggedIn() ? new Intent(context, FleaMarketActivity.class) : new Intent(context, LoginActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_record_list);
        // Views must be bound before the listeners below use them; inject then sets pageParam.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        mContainer.setAdapter(adapter);
        // With four pages, a limit of 2 keeps pages within two positions of the current one alive,
        // e.g. from page 1 all four stay created.
        mContainer.setOffscreenPageLimit(2);
        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styling in sync when the user swipes or when setCurrentItem
                // changes the page.
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlighting directly also covers a tap on the already-current tab, for which
                // the pager reports no page change.
                highlightTab(0);
                mContainer.setCurrentItem(0);
            }
        });
        mBuyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(1);
                mContainer.setCurrentItem(1);
            }
        });
        mExchangeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(2);
                mContainer.setCurrentItem(2);
            }
        });
        mTransTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(3);
                mContainer.setCurrentItem(3);
            }
        });
        mContainer.setCurrentItem(0);
        // The initial page is chosen after the adapter is set; the config load that follows is
        // asynchronous, so its result arrives after onCreate returns.
        selectInitialPage(adapter);
        loadTradeConfig();
        showInviteIfNeeded();
    }

    /**
     * Parses the extra as a page index, e.g. "2" selects the third tab, while "4" or "-1" are
     * outside 0..getCount()-1 and ignored. Text such as "abc" raises NumberFormatException, which
     * is caught and printed, leaving page 0.
     */
    private void selectInitialPage(PagerAdapter adapter) {
        if(getIntent() != null) {
            pageParam = getIntent().getStringExtra("page");

            if (!TextUtils.isEmpty(pageParam)) {
                try {
                    int position = Integer.parseInt(pageParam);

                    if (position >= 0 && position < adapter.getCount()) {
                        mContainer.setCurrentItem(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showInviteIfNeeded() {
        // Requires UserManager to return a user object here; when its invite_isshow flag is set,
        // the invite screen opens on top of this one.
        if(UserManager.getInstance().getUser().invite_isshow) {
            JoinInviteActivity.start(this);
        }
    }

    /**
     * Resets all four tabs to 14sp, color_99 text and a transparent bar, then marks only pos with
     * 16sp, color_1a and a color_ff3636 bar. A pos outside 0..3 leaves every tab plain. Tab order
     * must match the adapter positions.
     */
    private void highlightTab(int pos) {
        mPreTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mPreTab.setTextColor(getResources().getColor(R.color.color_99));
        mPreTabBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        mBuyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mBuyTab.setTextColor(getResources().getColor(R.color.color_99));
        mBuyTabBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        mExchangeTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mExchangeTab.setTextColor(getResources().getColor(R.color.color_99));
        mExchangeTabBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTransTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTransTab.setTextColor(getResources().getColor(R.color.color_99));
        mTransTabBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        switch (pos) {
            case 0:
                mPreTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mPreTab.setTextColor(getResources().getColor(R.color.color_1a));
                mPreTabBg.setBackgroundColor(getResources().getColor(R.color.color_ff3636));
                break;
            case 1:
                mBuyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mBuyTab.setTextColor(getResources().getColor(R.color.color_1a));
                mBuyTabBg.setBackgroundColor(getResources().getColor(R.color.color_ff3636));
                break;
            case 2:
                mExchangeTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mExchangeTab.setTextColor(getResources().getColor(R.color.color_1a));
                mExchangeTabBg.setBackgroundColor(getResources().getColor(R.color.color_ff3636));
                break;
            case 3:
                mTransTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mTransTab.setTextColor(getResources().getColor(R.color.color_1a));
                mTransTabBg.setBackgroundColor(getResources().getColor(R.color.color_ff3636));
                break;
        }
    }

    private void loadTradeConfig() {
        TradeApi tradeApi = HttpClient.getInstance().create(TradeApi.class);

        // A failure only returns false from the callback, so tradeConfig stays as it was and no
        // cover is shown.
        tradeApi.getTradeConfig().enqueue(new ProgressCallback<TradeConfigResponse>() {
            @Override
            public boolean onFailure(int code, @Nullable TradeConfigResponse tradeConfigResponse, @Nullable Throwable throwable) {
                return false;
            }

            @Override
            public void onSuccess(TradeConfigResponse tradeConfigResponse) {
                if (destroyed) {
                    return;
                }
                // The static is assigned before the event is posted, so subscribers that read
                // tradeConfig in their handler see the new value.
                tradeConfig = tradeConfigResponse.data;
                EventBusManager.getInstance().post(new TradeConfigLoadedEvent());
                showCover(tradeConfigResponse.data);
            }
        });
    }

    /**
     * Does nothing unless data exists and adv_cover is non-empty. The image width is the screen
     * width minus the margin on both sides, e.g. 1080 - 2 * 60 = 960 px, giving a height of 1440
     * px, centred in its parent.
     */
    private void showCover(final TradeConfigResponse.DataEntity data) {
        if(data != null && !TextUtils.isEmpty(data.adv_cover)) {
            coverShown = true;

            if(coverView == null) {
                coverView = mViewStub.inflate();
            } else {
                coverView.setVisibility(View.VISIBLE);
            }

            WebImageView imgCover = (WebImageView) coverView.findViewById(R.id.imgCover);

            int imgWidth = AppConfig.screenWidth - DisplayUtils.getDimensionPixelSize(R.dimen.public_notice_width_margin) * 2;

            int imgHeight = (int) (imgWidth * aspectRatio);

            Logger.log("width: %d, height: %d", imgWidth, imgHeight);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);

            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            imgCover.setLayoutParams(params);

            imgCover.setImageUrl(data.adv_cover);

            // The image is clickable only when a click URL exists; a click opens that route and
            // then closes the overlay.
            if(!TextUtils.isEmpty(data.adv_click_url)) {
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.openRouteWithTitle(MarketRecordListActivity.this, data.adv_click_url, null);

                        hideCover();
                    }
                });
            }

            ImageView imgClose = (ImageView) coverView.findViewById(R.id.imgClose);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCover();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if(coverShown) {
            hideCover();
        } else {
            super.onBackPressed();
        }
    }

    private void hideCover() {
        // Needs coverView to exist; both callers run only after showCover has inflated it.
        coverView.setVisibility(View.GONE);

        coverShown = false;
    }

    /**
     * Supplies one fragment per tab index 0..3; FragmentPagerAdapter asks getItem only for pages
     * its FragmentManager does not already hold, so each page's fragment is normally built once.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0..3 returns null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = MarketRecommendFragment.newInstance();
                    break;
                case 1:
                    fragment = MarketPositionFragment.newInstance();
                    break;
                case 2:
                    fragment = MarketOrderFragment.newInstance();
                    break;
                case 3:
                    fragment = MarketRevokeFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Also bounds the index that selectInitialPage accepts from the intent.
            return 4;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending config callback from acting; the shared config is dropped for every
        // reader, not just this instance.
        destroyed = true;
        tradeConfig = null;
    }
}
