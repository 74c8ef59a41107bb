/*
 * Shows a four-page auction screen: a ViewPager whose adapter supplies one fragment for each
 * position 0 to 3, with a row of four tab labels and underline views kept in step with it. Tapping
 * a label moves the pager, and every page selection, from a swipe or a tap, restyles the labels
 * through the page-change listener. The first page comes from the integer "type" extra, which
 * ARouter injection and onCreate both read. Views must be bound before the pager is configured,
 * because every later step uses the bound fields.
 */
package com.syrator.time.ui.activity.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.ui.fragment.auction.AuctionMyFragment;
import com.syrator.time.ui.fragment.auction.AuctionNoticeFragment;
import com.syrator.time.ui.fragment.auction.AuctionPreviousFragment;
import com.syrator.time.ui.fragment.auction.AuctionUnderwayFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AuctionActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.pre_tab)
    TextView mPreTab;

    @BindView(R.id.pre_tab_bg)
    View mPreTabBg;

    @BindView(R.id.auction_tab)
    TextView mAuctionTab;

    @BindView(R.id.auction_tab_bg)
    View mAuctionTabBg;

    @BindView(R.id.past_tab)
    TextView mPastTab;

    @BindView(R.id.past_tab_bg)
    View mPastTabBg;

    @BindView(R.id.part_tab)
    TextView mPartTab;

    @BindView(R.id.part_tab_bg)
    View mPartTabBg;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    // Index of the tab shown first, read from the "type" extra
    protected int startTab = 0;

    /**
     * Sends no "type" extra, so startTab falls back to 0 and the pager opens on the first page.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AuctionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction);
        // ARouter's generated injector sets startTab from the "type" extra; the direct read below
        // assigns the same value again.
        ARouter.getInstance().inject(this);

        // Must run before any use of mViewPager or the tab views, which stay null until
        // ButterKnife binds them.
        ButterKnife.bind(this);
        startTab = getIntent().getIntExtra("type", 0);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page attached once it has been created, so
        // switching tabs does not recreate fragment views.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is registered before this call, so a page change made here reaches
        // highlightTab and styles the matching label.
        mViewPager.setCurrentItem(startTab);
    }

    /**
     * Resets all four labels first, so exactly one label is active afterwards; an index outside 0
     * to 3 leaves them all inactive. Each case index must match the adapter's page order.
     */
    private void highlightTab(int index) {
        deactivateTab(mPreTab, mPreTabBg);
        deactivateTab(mAuctionTab, mAuctionTabBg);
        deactivateTab(mPastTab, mPastTabBg);
        deactivateTab(mPartTab, mPartTabBg);
        switch (index) {
            case 0:
                activateTab(mPreTab, mPreTabBg);
                break;
            case 1:
                activateTab(mAuctionTab, mAuctionTabBg);
                break;
            case 2:
                activateTab(mPastTab, mPastTabBg);
                break;
            case 3:
                activateTab(mPartTab, mPartTabBg);
                break;
        }
    }

    /**
     * The active style uses 16sp text in color_1a and gives the underline view the accent color
     * color_bd6cef.
     */
    private void activateTab(TextView textView, View view) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getResources().getColor(R.color.color_1a));
        view.setBackgroundColor(getResources().getColor(R.color.color_bd6cef));
    }

    /**
     * The inactive style uses 14sp text in color_99 and makes the underline transparent.
     */
    private void deactivateTab(TextView textView, View view) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.color_99));
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Each label id maps to the same page index that the adapter and highlightTab use. For
     * example, part_tab selects page 3, and onPageSelected(3) then activates mPartTab.
     */
    @OnClick({R.id.back, R.id.pre_tab, R.id.auction_tab, R.id.past_tab, R.id.part_tab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.pre_tab:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.auction_tab:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.past_tab:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.part_tab:
                mViewPager.setCurrentItem(3);
                break;
        }
    }


    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold a
     * fragment for that position. The count of 4 must match the label row and the cases in
     * highlightTab.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position outside 0 to 3, but getCount restricts the pager to
            // those four positions.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = AuctionNoticeFragment.newInstance();
                    break;
                case 1:
                    fragment = AuctionUnderwayFragment.newInstance();
                    break;
                case 2:
                    fragment = AuctionPreviousFragment.newInstance();
                    break;
                case 3:
                    fragment = AuctionMyFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Wraps the base context with Calligraphy so that its font handling applies to views inflated
     * by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
