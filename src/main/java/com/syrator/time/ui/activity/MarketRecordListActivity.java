/*
 * Shows four market pages in a ViewPager under a strip of four tabs, with an optional
 * advertisement cover described by the trade config on top. createIntent decides whether a caller
 * reaches this screen, the login screen, a one-time guide or the ReviewResultActivity entry.
 * onCreate binds views, wires the pager and tabs, picks the start page from the intent URI and
 * then requests the trade config. A successful response is stored in the static tradeConfig,
 * announced with TradeConfigLoadedEvent and used to show the cover, which the back key or close
 * button hides. onDestroy clears the static field and makes late callbacks do nothing.
 */
package com.syrator.time.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.eldabex.base.http.callback.HttpCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.event.TradeConfigLoadedEvent;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.response.TradeConfigResponse;
import com.syrator.time.ui.fragment.market.MarketOrderFragment;
import com.syrator.time.ui.fragment.market.MarketPositionFragment;
import com.syrator.time.ui.fragment.market.MarketRecommendFragment;
import com.syrator.time.ui.fragment.market.MarketRevokeFragment;
import com.syrator.time.util.IntentUtils;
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
     * Cover height divided by width; a 1020 px wide image gets a height of 1530 px.
     */
    private final float imageAspectRatio = 1.5f;

    public static void start(Activity activity) {
        Intent intent = createIntent(activity);
        if (intent != null)
            activity.startActivity(intent);
    }

    /**
     * Logged-out callers get LoginActivity. Logged-in callers get the guide once, then whatever
     * ReviewResultActivity.buildEntryIntent(context, 0) returns, and this activity when that is
     * null.
     */
    public static Intent createIntent(Context context) {
        Intent intent;
        if (UserManager.getInstance().isLoggedIn()) {

            // The market guide is shown only on the first visit
            if(PrefsStore.getBoolean("pref_market_guide", true)){
                // The flag is cleared while the intent is built, before anything starts, so a
                // single call to createIntent uses up the guide even if the intent is never
                // launched.
                PrefsStore.putBoolean("pref_market_guide", false);
                intent = new Intent(context, MarketGuideActivity.class);
            } else {
                intent = ReviewResultActivity.buildEntryIntent(context, 0);
                if(intent == null) {
                    intent = new Intent(context, MarketRecordListActivity.class);
                }
            }
        } else {
            intent=new Intent(context,LoginActivity.class);
        }
        return intent;
    }

    /**
     * Inflated from mViewStub when the first advertisement is shown, then reused by being made
     * visible again.
     */
    private View coverView;
    /**
     * True while the cover is visible; onBackPressed reads it to close the cover instead of
     * leaving the screen.
     */
    private boolean coverShowing;;
    /**
     * Set in onDestroy so the trade config callback, which can arrive later, neither writes the
     * static field nor touches views.
     */
    private boolean destroyed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_market_record_list);
        ButterKnife.bind(this);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // FragmentPagerAdapter asks getItem for each position only once and keeps the fragment in
        // the fragment manager afterwards.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mContainer.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one attached, so with four pages only the
        // pair 0 and 3 are ever more than two apart.
        mContainer.setOffscreenPageLimit(2);
        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Keeps the tab strip in step with swipes as well as with taps.
                updateTabStyles(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab styles itself at once and then moves the pager, so the highlight does
                // not depend on the page change listener firing.
                updateTabStyles(0);
                mContainer.setCurrentItem(0);
            }
        });
        mBuyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyles(1);
                mContainer.setCurrentItem(1);
            }
        });

        mExchangeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyles(2);
                mContainer.setCurrentItem(2);
            }
        });

        mTransTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyles(3);
                mContainer.setCurrentItem(3);
            }
        });


        // Starts on page 0; selectPageFromUri may replace this when the intent carries a page
        // index.
        mContainer.setCurrentItem(0);
        selectPageFromUri(pagerAdapter);

        // Requested last, once the pager exists, since a successful response inflates the cover
        // and posts an event.
        loadTradeConfig();
    }

    /**
     * Reads the query parameter named by R.string.query_key_page from the intent data. For
     * example, a value of 2 moves to page 2, and the listener then highlights the third tab.
     * Values outside 0 to 3, such as 4 or -1, are ignored. Non-numeric text makes parseInt throw;
     * the exception is printed and the page stays at 0.
     */
    private void selectPageFromUri(PagerAdapter pagerAdapter) {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if(uri != null) {
            String pageIndex = uri.getQueryParameter(getString(R.string.query_key_page));
            if(!TextUtils.isEmpty(pageIndex)) {
                try {
                    int pageIndexNum = Integer.parseInt(pageIndex);
                    if(pageIndexNum >= 0 && pageIndexNum < pagerAdapter.getCount()) {
                        mContainer.setCurrentItem(pageIndexNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 to 3 map to the recommend, position, order and revoke fragments, matching
         * the four tabs in order. Any other position yields null, which a count of 4 keeps from
         * being requested.
         */
        @Override
        public Fragment getItem(int position) {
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
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and the four tabs; selectPageFromUri also uses it as
            // its upper bound.
            return 4;
        }
    }

    /**
     * Resets all four tabs to 14sp text in color_99 with a transparent underline, then gives only
     * the selected tab 16sp text in color_1a and a color_ff3636 underline. An index outside 0 to 3
     * leaves every tab unselected.
     */
    private void updateTabStyles(int selectedIndex) {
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

        switch (selectedIndex) {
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
            default:
                break;
        }
    }


    /**
     * Issues one request each time onCreate runs. Failures are ignored, so no cover is shown and
     * tradeConfig keeps whatever value it had.
     */
    private void loadTradeConfig() {
        HttpClient.getInstance().create(TradeApi.class)
                .getTradeConfig().enqueue(new HttpCallback<TradeConfigResponse>() {
            @Override
            public void onSuccess(TradeConfigResponse tradeConfigResponse) {
                if (destroyed) {
                    return;
                }
                // Stored before the event is posted so subscribers that read
                // MarketRecordListActivity.tradeConfig see the new data.
                tradeConfig = tradeConfigResponse.data;
                EventBusManager.getInstance().post(new TradeConfigLoadedEvent());
                showAdvertisement(tradeConfigResponse.data);
            }

            @Override
            public void onFailure(int i, @Nullable TradeConfigResponse response, @Nullable Throwable throwable) {
            }
        });
    }

    /**
     * Does nothing when the config or its adv_cover is empty; otherwise marks the cover as
     * showing, then shows and sizes the cover image and wires its click and close actions.
     */
    private void showAdvertisement(final TradeConfigResponse.DataEntity dataEntity) {
        if(dataEntity == null || TextUtils.isEmpty(dataEntity.adv_cover)) {
            return;
        }
        coverShowing = true;
        if(coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub can be inflated only once, which is why the inflated view is kept in
            // coverView and reused.
            coverView = mViewStub.inflate();
        }
        WebImageView webImageView = (WebImageView)coverView.findViewById(R.id.imgCover);
        // Width is the screen width minus the margin on both sides, and height is that width times
        // imageAspectRatio, truncated to int; a 1080 px screen with a 30 px margin gives 1020 by
        // 1530.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConfig.screenWidth - DisplayUtils.getDimensionPixelSize(R.dimen.public_notice_width_margin) * 2,
                (int)((AppConfig.screenWidth - DisplayUtils.getDimensionPixelSize(R.dimen.public_notice_width_margin) * 2) * imageAspectRatio));
        Logger.debug("width: %d, height: %d", layoutParams.width, layoutParams.height);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        webImageView.setLayoutParams(layoutParams);

        webImageView.setImageUrl(dataEntity.adv_cover);
        // The image is clickable only when a click URL exists. The cover is hidden only if
        // IntentUtils resolved an intent, so an unresolvable URL leaves it showing.
        if(!TextUtils.isEmpty(dataEntity.adv_click_url)) {
            webImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = IntentUtils.createIntentFromUrl(
                            MarketRecordListActivity.this,
                            dataEntity.adv_click_url,
                            null);
                    if(intent != null) {
                        startActivity(intent);
                        hideAdvertisement();
                    }
                }
            });
        }
        // The close button hides the cover whether or not the image is clickable.
        ImageView imgClose = (ImageView)coverView.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAdvertisement();
            }
        });
    }

    /**
     * With the cover up, the first back press closes it and a second one leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(coverShowing) {
            hideAdvertisement();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Relies on coverView being set; every call comes after showAdvertisement has inflated it,
     * through a cover listener or while coverShowing is true.
     */
    private void hideAdvertisement(){
        coverView.setVisibility(View.GONE);
        coverShowing = false;
    }

    /**
     * Static, so other classes can read the config while this screen is alive; it is null until
     * the first success and again after onDestroy.
     */
    public static TradeConfigResponse.DataEntity tradeConfig;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        tradeConfig = null;
    }
}
