/*
 * Shows one star's flea-market page: a header with avatar, name and price above a one-page
 * ViewPager. The page is a FleaMarketFragment for the star id taken from the intent. The fragment
 * reports the selected star through onStarSelected, which fills the header. ScrollableLayout asks
 * the current page whether it can scroll and hands it any leftover fling, so the header and the
 * list scroll as one. Buy, sell and the title bar's right button start other screens with the same
 * star id.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.model.StarModel;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.fragment.market.FleaMarketFragment;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class PersonalFleaMarketActivity extends BaseActivity
        implements FleaMarketFragment.StarSelectListener {
    @BindView(R.id.title)
    NHTitleBar mTitle;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.avatar)
    WebImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.flea_buy)
    ImageView mFleaBuy;
    @BindView(R.id.flea_sell)
    ImageView mFleaSell;
    @BindView(R.id.hold_view)
    LinearLayout mHoldView;
    @BindView(R.id.tab_layout)
    RadioGroup mTabLayout;
    @BindView(R.id.container)
    ViewPager mContainer;

    /**
     * Read from the "star_id" extra in setupViews and passed on unchanged; it is null when the
     * intent lacks that extra.
     */
    private String starId;
    /**
     * Pages of the pager, shared with PagerAdapter; the scroll callbacks cast every entry to
     * FleaMarketFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Context ctx, String starId) {
        Intent intent = new Intent(ctx, PersonalFleaMarketActivity.class);
        intent.putExtra("star_id", starId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_flea_star);
        ButterKnife.bind(this);
        setupViews();
    }

    protected void setupViews() {
        // The fragment gets the id under "starId", a different key from the intent's "star_id".
        starId = getIntent().getStringExtra("star_id");
        Bundle bundle = new Bundle();
        bundle.putString("starId", starId);
        FleaMarketFragment fragment = FleaMarketFragment.newInstance();
        fragment.setArguments(bundle);
        fragments.add(fragment);

        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitle.setRightDrawable(R.drawable.ic_red_pkg);
        mTitle.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendBounsActivity.start(PersonalFleaMarketActivity.this, starId);
            }
        });
        PagerAdapter adapter= new PagerAdapter(getSupportFragmentManager());
        mContainer.setAdapter(adapter);
        mContainer.setCurrentItem(0);
        mScrollableLayout.setDraggableView(mHoldView);
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // The pager's current index picks the fragment; only index 0 exists.
                FleaMarketFragment fragment= (FleaMarketFragment) fragments.get(mContainer.getCurrentItem());
                return fragment != null && fragment.canScrollVertically(direction);
            }
        });
        // Fling distance left over when the header stops is passed on to the current page.
        mScrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                FleaMarketFragment fragment= (FleaMarketFragment) fragments.get(mContainer.getCurrentItem());
                if (fragment != null) {
                    fragment.onFlingOver(y, duration);
                }
            }
        });
        mScrollableLayout.addOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int currentDimen, int maxDimen) {

                // Keeps the hold view in place until the scroll passes maxDimen, then moves it
                // down by the excess. For example, y=250 with maxDimen=200 gives 50, and y=150
                // gives 0.
                float currentY = y < maxDimen ? 0 : y - maxDimen;
                mHoldView.setTranslationY(currentY);
            }
        });
    }

    @OnClick({R.id.flea_buy, R.id.flea_sell, R.id.avatar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flea_buy:
                // Buy passes mode 1 and sell passes mode 2 to the same loading screen.
                LaunchFleaTradeLoadingActivity.start(this, starId, 1);
                break;
            case R.id.flea_sell:
                LaunchFleaTradeLoadingActivity.start(this, starId, 2);
                break;
            case R.id.avatar:
                // Opens the exchange screen only for a user who is not a star; for a star user the
                // tap does nothing. This needs UserManager to return a non-null user.
                if (!UserManager.getInstance().getUser().is_star) {
                    PersonalExchangeActivity.start(this, starId);
                }
                break;
        }
    }

    /**
     * Called by the fragment through StarSelectListener; it fills the header with the star's name,
     * avatar and price.
     */
    @Override
    public void onStarSelected(StarModel starModel) {
        mName.setText(starModel.username);
        mAvatar.setImageUrl(starModel.avatar);
        mPrice.setText(getResources().getString(R.string.current_price_value, starModel.price));
    }

    /**
     * Serves pages from the activity's fragments list.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int tab) {
            return fragments.get(tab);
        }

        @Override
        public int getCount() {
            // Fixed at one page, matching the single fragment added in setupViews; any further
            // list entries would not be shown.
            return 1;
        }
    }

}
