/*
 * Shows a two-page pager under a custom title bar, with a two-button radio group serving as the
 * tab strip above it. Checking a radio button switches the page and moves the underline drawable
 * to that tab. Any page change, from either source, moves the underline again through the page
 * listener. A BuyEvent jumps to the second page and checks its tab. Views are bound in
 * onCreateView, configured in onActivityCreated once they exist, and released in onDestroyView.
 */
package com.syrator.time.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ScrollControlViewPager;
import com.syrator.time.R;
import com.syrator.time.event.BuyEvent;
import com.syrator.time.ui.activity.MyActivity;
import com.syrator.time.ui.activity.SearchActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    @BindView(R.id.titlebar)
    NHTitleBar mTitlebar;
    @BindView(R.id.radio_left)
    RadioButton mRadioLeft;
    @BindView(R.id.radio_right)
    RadioButton mRadioRight;
    @BindView(R.id.radiogroup_icon)
    RadioGroup mRadiogroupIcon;
    @BindView(R.id.radio_left_line)
    TextView mRadioLeftLine;
    @BindView(R.id.radio_right_line)
    TextView mRadioRightLine;
    @BindView(R.id.container)
    ScrollControlViewPager mViewPager;

    /**
     * Builds the two page fragments on demand; it is created in onActivityCreated because it needs
     * the bound pager.
     */
    private SectionsPagerAdapter pagerAdapter;
    /**
     * Kept so onDestroyView can null the bound view fields; it is replaced on each onCreateView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must happen before onActivityCreated, which dereferences every bound field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager nests the page fragments in this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.disableScroll();
        mTitlebar.setTitle(R.string.logo_txt);
        // Overrides the title bar's own title size with 24 scaled pixels.
        mTitlebar.getmTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mTitlebar.showLeftButton();
        mTitlebar.setLeftDrawable(R.drawable.nav_button_profile);
        mTitlebar.setRightDrawable(R.drawable.button_search);
        mTitlebar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getContext());
            }
        });
        mTitlebar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyActivity.start(getContext());
            }
        });
        setupListeners();
    }

    private void setupListeners() {
        // Any checked id other than radio_left takes the second branch, including -1, which
        // RadioGroup reports when the check is cleared.
        mRadiogroupIcon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_left) {
                    mRadioLeftLine.setBackgroundResource(R.drawable.main_tab_bg);
                    mRadioRightLine.setBackgroundResource(R.color.transparent);
                    // When this actually changes the page, onPageSelected runs as well and sets
                    // the same two backgrounds again.
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                    mRadioRightLine.setBackgroundResource(R.drawable.main_tab_bg);
                    mRadioLeftLine.setBackgroundResource(R.color.transparent);
                }
            }
        });


        // Keeps the underline in step with page changes made by code, such as onBuy; it never
        // changes which radio button is checked.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mRadioLeftLine.setBackgroundResource(R.drawable.main_tab_bg);
                    mRadioRightLine.setBackgroundResource(R.color.transparent);
                } else {
                    mRadioRightLine.setBackgroundResource(R.drawable.main_tab_bg);
                    mRadioLeftLine.setBackgroundResource(R.color.transparent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Supplies a fixed pair of pages: limit buying at position 0 and exchange center at position
     * 1.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets the exchange center page, although getCount limits
            // positions to 0 and 1.
            if (position == 0) {
                return LimitBuyingFragment.newInstance();
            } else {
                return ExchangeCenterFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * The default id is the position, so logged out the ids are 0 and 1, and logged in they
         * are -1 and 1. FragmentPagerAdapter names its fragments from these ids.
         */
        @Override
        public long getItemId(int position) {
            // a distinct id for the first page once logged in, so its fragment is created anew
            if (position == 0 && UserManager.getInstance().isLoggedIn()) {
                return -1;
            }
            return super.getItemId(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuy(BuyEvent event) {
        // Checking the radio button afterwards also fires onCheckedChanged, which sets page 1
        // again and moves the underline to the right tab.
        mViewPager.setCurrentItem(1);
        mRadiogroupIcon.check(R.id.radio_right);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null until the next onCreateView; a second unbind on the
        // same binder throws.
        unbinder.unbind();
    }
}
