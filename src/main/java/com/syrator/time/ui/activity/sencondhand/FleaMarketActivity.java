/*
 * Runs the flea-market screen: a horizontal star list filled from the server, a one-page ViewPager
 * holding a FleaMarketFragment, and buy and sell buttons. onCreate binds the views, then initViews
 * wires the title bar, the pager, the scroll callbacks and the star request. The ScrollableLayout
 * hands scroll checks and fling-overs to the fragment it finds in the shared fragments list at the
 * pager's current index. The star response stored by the request is what the buy and sell clicks
 * pass on, so those clicks do nothing until it has arrived.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.net.http.response.StarResponse;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.model.StarModel;
import com.syrator.time.net.http.api.FleaMarketApi;
import com.syrator.time.ui.adapter.StarAdapter;
import com.syrator.time.ui.fragment.market.FleaMarketFragment;
import com.syrator.time.ui.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class FleaMarketActivity extends BaseActivity {

    @BindView(R.id.title)
    NHTitleBar mTitle;
    @BindView(R.id.container)
    ViewPager mContainer;
    @BindView(R.id.star_layout)
    RecyclerView mStarLayout;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.tab_layout)
    RadioGroup mTabLayout;
    @BindView(R.id.hold_view)
    LinearLayout mHoldView;
    @BindView(R.id.flea_buy)
    ImageView mFleaBuy;
    @BindView(R.id.flea_sell)
    ImageView mFleaSell;

    private StarAdapter starAdapter;
    /**
     * Stays null until the products request succeeds with non-null data; onClick treats null as
     * not ready.
     */
    private StarResponse starResponse;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FleaMarketActivity.class));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FleaMarketActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_flea);
        // Must run before initViews, because every @BindView field is null until the binding fills
        // it.
        ButterKnife.bind(this);

        initViews();
    }

    protected void initViews() {
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitle.setRightDrawable(R.drawable.ic_red_pkg);
        mTitle.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendBounsActivity.start(FleaMarketActivity.this, null);
            }
        });

        // The list has to be filled before the adapter is set, since getItem reads
        // fragments.get(position) and getCount reports exactly one page.
        fragments.add(FleaMarketFragment.newInstance());

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        mContainer.setAdapter(adapter);

        mContainer.setCurrentItem(0);

        mScrollableLayout.setDraggableView(mHoldView);
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // With a single page, getCurrentItem is 0, so this is the one FleaMarketFragment;
                // a null entry makes the layout treat the content as unable to scroll.
                FleaMarketFragment fragment = (FleaMarketFragment) fragments.get(mContainer.getCurrentItem());
                if (fragment != null) {
                    return fragment.canScrollVertically(direction);
                } else {
                    return false;
                }
            }
        });
        mScrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                FleaMarketFragment fragment = (FleaMarketFragment) fragments.get(mContainer.getCurrentItem());
                if (fragment != null) {
                    fragment.onFlingOver(y, duration);
                }
            }
        });

        mScrollableLayout.addOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {

                // keep the tab header pinned once the layout is scrolled past its maximum
                int offset = 0;
                // Example: with maxY 300, y 350 gives offset 50, so the hold view moves down by as
                // much as the layout overscrolls; y 200 gives 0.
                if (y < maxY) {
                    offset = 0;
                } else {
                    offset = y - maxY;
                }
                mHoldView.setTranslationY(offset);
            }
        });

        mStarLayout.setLayoutManager(new LinearLayoutManager(FleaMarketActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // The dp_18 dimension is turned into pixels and used as the gap between star items.
        int itemSpacing = this.getResources().getDimensionPixelSize(R.dimen.dp_18);
        mStarLayout.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        starAdapter = new StarAdapter();
        starAdapter.setListener(new StarAdapter.OnStarClickListener() {
            @Override
            public void onStarClick(StarModel starModel) {
                // The tapped star's id opens that star's personal flea market.
                PersonalFleaMarketActivity.start(FleaMarketActivity.this, starModel.id);
            }
        });
        mStarLayout.setAdapter(starAdapter);

        // The request runs asynchronously while initViews returns, and any failure closes the
        // whole screen.
        HttpClient.getInstance().create(FleaMarketApi.class).getFleaProducts().enqueue(new ProgressCallback<StarResponse>() {
            @Override
            public void onSuccess(StarResponse result) {

                // A null result or null data leaves starResponse null, so the buy and sell buttons
                // stay inert.
                if (result != null && result.data != null) {
                    FleaMarketActivity.this.starResponse = result;
                    starAdapter.setData(result.data.list);
                }
            }

            @Override
            public boolean onFailure(int responseCode, @Nullable StarResponse result, @Nullable Throwable e) {
                finish();
                return false;
            }
        });
    }

    @OnClick({R.id.flea_buy, R.id.flea_sell})
    public void onClick(View view) {
        if (starResponse == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.flea_buy:{
                // Trade type 1 is buy and 2 is sell, the same codes LaunchFleaTradeLoadingActivity
                // uses to pick LaunchBuyActivity or LaunchSellActivity.
                ChooseStarActivity.start(this, starResponse, 1);
            }
                break;
            case R.id.flea_sell:{
                ChooseStarActivity.start(this, starResponse, 2);
            }
            break;
        }

    }


    /**
     * This initialiser runs when the activity is constructed, so the list exists before onCreate
     * uses it even though it is declared below.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Inner class, so it reads and writes the activity's fragments list directly.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can hand back a fragment the FragmentManager already holds, for
            // example after recreation, without calling getItem. Storing that instance keeps the
            // scroll delegates talking to the fragment that is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }

    }
}
