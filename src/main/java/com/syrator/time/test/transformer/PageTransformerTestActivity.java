/*
 * Hosts a ViewPager of three ScreenSlidePageFragment pages, numbered 0 to 2, and applies a
 * ZoomOutPageTransformer while swiping. onCreate sets the layout, binds mViewPager, creates the
 * adapter, and then attaches both the adapter and the transformer, passing true to draw the pages
 * in reverse order.
 */
package com.syrator.time.test.transformer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;

public class PageTransformerTestActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    public static void start(Context context) {

        context.startActivity(new Intent(context, PageTransformerTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transformer_test);
        // Binding must come after setContentView, because it looks the ViewPager up in the
        // inflated content and fails if the ViewPager is absent.
        ButterKnife.bind(this);
        // 创建适配器
        ScreenSlideAdapter adapter = new ScreenSlideAdapter(getSupportFragmentManager());
        // 绑定适配器
        mViewPager.setAdapter(adapter);
        // 应用翻页效果的PageTransformer
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

    }


    // ViewPager适配器，创建3个页面
    private class ScreenSlideAdapter extends FragmentStatePagerAdapter {

        public ScreenSlideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is created for each position. FragmentStatePagerAdapter may destroy
            // off-screen pages and save their state, and the position stored in each fragment's
            // arguments survives that.
            return ScreenSlidePageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // The page count is fixed, so getItem receives only the positions 0, 1 and 2.
            return 3;
        }
    }
}
