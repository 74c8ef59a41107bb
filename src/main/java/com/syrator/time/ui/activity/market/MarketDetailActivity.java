/*
 * Shows one market item across three swipeable pages, with a one-time guide overlay on top. launch
 * passes the item's id, name and avatar as extras; onCreate reads them, and initContent hands them
 * to a FragmentPagerAdapter that builds one fragment for each page position. A page change updates
 * the line indicator and the subtitle text. A preference flag records that the guide was
 * dismissed.
 */
package com.syrator.time.ui.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.system.ScreenUtils;
import com.eldabex.base.ui.widget.PagerIndicator.LinePageIndicator;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.ui.fragment.market.MarketDetailPageOneFragment;
import com.syrator.time.ui.fragment.market.MarketDetailPageThreeFragment;
import com.syrator.time.ui.fragment.market.MarketDetailPageTwoFragment;

public class MarketDetailActivity extends BaseActivity{

    /**
     * The extra keys "id", "name" and "avatar" must match the keys read in onCreate;
     * getStringExtra gives null for a missing key, and that null is passed on to the fragments
     * unchanged.
     */
    public static void launch(Context context, String itemId, String itemTitle, String itemIcon) {
        Intent intent = new Intent(context, MarketDetailActivity.class);
        intent.putExtra("id", itemId);
        intent.putExtra("name", itemTitle);
        intent.putExtra("avatar", itemIcon);
        context.startActivity(intent);
    }

    @BindView(R.id.title2)
    TextView mTitle2;
    @BindView(R.id.title1)
    TextView mTitle1;
    @BindView(R.id.guide_layout)
    RelativeLayout mGuideLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.pageIndicator)
    LinePageIndicator mPageIndicator;

    private String marketId;
    private String marketName;
    private String marketAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        ButterKnife.bind(this);

        // Without an intent, the screen closes before any extras are read or pages are built.
        if (getIntent() == null) {
            finish();
            return;
        }
        marketId = getIntent().getStringExtra("id");
        marketName = getIntent().getStringExtra("name");
        marketAvatar = getIntent().getStringExtra("avatar");
        initContent();
    }

    private void initContent() {
        // The guide stays visible until its first tap, which hides it and stores the flag, so
        // later visits skip it.
        if (PrefsStore.getBoolean("PREF_MARKET_DETAIL_GUIDE", false)) {
            mGuideLayout.setVisibility(View.GONE);
        } else {
            mGuideLayout.setVisibility(View.VISIBLE);
            mGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mGuideLayout.setVisibility(View.GONE);
                    PrefsStore.commitBoolean("PREF_MARKET_DETAIL_GUIDE", true);
                }
            });
        }

        // A limit of 2 keeps up to two pages on each side of the current one, so with three pages
        // all fragments stay alive; from page 0, pages 1 and 2 are both kept.
        mViewPager.setOffscreenPageLimit(2);
        // The 30 dp gap is converted to pixels for the screen's density.
        mViewPager.setPageMargin(ScreenUtils.dipToPx(this, 30.0F));
        mPageIndicator.setCentered(true);
        MarketDetailPagerAdapter pagerAdapter = new MarketDetailPagerAdapter(getSupportFragmentManager());
        // The item fields are set before setAdapter because getItem reads them when a page is
        // first created, and FragmentPagerAdapter then reuses that fragment instead of building it
        // again.
        pagerAdapter.setItemId(marketId);
        pagerAdapter.setItemName(marketName);
        pagerAdapter.setItemAvatar(marketAvatar);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator in step with swipes; a position outside 0 to 2 leaves the
                // subtitle unchanged.
                mPageIndicator.setCurrentItem(i);
                switch (i) {
                    case 0:
                        mTitle2.setText(R.string.market_detail_page_sub_title1);
                        break;
                    case 1:
                        mTitle2.setText(R.string.market_detail_page_sub_title2);
                        break;
                    case 2:
                        mTitle2.setText(R.string.market_detail_page_sub_title3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Links the indicator to the pager, starting at position 0.
        mPageIndicator.setViewPager(mViewPager, 0);
    }

    /**
     * Static, so it holds no reference to the activity; its data comes only through the three
     * setters.
     */
    static class MarketDetailPagerAdapter extends FragmentPagerAdapter {
        private String itemId;
        private String itemName;
        private String itemAvatar;

        public MarketDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemAvatar(String itemAvatar) {
            this.itemAvatar = itemAvatar;
        }

        @Override
        public Fragment getItem(int i) {
            // Stays null for any position outside 0 to 2, and getCount keeps the pager from asking
            // for such a position.
            BaseFragment fragment = null;
            switch (i) {
                case 0:
                    fragment = MarketDetailPageOneFragment.newInstance(itemId, itemName, itemAvatar);
                    break;
                case 1:
                    fragment = MarketDetailPageTwoFragment.newInstance(itemId, itemName, itemAvatar);
                    break;
                case 2:
                    fragment =  MarketDetailPageThreeFragment.newInstance(itemId, itemName, itemAvatar);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three cases in getItem and the three subtitles in onPageSelected.
            return 3;
        }
    }
}
