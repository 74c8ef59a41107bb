/*
 * Plays a feed of media pages in a full-screen ViewPager and fetches the feed one batch at a time
 * using a continuation token. Each batch appends lists of MediaModel to the adapter, and each
 * pager position gets its own MediaPlayerFragment. That fragment is kept in the fragments map
 * while it exists, so scroll events can start or stop it. Scrolling onto the last loaded page
 * requests the next batch. The fragments call back through PlaybackListener to move forward or
 * back, read the current index, or unlock vip items.
 */
package com.syrator.time.ui.activity.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.ViewType;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.OnlineAlbumsResponse;
import com.syrator.time.ui.fragment.play.MediaPlayerFragment;
import com.syrator.time.ui.widget.RotateVideoToNextTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频列表播放模块
 */

public class MediaListPlayerActivity extends BaseActivity implements
        MediaPlayerFragment.PlaybackListener {

    private String userId;
    private String productId;
    private String nextToken;
    /**
     * Token of the last batch requested. It is compared with nextToken so that repeated scroll
     * callbacks on the last page do not send the same request twice. It is cleared in onResult so
     * the same token can be asked for again.
     */
    private String requestedToken;

    /**
     * Live fragments keyed by pager position, added in getItem and removed in destroyItem, so
     * getFragment gives null for a position with no entry.
     */
    private Map<Integer, MediaPlayerFragment> fragments;
    private MediaPagerAdapter pagerAdapter;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public static void start(Context context, String productId, String userId) {
        Intent intent = new Intent(context, MediaListPlayerActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_player);
        ButterKnife.bind(this);

        fragments = new HashMap<>();

        productId = getIntent().getStringExtra("productId");
        userId = getIntent().getStringExtra("userId");

        mViewPager.setPageTransformer(true, new RotateVideoToNextTransformer());

        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Before the first batch arrives there are no fragments, so scroll events are
                // ignored.
                if (!fragments.isEmpty()) {
                    Logger.debug("onPageScrolled: position =%d, positionOffset =%f, positionOffsetPixels =%d", position, positionOffset, positionOffsetPixels);

                    // positionOffsetPixels is 0 only once the pager has settled, so that page is
                    // asked to play. While a drag is under way, both the page at position and the
                    // current item are stopped.
                    if (positionOffsetPixels == 0) {
                        pagerAdapter.getFragment(position).onTryPlay();
                    } else {
                        pagerAdapter.getFragment(position).onStopPlay();
                        pagerAdapter.getFragment(mViewPager.getCurrentItem()).onStopPlay();
                    }

                    // With 3 pages loaded, position 2 sends a request when nextToken is a real
                    // token different from requestedToken. Later callbacks at position 2 are
                    // skipped because the two tokens then match.
                    if (position == pagerAdapter.getCount() - 1) {
                        if (hasNextPage(nextToken) && !TextUtils.equals(nextToken, requestedToken)) {
                            requestedToken = nextToken;
                            loadPage(nextToken);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                Logger.info("onPageSelected: position = " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadPage(nextToken);
    }

    /**
     * The parameter shadows the field. The loading dialog is shown only for the first batch, when
     * the token is empty, so later prefetches load silently.
     */
    private void loadPage(String nextToken) {
        if (TextUtils.isEmpty(nextToken)) {
            showLoadingDialog();
        }
        HttpClient.getInstance().create(ExchangeApi.class)
                .getOnlineAlbums(nextToken, productId, userId)
                .enqueue(new ResultCallback<OnlineAlbumsResponse>() {
                    @Override
                    public void onSuccess(OnlineAlbumsResponse response) {
                        if (response != null && response.data != null) {

                            MediaListPlayerActivity.this.nextToken = response.data.next;

                            if (response.data.list != null) {

                                pagerAdapter.addPages(response.data.list);
                            }
                        }
                    }

                    @Override
                    public boolean onResult(int code, @Nullable OnlineAlbumsResponse response, @Nullable Throwable e) {
                        // a failed page may be asked for again
                        requestedToken = null;
                        return false;
                    }

                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onPlaylistFinished() {
        // With 3 pages and current item 2, newIndex is 3, which is not below 3, so the activity
        // finishes instead of moving.
        int newIndex = mViewPager.getCurrentItem() + 1;
        if (newIndex < pagerAdapter.getCount()) {
            mViewPager.setCurrentItem(newIndex);
        } else {
            finish();
        }
    }

    @Override
    public void onPreviousRequested() {
        int newIndex = mViewPager.getCurrentItem() - 1;
        if (newIndex >= 0) {
            mViewPager.setCurrentItem(newIndex);
        }
    }

    @Override
    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onVipUnlocked() {
        // Clears is_lock on every vip item in all loaded pages by changing the adapter's
        // MediaModel objects in place.
        for (ArrayList<MediaModel> datas : pagerAdapter.getPages()) {
            for (MediaModel model : datas) {

                if (model.view_type == ViewType.vip && model.is_lock) {
                    model.is_lock = false;
                }
            }
        }
    }

    private boolean hasNextPage(String nextToken) {
        // An empty token or "0" means the server has no further batch.
        return !TextUtils.isEmpty(nextToken) && !TextUtils.equals(nextToken, "0");
    }

    private class MediaPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<ArrayList<MediaModel>> pages = new ArrayList<>();

        public MediaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Logger.verbose("getItem() position: " + position);
            MediaPlayerFragment fragment = MediaPlayerFragment.newInstance(position, pages.get(position));
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Logger.verbose("destroyItem() position: " + position);

            // Removing the entry means getFragment returns null for pages the pager has dropped.
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        public void addPages(ArrayList<ArrayList<MediaModel>> pagerModels) {
            pages.addAll(pagerModels);
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's own list, not a copy.
         */
        public ArrayList<ArrayList<MediaModel>> getPages() {
            return pages;
        }

        public MediaPlayerFragment getFragment(int position) {
            return fragments.get(position);
        }


    }
}
