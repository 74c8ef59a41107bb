/*
 * Loads the online-exchange list page by page into one RecyclerView. onCreate hands the
 * pull-to-refresh frame, the load-more container and the adapter to a BaseListPresenter, with this
 * activity as its listener, and then resets paging. The presenter asks for pages through
 * onPageChanged, which fetches them with ExchangeApi.getOnlineList and hands the server's next
 * token back with loadPage. Each answer either replaces the rows and their section marks or
 * appends to them, and the empty and no-internet views follow the adapter. A main-thread event bus
 * subscription, registered in onCreate and dropped in onDestroy, rebinds the rows after a media
 * item is viewed.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.event.StringHolder;
import com.syrator.time.model.OnlineProductModel;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.OnlineResponse;
import com.syrator.time.ui.adapter.OnlineAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Online exchanges, one row per star with a strip of that star's online items. The first page
 * lists the stars whose time the user already holds (under the server's bought_title), then the
 * recommended ones (under hot_title, without a held count); later pages are appended.
 */
public class InteractMediaActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {

    NHTitleBar mTitle;
    SPtrFrameLayout mLayoutPtr;
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    RecyclerView mRecyclerView;

    /**
     * Holds every row and the two section marks; the presenter is given it too, and its empty
     * check reads it.
     */
    private OnlineAdapter adapter;
    private BaseListPresenter presenter;
    /**
     * Created once in onCreate and reused for every page request.
     */
    private ExchangeApi exchangeApi;

    public static void start(Context context) {
        Intent intent = new Intent(context, InteractMediaActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_media);
        mTitle = (NHTitleBar) findViewById(R.id.title);
        mLayoutPtr = (SPtrFrameLayout) findViewById(R.id.layout_ptr);
        mLayoutLoadmore = (LoadMoreRecyclerViewContainer) findViewById(R.id.layout_loadmore);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mTitle.setTitle(getString(R.string.online_exchange));
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OnlineAdapter();
        mRecyclerView.setAdapter(adapter);
        mLayoutLoadmore.useDefaultFooter();
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);
        presenter.setAdapter(adapter);

        exchangeApi = HttpClient.getInstance().create(ExchangeApi.class);
        EventBusManager.getInstance().register(this);
        // Whichever callback of the first request runs closes this dialog.
        showLoadingDialog();
        presenter.resetPaging();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep this destroyed
        // activity as a subscriber and go on delivering to it.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onNoNetRetry() {
        super.onNoNetRetry();
        // A retry from the no-network view starts again from the first page, not from the page
        // that failed.
        presenter.resetPaging();
    }

    @Override
    public void onPageChanged(String nextPage) {
        // nextPage comes from the presenter and is passed to the server as given.
        exchangeApi.getOnlineList(nextPage).enqueue(new ResultCallback<OnlineResponse>() {
            @Override
            public void onSuccess(OnlineResponse response) {
                dismissLoadingDialog();
                // The dialog is closed before this check, so it never stays up when the answer is
                // dropped for a closing screen.
                if (response == null || response.data == null || isFinishing() || isDestroyed()) {
                    return;
                }
                OnlineResponse.DataEntity data = response.data;
                // Within each page, held stars come before recommended ones; for example, 3 held
                // and 5 recommended give rows 0-2 held and 3-7 recommended.
                List<OnlineProductModel> rows = new ArrayList<>();
                if (data.hasBoughtList()) {
                    rows.addAll(data.bought_list);
                }
                if (data.hot_recommend != null) {
                    rows.addAll(data.hot_recommend);
                }
                // Later pages are appended as they come and leave the section marks as they were.
                if (presenter.hasNextPage()) {
                    adapter.addItems(rows);
                } else {
                    // The section marks are set from the first page: the held stars start at row
                    // 0, the recommended ones right after them.
                    int boughtCount = data.hasBoughtList() ? data.bought_list.size() : 0;
                    // With 3 held and 5 recommended, the highlight is at 0 and the limit at 3.
                    // With none held, the highlight is -1 and the limit 0. With no recommended
                    // ones, the limit is -1.
                    adapter.setHighlightPosition(boughtCount > 0 ? 0 : -1);
                    adapter.setHighlightDesc(data.bought_title);
                    boolean hasHot = data.hot_recommend != null && !data.hot_recommend.isEmpty();
                    adapter.setLimitPosition(hasHot ? boughtCount : -1);
                    adapter.setLimitDesc(data.hot_title);
                    adapter.setData(rows);
                }
                // Checked after the rows are set, so an empty first page shows the empty view and
                // a filled one clears both the empty and the no-internet views.
                if (presenter.isAdapterEmpty()) {
                    showEmptyView(0, 0);
                } else {
                    hideEmptyView();
                    hideNoInternet();
                }
                // The next token from this answer goes back to the presenter for the following
                // load-more request.
                presenter.loadPage(data.next);
            }

            @Override
            public boolean onResult(int code, @Nullable OnlineResponse response, @Nullable Throwable e) {
                dismissLoadingDialog();
                // A failed request still ends the presenter's pending load, with no next token.
                presenter.loadPage(null);
                // The no-internet view appears only for code -1 and only while no rows are shown,
                // so rows already loaded stay visible after a failed load-more.
                if (code == -1 && presenter.isAdapterEmpty() && !isFinishing() && !isDestroyed()) {
                    showNoInternet();
                }
                return false;
            }
        });
    }

    /**
     * A media item was unlocked in the viewer; the strips are rebound so they show it as viewed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaViewed(StringHolder holder) {
        // Every row is rebound, since the event carries no row position.
        adapter.notifyDataSetChanged();
    }
}
