/*
 * Shows a three-page guide in a ViewPager with a sliding dot indicator and timed auto-advance.
 * initViewPager builds one GuideFragment per page, tagged with its index. Its page listener moves
 * the dot's left margin with the scroll and restarts the timer when a page is selected. One
 * CountDownTimer, built lazily by startAutoScroll and started in onResume, moves to the next page
 * after three seconds. A drag cancels it and sets userTouched so page changes no longer restart
 * it, and onStop cancels it.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.system.StatusBarUtils;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
  @BindView(R.id.guide_vp)
  ViewPager mVp;

  @BindView(R.id.guide_dot1)
  public ImageView mGuideDotIv;

  @BindView(R.id.dot_container)
  public LinearLayout mDotContainer;

  private CountDownTimer autoScrollTimer;

  /**
   * Index of the selected page; onFinish increments it, and onPageSelected overwrites it with the
   * real position.
   */
  private int currentPage;
  /**
   * Once a drag sets this, it stays true for the activity's life.
   */
  private boolean userTouched;

  /**
   * Used as both duration and tick interval, so onFinish is the only callback that does anything.
   */
  private final int scrollIntervalMs = 3000;
  /**
   * Width of the dot row; 0 means it has not been measured yet.
   */
  private int dotContainerWidth;

  public static void launch(Context context) {
    Intent intent = new Intent(context, GuideActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    skipStatusBarTint();
    StatusBarUtils.setStatusBarTranslucent(this, true);
    ButterKnife.bind(this);

    initViewPager();
  }

  private void initViewPager() {
    // 初始化 ViewPager
    List<BaseFragment> mData = new ArrayList<>();
    // The page count 3 is also hard-coded as the divisor in onPageScrolled and the limit in
    // onFinish; all three must change together.
    for (int i = 0; i < 3; i++) {
      Bundle bundle = new Bundle();
      // Each fragment receives its index under the key "page".
      bundle.putInt("page", i);
      GuideFragment fragment = new GuideFragment();
      fragment.setArguments(bundle);
      mData.add(fragment);
    }
    GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager(), mData);
    // This one LayoutParams object is mutated and reapplied on every scroll event.
    final LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) mGuideDotIv.getLayoutParams();
    mVp.setAdapter(adapter);
    mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Read here on demand in case onEnterAnimationComplete has not stored it yet.
        if (dotContainerWidth == 0) {
          dotContainerWidth = mDotContainer.getMeasuredWidth();
        }

        // Each page owns a third of the row; a 300px row gives 100px slots.
        int itemWidth = dotContainerWidth / 3;

        // Only positions 0 and 1 move the dot; at position 2 there is no next page, so the params
        // are reapplied unchanged.
        switch (position) {
          case 0:
            // 0 --> 1
            // From page 0 to 1, the margin goes from 40 to 140 (40 + 100), one slot.
            int margin1 = (itemWidth - mGuideDotIv.getMeasuredWidth()) / 2;
            // With a 100px slot and a 20px dot, margin1 is 40; halfway (offset 0.5) gives 50 + 40
            // + 0.5 = 90.5, cast to 90, and the 0.5 rounds to nearest.
            dotParams.leftMargin = (int) (itemWidth * positionOffset + margin1 + 0.5);
            break;
          case 1:
            // 1 --> 2
            int margin2 = itemWidth + (itemWidth - mGuideDotIv.getMeasuredWidth()) / 2;
            // From page 1 to 2, the margin goes from 140 (40 + 100) to 240, one more slot.
            dotParams.leftMargin = (int) (itemWidth * positionOffset + margin2 + 0.5);
            break;
        }

        mGuideDotIv.setLayoutParams(dotParams);
      }

      @Override
      public void onPageSelected(int position) {
        currentPage = position;

        // Restarts the timer on each new page unless the user has dragged or the last page is
        // reached, which ends auto-scroll.
        if (!userTouched && position != mVp.getAdapter().getCount() - 1) {
          startAutoScroll();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    mVp.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
          // Any move event cancels the timer; returning false lets the ViewPager still handle the
          // drag.
          autoScrollTimer.cancel();
          userTouched = true;
        }
        return false;
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();

    // 3 秒后自动滚动到下一页
    startAutoScroll();
  }

  public void startAutoScroll() {
    // Created once and reused; each start() counts the full interval again.
    if (autoScrollTimer == null) {
      autoScrollTimer = new CountDownTimer(scrollIntervalMs, scrollIntervalMs) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
          currentPage += 1;
          if (currentPage < 3) {
            // Selecting the page fires onPageSelected, which starts the timer again, chaining the
            // advance page by page; from 3 upward nothing happens.
            mVp.setCurrentItem(currentPage, true);
          }
        }
      };
    }
    autoScrollTimer.start();
  }

  @Override protected void onStop() {
    super.onStop();

    if (autoScrollTimer != null) {
      autoScrollTimer.cancel();
    }
  }

  @Override
  public void onEnterAnimationComplete() {
    super.onEnterAnimationComplete();
    // Stores the dot row width once the enter animation ends and the container has been measured.
    dotContainerWidth = mDotContainer.getMeasuredWidth();
  }

  class GuidePagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public GuidePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
      super(fm);

      // A null list becomes an empty one, so getCount returns 0 instead of throwing.
      if (fragments != null) {
        this.fragments = fragments;
      } else {
        this.fragments = new ArrayList<>();
      }
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }
  }
}
