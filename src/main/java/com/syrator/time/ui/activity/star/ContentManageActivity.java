/*
 * Hosts a two-page pager whose pages are chosen with a pair of radio buttons, with a line under
 * each button marking the active page. Views are bound with ButterKnife, then the adapter, the
 * title bar's back button and the listeners are set up, in that order. A checked change on the
 * radio group moves the pager, and a page change recolors the lines, so both paths end in the same
 * highlight. Page 0 shows MomentsFragment and page 1 InterActionQAFragment, matching the adapter's
 * two positions.
 */
package com.syrator.time.ui.activity.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ScrollControlViewPager;
import com.syrator.time.R;
import com.syrator.time.ui.fragment.star.InterActionQAFragment;
import com.syrator.time.ui.fragment.star.MomentsFragment;

public class ContentManageActivity extends BaseActivity {

  @BindView(R.id.radiogroup_icon)
  RadioGroup mRadiogroupIcon;
  @BindView(R.id.radio_left_line)
  TextView mRadioLeftLine;
  @BindView(R.id.radio_right_line)
  TextView mRadioRightLine;

  /**
   * Created once in setupViews and attached to the pager there.
   */
  private SectionsPagerAdapter pagerAdapter;
  @BindView(R.id.titlebar)
  NHTitleBar mTitlebar;
  @BindView(R.id.radio_left)
  RadioButton mRadioLeft;
  @BindView(R.id.radio_right)
  RadioButton mRadioRight;
  @BindView(R.id.container)
  ScrollControlViewPager mViewPager;

  public static void start(Context context) {
    Intent intent = new Intent(context, ContentManageActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contnet_manage);
    // Binding has to come before setupViews, which reads the bound fields; any later call would
    // leave them null when setupViews runs.
    ButterKnife.bind(this);
    setupViews();

  }

  private void setupViews() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    pagerAdapter = new SectionsPagerAdapter(fragmentManager);
    mViewPager.setAdapter(pagerAdapter);
    // The pager's disableScroll is invoked before the listeners are attached; the radio listener
    // then moves pages with setCurrentItem.
    mViewPager.disableScroll();
    mTitlebar.showLeftBtn();
    mTitlebar.setLeftBtnListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    setupListeners();
  }

  private void setupListeners() {
    mRadiogroupIcon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any id other than radio_left selects page 1, including -1, which RadioGroup reports when
        // the check is cleared.
        if (i == R.id.radio_left) {
          mRadioLeftLine.setBackgroundResource(R.color.color_3d96ff);
          mRadioRightLine.setBackgroundResource(R.color.transparent);

          mViewPager.setCurrentItem(0);
        } else {
          mViewPager.setCurrentItem(1);

          mRadioRightLine.setBackgroundResource(R.color.color_3d96ff);
          mRadioLeftLine.setBackgroundResource(R.color.transparent);
        }
      }
    });
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Also fires for setCurrentItem calls, so after a radio tap the lines are set a second
        // time to the same colors; any page other than 0 highlights the right line.
        if (i == 0) {
          mRadioLeftLine.setBackgroundResource(R.color.color_3d96ff);
          mRadioRightLine.setBackgroundResource(R.color.transparent);
        } else {
          mRadioRightLine.setBackgroundResource(R.color.color_3d96ff);
          mRadioLeftLine.setBackgroundResource(R.color.transparent);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  /**
   * FragmentPagerAdapter calls getItem only when the manager holds no fragment for that position
   * yet, and reuses the added fragment after that.
   */
  public class SectionsPagerAdapter extends FragmentPagerAdapter {

    SectionsPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {

      Fragment fragment ;
      if (position == 0) {
        fragment = MomentsFragment.newInstance();

      } else {
        fragment = InterActionQAFragment.newInstance();
      }
      return fragment;
    }


    @Override
    public int getCount() {
      // Must stay 2 to match the two radio buttons and the two branches in getItem and in both
      // listeners.
      return 2;
    }

  }
}
