/*
 * Shows a trade record screen with four swipeable pages and a tab row above them. A
 * FragmentPagerAdapter supplies the pages by index 0 to 3. Both tab clicks and swipes go through
 * highlightTab, so the tab styling follows the visible page. On creation the pager starts at page
 * 0 and then jumps to the index in the intent's "page" extra, if that is a valid number.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.ui.fragment.traderecord.BuyFragment;
import com.syrator.time.ui.fragment.traderecord.ExchangeFragment;
import com.syrator.time.ui.fragment.traderecord.PreFragment;
import com.syrator.time.ui.fragment.traderecord.TransFragment;

public class TradeRecordListActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.container)
    ViewPager mContainer;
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


    /**
     * Starts the screen without a "page" extra, so it opens on the first page.
     */
    public static void launch(Context context) {
        Intent t = new Intent(context, TradeRecordListActivity.class);
        context.startActivity(t);
    }

    /**
     * Page index as text, read from the intent both by ARouter injection and again by
     * selectPageFromIntent.
     */
    protected String page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record_list);
        // Binding must run before any listener is set, since the bound fields are null until then.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        mContainer.setAdapter(adapter);
        // Keeps the tab styling in step when the user swipes instead of tapping a tab; only page
        // selection matters here.
        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        // Each tab restyles itself and moves the pager to the same index; the indices 0 to 3 match
        // the order of pages in PagerAdapter.getItem.
        mPreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The pager is set to the first page before the intent is read, so an absent or invalid
        // "page" extra leaves it there.
        mContainer.setCurrentItem(0);
        selectPageFromIntent(adapter);
    }

    /**
     * Applies the "page" extra as a page index. For example "2" selects the third page. "7" or
     * "-1" fail the range check against getCount, and "abc" throws in parseInt, is logged, and
     * leaves the current page unchanged. An empty or absent extra returns early.
     */
    private void selectPageFromIntent(PagerAdapter adapter) {
        if (getIntent() != null) {
            page = getIntent().getStringExtra("page");
            if (TextUtils.isEmpty(page)) {
                return;
            }
            try {
                int pageIndex = Integer.parseInt(page);
                if (pageIndex >= 0 && pageIndex < adapter.getCount()) {
                    mContainer.setCurrentItem(pageIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets all four tabs to 14sp text in color_99 over a transparent underline, then gives the
     * tab at position 16sp text in color_1a and a color_ff3636 underline. A position outside 0 to
     * 3 leaves every tab in the plain style.
     */
    private void highlightTab(int position) {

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
        switch (position) {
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

    /**
     * Fixed set of four pages whose order defines the index shared by the tabs and the "page"
     * extra.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when its fragment does not yet exist, so a
            // new instance is built per position. Positions beyond 3 would yield null, but
            // getCount keeps the pager within 0 to 3.
            BaseFragment targetFragment = null;
            switch (position) {
                case 0:
                    targetFragment = PreFragment.newInstance();
                    break;
                case 1:
                    targetFragment = BuyFragment.newInstance();
                    break;
                case 2:
                    targetFragment = ExchangeFragment.newInstance();
                    break;
                case 3:
                    targetFragment = TransFragment.newInstance();
                    break;
            }
            return targetFragment;
        }
    }

}
