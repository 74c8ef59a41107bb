/*
 * Drives the exchange center screen: a looping banner pager, four entry tabs and two horizontal
 * recommendation rows, all filled from one exchange-center request. The request is issued on every
 * resume and on pull-to-refresh. Its success handler shows or hides each section and sets the
 * unread dot on the second tab. A count-down timer started in onResume advances the banner, and
 * pausing or touching the pager stops it. The fragment stays on the event bus from attach to
 * detach, longer than its views live, so showTab2Dot checks its view for null.
 */
package com.syrator.time.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.PagerIndicator.CirclePageIndicator;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.ptr.lib.PtrFrameLayout;
import com.eldabex.base.ui.widget.ptr.lib.PtrHandler;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.event.mqtt.MqttMessageHolder;
import com.syrator.time.event.StringHolder;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory;
import com.syrator.time.net.http.response.ExchangeCenterResponse;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.InteractMediaActivity;
import com.syrator.time.ui.activity.auction.AuctionActivity;
import com.syrator.time.ui.activity.exchange.ExchangeGroupListActivity;
import com.syrator.time.ui.activity.exchange.ExchangesOfflineHotActivity;
import com.syrator.time.ui.activity.exchange.MediaListActivity;
import com.syrator.time.ui.activity.exchange.ProductsOffLineActivity;
import com.syrator.time.ui.adapter.ExchangeOfflineAdapter;
import com.syrator.time.ui.adapter.ExchangeOnlineAdapter;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeCenterFragment extends BaseFragment implements PtrHandler {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.pageIndicator)
    CirclePageIndicator mPageIndicator;
    @BindView(R.id.banner_layout)
    RelativeLayout mBannerLayout;
    @BindView(R.id.tab1)
    TextView mTab1;
    @BindView(R.id.tab2)
    TextView mTab2;
    @BindView(R.id.tab3)
    TextView mTab3;
    @BindView(R.id.tab4)
    TextView mTab4;
    @BindView(R.id.offline_title_layout)
    LinearLayout mOfflineTitleLayout;
    @BindView(R.id.offline_recom_recyclerview)
    OverScrollRecyclerView mOfflineOverScrollView;
    @BindView(R.id.online_title_layout)
    LinearLayout mOnlineTitleLayout;
    @BindView(R.id.online_recom_recyclerview)
    OverScrollRecyclerView mOnlineOverScrollView;
    @BindView(R.id.ptr_layout)
    SPtrFrameLayout mPtrLayout;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.offline_title)
    TextView mOfflineTitle;
    @BindView(R.id.offline_seeall)
    TextView mOfflineSeeAll;
    @BindView(R.id.down_title)
    TextView mOnlineTitle;
    @BindView(R.id.online_seeall)
    TextView mOnlineSeeAll;
    @BindView(R.id.tab2_dot)
    ImageView mTab2Dot;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls
     * every bound view field.
     */
    Unbinder unbinder;
    /**
     * Holds the last issued request so onStop can cancel it; each loadData call replaces it.
     */
    private NihaoCallAdapterFactory.NihaoCall<ExchangeCenterResponse> exchangeCall;
    BannerPagerAdapter bannerAdapter;
    ExchangeOfflineAdapter offlineAdapter;
    ExchangeOnlineAdapter onlineAdapter;
    /**
     * The inner RecyclerViews of the two over-scroll wrappers, taken in initViews.
     */
    RecyclerView offlineRecycler;
    RecyclerView onlineRecycler;

    /**
     * Created once per fragment in onCreate, before any view exists, and reused for every load.
     */
    ExchangeApi apiService;

    public static ExchangeCenterFragment newInstance() {
        return new ExchangeCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = HttpClient.getInstance().create(ExchangeApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews reads the bound views, so it runs here, after onCreateView has bound them, and
        // before the timer that uses the banner adapter.
        initViews();
        // Counts down 60000 ms in steps of 4000 ms, so each start gives at most about 15 page
        // advances. onFinish does nothing, so after one minute the banner stops until onResume
        // starts the timer again.
        autoScrollTimer = new CountDownTimer(totalDurationMs,tickIntervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(bannerAdapter != null && mViewPager != null ){
                    // skip the tick that fires right when the timer starts
                    if (bannerAdapter.getCount() > 0 && Math.abs(millisUntilFinished - totalDurationMs) > tickIntervalMs){
                        // The first tick arrives with about 60000 ms left, a difference near 0,
                        // and is skipped. A tick with 52000 ms left gives 8000 and advances. The
                        // modulo wraps: with 3 banners, page 2 goes to page 0.
                        int index = (mViewPager.getCurrentItem() + 1) % bannerAdapter.getCount();
                        if (index < bannerAdapter.getCount()){mViewPager.setCurrentItem(index);}
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a child screen refreshes all sections, and no
        // loading indicator is shown.
        loadData(false);
        // The timer was built in onActivityCreated, which precedes onResume, so it is non-null
        // here. start begins a fresh count after a cancel or finish.
        autoScrollTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause stops the pager from being driven while the fragment is not in
        // front.
        autoScrollTimer.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaViewed(StringHolder stringHolder) {
        // Redraws the online row whenever a StringHolder event is posted; the payload is not read.
        onlineAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttArrive(MqttMessageHolder messageHolder) {
        // Only message type 4 shows the dot, and other types are ignored. The dot is cleared again
        // only when a later load reports no unread items.
        switch (messageHolder.message.type) {
            case 4:
                showTab2Dot(true);
                break;
        }
    }

    private void showTab2Dot(boolean show) {
        // Views are nulled in onDestroyView while the fragment stays registered until onDetach, so
        // a bus event or a late response can find no view.
        if (mTab2Dot == null) {
            return;
        }
        if (show) {
            mTab2Dot.setVisibility(View.VISIBLE);
        } else {
            mTab2Dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration spans attach to detach, which outlives the view, so subscribers may run
        // with views unbound.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound view fields, so anything that may run after this must check them.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a load still in flight when the fragment stops; the next resume issues a new
        // one.
        if (exchangeCall != null) exchangeCall.cancel();
    }

    private void initViews() {
        // The wrappers hold the real RecyclerViews. The load result toggles both the wrapper and
        // the inner list.
        offlineRecycler = mOfflineOverScrollView.getRecyclerView();
        onlineRecycler = mOnlineOverScrollView.getRecyclerView();

        mPtrLayout.setPtrHandler(this);

        // Starts with no banners, so the count is 0 and the timer's guard keeps it from paging
        // until a load supplies some.
        bannerAdapter = new BannerPagerAdapter(null);
        mViewPager.setAdapter(bannerAdapter);
        mPageIndicator.setViewPager(mViewPager, 0);

        offlineAdapter = new ExchangeOfflineAdapter(true);
        onlineAdapter = new ExchangeOnlineAdapter();

        LinearLayoutManager offlineManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        offlineRecycler.setLayoutManager(offlineManager);
        offlineRecycler.setAdapter(offlineAdapter);

        LinearLayoutManager onlineManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        onlineRecycler.setLayoutManager(onlineManager);
        onlineRecycler.setAdapter(onlineAdapter);

        // Any touch on the pager cancels auto-scroll for the rest of this resume. Returning false
        // lets the pager still handle the swipe.
        mViewPager.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoScrollTimer.cancel();
                return false;
            }
        });

        mOfflineSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangesOfflineHotActivity.start(getActivity());
            }
        });

        mOnlineSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaListActivity.start(getActivity(), null, null);
            }
        });

        // Each of the four tabs opens its screen only for a logged-in user and sends anyone else
        // to the login screen instead.
        mTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    ProductsOffLineActivity.launch(getActivity());
                } else {
                    LoginActivity.start(getContext());
                }
            }
        });

        mTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    InteractMediaActivity.start(getActivity());
                } else {
                    LoginActivity.start(getContext());
                }
            }
        });

        mTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    AuctionActivity.start(getActivity());
                } else {
                    LoginActivity.start(getContext());
                }
            }
        });

        mTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    ExchangeGroupListActivity.start(getContext());
                } else {
                    LoginActivity.start(getContext());
                }
            }
        });

        // Over-scrolling past the end of a row opens the same full list as its see-all link. The
        // load result decides whether over-scroll is enabled.
        mOfflineOverScrollView.setOverScrollListener(new OverScrollRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ExchangesOfflineHotActivity.start(getActivity());
            }
        });

        mOnlineOverScrollView.setOverScrollListener(new OverScrollRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MediaListActivity.start(getActivity(), null, null);
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is true while content remains above, so pull-to-refresh is
        // allowed only when the scroll view is at its top.
        return !mScrollView.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh reuses the normal load; refreshComplete in onSuccess or onResult closes the pull
        // header.
        loadData(false);
    }

    private void loadData(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        // Each call makes a fresh request object and stores it so onStop can cancel it.
        exchangeCall = apiService.getExchangeCenter();
        exchangeCall.enqueue(new ResultCallback<ExchangeCenterResponse>() {
            @Override
            public void onSuccess(ExchangeCenterResponse response) {
                // A response can arrive after the fragment has left its activity or its views are
                // gone; in that case it is dropped.
                if (isDetached() || mBannerLayout == null) {
                    return;
                }

                //Banner
                if (response.data.banner != null && response.data.banner.size() > 0) {
                    bannerAdapter.setBanners(response.data.banner);
                    mBannerLayout.setVisibility(View.VISIBLE);
                } else {
                    mBannerLayout.setVisibility(View.GONE);
                }

                //线上线下
                offlineAdapter.setData(response.data.offline_recommend);
                onlineAdapter.setData(response.data.online_recommend);

                // The server's unread flag sets the dot either way, so it also clears a dot set
                // earlier by an MQTT message.
                showTab2Dot(response.data.has_unread);

                // offline_more and online_more enable over-scroll for each row, and with it the
                // jump to the full list.
                mOfflineOverScrollView.setOverScrollEnabled(response.data.offline_more);
                mOnlineOverScrollView.setOverScrollEnabled(response.data.online_more);

                // Hiding a section hides the wrapper, the inner list and the title row together.
                // The title text is updated only when the section is shown.
                if (response.data.hasOffline()) {
                    mOfflineOverScrollView.setVisibility(View.VISIBLE);
                    offlineRecycler.setVisibility(View.VISIBLE);
                    mOfflineTitleLayout.setVisibility(View.VISIBLE);
                    mOfflineTitle.setText(response.data.offline_title);
                } else {
                    mOfflineOverScrollView.setVisibility(View.GONE);
                    offlineRecycler.setVisibility(View.GONE);
                    mOfflineTitleLayout.setVisibility(View.GONE);
                }

                if (response.data.hasOnline()) {
                    mOnlineOverScrollView.setVisibility(View.VISIBLE);
                    onlineRecycler.setVisibility(View.VISIBLE);
                    mOnlineTitleLayout.setVisibility(View.VISIBLE);
                    mOnlineTitle.setText(response.data.online_title);
                } else {
                    mOnlineOverScrollView.setVisibility(View.GONE);
                    onlineRecycler.setVisibility(View.GONE);
                    mOnlineTitleLayout.setVisibility(View.GONE);
                }

                // Ends the pull animation; onResult below also ends it after checking the layout
                // is still bound.
                mPtrLayout.refreshComplete();
            }

            @Override
            public boolean onResult(int statusCode, @Nullable ExchangeCenterResponse response, @Nullable Throwable error) {
                // Receives the status code and possibly an error. The null check covers a result
                // arriving after the views were unbound.
                if (mPtrLayout != null) {
                    mPtrLayout.refreshComplete();
                }

                return false;
            }

            @Override
            public void onStart() {
                // Hides any progress dialog as the request starts.
                hideProgressDialog();
            }
        });
    }

    /**
     * Pager adapter over a replaceable banner list. Each page is an inflated image view that opens
     * the banner's route when tapped.
     */
    static class BannerPagerAdapter extends PagerAdapter {

        private ArrayList<ExchangeCenterResponse.BannerEntity> banners;

        public BannerPagerAdapter(ArrayList<ExchangeCenterResponse.BannerEntity> banners) {
            this.banners = banners;
        }

        public void setBanners(ArrayList<ExchangeCenterResponse.BannerEntity> banners) {
            this.banners = banners;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which is what the auto-scroll guard tests.
            return banners == null ? 0 : banners.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a new
            // banner list replaces the old views instead of reusing them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned by instantiateItem, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            WebImageView imageView = (WebImageView) LayoutInflater.from(container.getContext()).inflate(R.layout
                    .item_exchange_center_banner, container, false);
            // position is below getCount, so banners is non-null whenever a page is built.
            final ExchangeCenterResponse.BannerEntity banner = banners.get(position);
            imageView.setImageUrl(banner.cover);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing uses the container's context, captured when the page was built.
                    Router.openRoute(container.getContext(), banner.click_url);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view added in instantiateItem, so removing it undoes that add.
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
            }
        }
    }

    /**
     * Built in onActivityCreated. It is started on resume, and cancelled on pause and on any pager
     * touch.
     */
    private CountDownTimer autoScrollTimer;
    /**
     * 4000 ms between pages over a 60000 ms run.
     */
    private final int tickIntervalMs = 4000;
    private final int totalDurationMs = 60000;
}
