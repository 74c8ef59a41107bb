/*
 * Order screen with four tabs. A radio group and a ViewPager are kept in sync, and each page is a
 * TodayPastOrderEntrustFragment for one OrderTab. Views are bound in onCreateView, and the pager
 * is wired in onActivityCreated once binding is done. Swiping a page checks the matching radio
 * button, and checking a button moves the pager. Both switches and the adapter use the same order:
 * 0 today's deals, 1 today's entrusts, 2 past deals, 3 past entrusts.
 */
package com.syrator.time.ui.fragment.market;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;

public class MarketOrderFragment extends BaseFragment {

    @BindView(R.id.radio_today_deal)
    RadioButton mRadioTodayDeal;
    @BindView(R.id.radio_today_entrust)
    RadioButton mRadioTodayEntrust;
    @BindView(R.id.radio_past_deal)
    RadioButton mRadioPastDeal;
    @BindView(R.id.radio_past_entrust)
    RadioButton mRadioPastEntrust;
    @BindView(R.id.type_layout)
    RadioGroup mTypeLayout;
    @BindView(R.id.container)
    ViewPager mContainer;
    /**
     * Kept so that onDestroyView can release the views bound in onCreateView.
     */
    Unbinder unbinder;

    public static MarketOrderFragment newInstance() {

        MarketOrderFragment fragment = new MarketOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();
    }

    private void initViewPager() {
        OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager());
        mContainer.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one created. From page 0, pages 1 and
        // 2 stay created.
        mContainer.setOffscreenPageLimit(2);
        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the radio already shown, or setting the page already current, returns
                // early in RadioGroup and ViewPager. That stops the two listeners from bouncing
                // each other.
                switch (position) {
                    case 0:
                        mTypeLayout.check(R.id.radio_today_deal);
                        break;
                    case 1:
                        mTypeLayout.check(R.id.radio_today_entrust);
                        break;
                    case 2:
                        mTypeLayout.check(R.id.radio_past_deal);
                        break;
                    case 3:
                        mTypeLayout.check(R.id.radio_past_entrust);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mContainer.setCurrentItem(0);
        // The initial check happens before the checked-change listener is attached, so it does not
        // move the pager.
        mTypeLayout.check(R.id.radio_today_deal);
        mTypeLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio_today_deal:
                        mContainer.setCurrentItem(0);
                        break;
                    case R.id.radio_today_entrust:
                        mContainer.setCurrentItem(1);
                        break;
                    case R.id.radio_past_deal:
                        mContainer.setCurrentItem(2);
                        break;
                    case R.id.radio_past_entrust:
                        mContainer.setCurrentItem(3);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow onCreateView's bind. It clears the fragment's view fields.
        unbinder.unbind();
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0..3 would return null. getCount limits the pager to those four.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = TodayPastOrderEntrustFragment.newInstance(OrderTab.todayDeal);
                    break;
                case 1:
                    fragment = TodayPastOrderEntrustFragment.newInstance(OrderTab.todayEntrust);
                    break;
                case 2:
                    fragment = TodayPastOrderEntrustFragment.newInstance(OrderTab.pastDeal);
                    break;
                case 3:
                    fragment = TodayPastOrderEntrustFragment.newInstance(OrderTab.pastEntrust);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with the four switch cases, the four radio buttons and the
            // OrderTab values.
            return 4;
        }
    }

    /**
     * The declaration order matches the pager positions 0 to 3.
     */
    public enum OrderTab {
        todayDeal, todayEntrust, pastDeal, pastEntrust
    }
}
