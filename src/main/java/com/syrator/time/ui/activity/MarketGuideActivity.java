/*
 * Shows a swipeable sequence of full-screen guide images, then opens FleaMarketActivity. The image
 * set is picked from the intent's "from" extra: 1 selects the flea-market images, and any other
 * value, or no extra, selects the market images. onCreate binds the views and reads source before
 * it builds the adapter, because the adapter chooses its array in its constructor. On each page
 * change, the radio-button dots are moved to the new page, and the close button is shown only on
 * the last page. Tapping the close button starts FleaMarketActivity and finishes this screen.
 */
package com.syrator.time.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.ui.activity.sencondhand.FleaMarketActivity;

public class MarketGuideActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    public ViewPager mVp;
    @BindView(R.id.guide_dot1)
    public RadioButton mDot1;
    @BindView(R.id.guide_dot2)
    public RadioButton mDot2;
    @BindView(R.id.guide_dot3)
    public RadioButton mDot3;
    @BindView(R.id.guide_dot4)
    public RadioButton mDot4;
    @BindView(R.id.radio_group)
    public RadioGroup mGroup;
    @BindView(R.id.close_btn)
    public View mCloseBtn;
    /**
     * Default image set; each entry becomes one page, in array order.
     */
    int[] guideImages = new int[]{
            R.drawable.market_guide_1,
            R.drawable.market_guide_2,
            R.drawable.market_guide_3,
            R.drawable.market_guide_4,
    };
    int[] fleaGuideImages = new int[]{
            R.drawable.flea_market_guide1,
            R.drawable.flea_market_guide2,
            R.drawable.flea_market_guide3,
            R.drawable.flea_market_guide4,
    };
    // 1 means the flea market guide images are shown
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_guide);
        ButterKnife.bind(this);
        // -1 when the extra is absent, which the adapter treats like any value other than 1.
        source = getIntent().getIntExtra("from", -1);

        // Must come after source is set; the adapter reads it once when constructed and does not
        // react to later changes.
        mVp.setAdapter(new GuidePagerAdapter());
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The radio group's children are taken to match the pages one to one, in order: page 2 checks
     * the third child. With four images, position 3 equals getCount() - 1, so the close button
     * becomes visible, and any earlier page hides it again.
     */
    private void updateIndicator(int position) {
        // clearCheck first, so the group ends with exactly the button for this page checked.
        mGroup.clearCheck();
        mGroup.check(mGroup.getChildAt(position).getId());
        if (position == mVp.getAdapter().getCount() - 1) {
            mCloseBtn.setVisibility(View.VISIBLE);
        } else {
            mCloseBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.close_btn)
    public void onClick(View view) {
        // The click is also matched by id, so onClick only acts for the close button.
        int i = view.getId();
        if (i == R.id.close_btn) {
            startActivity(FleaMarketActivity.createIntent(MarketGuideActivity.this));
            // finish removes the guide from the back stack, so pressing back in the flea market
            // does not return here.
            finish();
        }
    }

    /**
     * Inner, not static, because it reads the activity's source and image arrays and needs the
     * activity as a Context for its ImageViews.
     */
    class GuidePagerAdapter extends PagerAdapter {
        private int[] images;

        public GuidePagerAdapter() {
            if (source == 1) {
                images = fleaGuideImages;
            } else {
                images = guideImages;
            }
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built fresh on demand and dropped by destroyItem; the ViewPager decides
            // how many stay alive.
            ImageView imageView = new ImageView(MarketGuideActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(images[position]);
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView in instantiateItem for the same page object.
            container.removeView((View) object);
        }
    }
}
