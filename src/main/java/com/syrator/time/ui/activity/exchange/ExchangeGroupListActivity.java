/*
 * Shows four exchange-group lists in a swipeable ViewPager, with a row of four tabs kept in step
 * with it. Tab clicks move the pager, the pager's page-selected callback restyles the tabs, and
 * the adapter builds one ExchangeGroupFragment per page from its position. An optional "type"
 * extra, a numeric string, chooses the page shown when the screen opens.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import butterknife.OnClick;

import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.ui.fragment.ExchangeGroupFragment;

public class ExchangeGroupListActivity extends BaseActivity {

    /**
     * Starts the screen without a "type" extra, so it opens on the first page.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeGroupListActivity.class);
        context.startActivity(intent);
    }

    private ExchangeGroupPagerAdapter pagerAdapter;

    @BindView(R.id.pre_tab)
    TextView mPreTab;
    @BindView(R.id.pre_tab_bg)
    View mPreTabBg;
    @BindView(R.id.going_tab)
    TextView mGoingTab;
    @BindView(R.id.going_tab_bg)
    View mGoingTabBg;
    @BindView(R.id.past_tab)
    TextView mPastTab;
    @BindView(R.id.past_tab_bg)
    View mPastTabBg;
    @BindView(R.id.join_tab)
    TextView mJoinTab;
    @BindView(R.id.join_tab_bg)
    View mJoinTabBg;
    @BindView(R.id.container)
    ViewPager mVp;

    /**
     * The ARouter injector can fill this field, but onCreate reads the same extra itself and
     * overwrites it.
     */
    protected String type;

    @BindView(R.id.back)
    ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        ButterKnife.bind(this);

        pagerAdapter = new ExchangeGroupPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(pagerAdapter);
        // updateTabs runs only from this callback, and ViewPager fires it only when the current
        // page actually changes, so opening on page 0 leaves the tabs as the layout styled them.
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Integer.parseInt throws NumberFormatException for a non-numeric value such as "abc".
        // ViewPager clamps a numeric value outside 0..3 to the nearest page, so "7" opens page 3.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            mVp.setCurrentItem(Integer.parseInt(type));
        }
    }

    /**
     * Resets all four tabs to 14sp grey text with no indicator background. It then enlarges the
     * tab at index to 16sp, darkens its text and gives its bar a red fill; an index outside 0..3
     * leaves every tab reset.
     */
    private void updateTabs(int index) {
        mPreTab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        mPreTab.setTextColor(getResources().getColor(R.color.color_99));
        mPreTabBg.setBackground(null);
        mGoingTab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        mGoingTab.setTextColor(getResources().getColor(R.color.color_99));
        mGoingTabBg.setBackground(null);
        mPastTab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        mPastTab.setTextColor(getResources().getColor(R.color.color_99));
        mPastTabBg.setBackground(null);
        mJoinTab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        mJoinTab.setTextColor(getResources().getColor(R.color.color_99));
        mJoinTabBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        mJoinTabBg.setBackground(null);

        // 切换tab
        switch (index) {
            case 0:
                mPreTab.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                mPreTab.setTextColor(getResources().getColor(R.color.color_1a));
                mPreTabBg.setBackground(new ColorDrawable(getResources().getColor(R.color.color_ff3636)));
                break;

            case 1:
                mGoingTab.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                mGoingTab.setTextColor(getResources().getColor(R.color.color_1a));
                mGoingTabBg.setBackground(new ColorDrawable(getResources().getColor(R.color.color_ff3636)));
                break;

            case 2:
                mPastTab.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                mPastTab.setTextColor(getResources().getColor(R.color.color_1a));
                mPastTabBg.setBackground(new ColorDrawable(getResources().getColor(R.color.color_ff3636)));
                break;

            case 3:
                mJoinTab.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                mJoinTab.setTextColor(getResources().getColor(R.color.color_1a));
                mJoinTabBg.setBackground(new ColorDrawable(getResources().getColor(R.color.color_ff3636)));
                break;
        }
    }

    /**
     * Each layout maps to its tab's page with a smooth scroll. The resulting page change reaches
     * updateTabs through onPageSelected, so no restyling is needed here.
     */
    @OnClick({R.id.pre_layout, R.id.going_layout, R.id.past_layout, R.id.join_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_layout:
                mVp.setCurrentItem(0, true);
                break;

            case R.id.going_layout:
                mVp.setCurrentItem(1, true);
                break;

            case R.id.past_layout:
                mVp.setCurrentItem(2, true);
                break;

            case R.id.join_layout:
                mVp.setCurrentItem(3, true);
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages whose fragment the FragmentManager does
     * not already hold, so each page's type is fixed when its fragment is first created.
     */
    class ExchangeGroupPagerAdapter extends FragmentPagerAdapter {
        public ExchangeGroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position maps straight to type, 0 to 3. Any other position would fall back to 0,
            // though getCount never allows one.
            int type = 0;
            switch (position) {
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 3;
                    break;
            }
            return ExchangeGroupFragment.newInstance(type);
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs and to the cases handled in updateTabs and
            // getItem.
            return 4;
        }
    }
}
