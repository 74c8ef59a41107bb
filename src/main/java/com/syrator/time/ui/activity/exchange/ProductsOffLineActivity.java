/*
 * Shows a paged list of bought items followed by recommended items, fetched through ExchangeApi.
 * onCreate binds the views, builds the adapter and a BaseListPresenter over the RecyclerView, the
 * pull-to-refresh frame and the load-more container, then starts paging with resetPaging. The
 * presenter requests pages through onPageChanged, because this class is its PageRequestListener.
 * Each response sets the adapter's tips, either replaces or appends items depending on
 * presenter.hasNextPage(), sets the adapter's top and bottom positions, and hands the next page
 * token back through loadPage. A header view is in the list only while a first page has no bought
 * items.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.OffRecommResponse;
import com.syrator.time.ui.adapter.OfflineAdapter;

public class ProductsOffLineActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.title)
    public NHTitleBar mTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_ptr)
    public SPtrFrameLayout mLayoutPtr;
    @BindView(R.id.layout_loadmore)
    public LoadMoreRecyclerViewContainer mContainer;

    /**
     * Shared by initViews and the response callbacks; the response handler sets its top and bottom
     * positions, and onResult reads the top position.
     */
    private OfflineAdapter adapter;

    /**
     * Starts the screen with no extras; all of its content comes from the network request.
     */
    public static void launch(Context context) {
        Intent starter = new Intent(context, ProductsOffLineActivity.class);
        context.startActivity(starter);
    }

    private ExchangeApi offRecommService;
    /**
     * Its hasNextPage() decides whether a response replaces the list or is appended to it.
     */
    private BaseListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_recommend);

        ButterKnife.bind(this);
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initViews must run before paging starts, because presenter is assigned there and used by
        // resetPaging on the next lines.
        initViews();

        // Must exist before any onPageChanged call, which uses it directly.
        offRecommService = HttpClient.getInstance().create(ExchangeApi.class);
        // The dialog is dismissed in the request callback's onStart.
        showLoadingDialog();
        presenter.resetPaging();
    }

    /**
     * Inflated once against mRecyclerView with attachToRoot false, so it gets the list's layout
     * params but has no parent until addHeaderView attaches it; getParent() is then the test for
     * whether it is showing.
     */
    private ViewGroup headerView;
    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OfflineAdapter() ;
        mRecyclerView.setAdapter(adapter);
        mContainer.initLoadMore();
        // The presenter is built over the three bound views, so ButterKnife.bind must have run
        // before initViews.
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mContainer);
        presenter.setListener(this);

        //如果在购买列表的数量为空，则显示该项
        headerView = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.item_offline_buy_header, mRecyclerView, false);

    }

    /**
     * Adds headerView only while the bottom position is 0 and a refresh hasn't found it in place. It
     * is called only for a first page that has no bought items.
     */
    private void addHeaderIfEmpty() {
        // Checking getParent() keeps the same header from being added twice when first pages load
        // repeatedly.
        if (adapter.getBottomPosition() == 0 && headerView.getParent() == null) {
            adapter.addHeaderView(headerView);
        }
    }

    @Override
    protected void onNoNetRetry() {
        super.onNoNetRetry();
        // Requests the first page again with an empty token, which the success handler treats as a
        // first page when no bought items come back.
        onPageChanged("");
    }

    @Override
    public void onPageChanged(String nextPage) {
        offRecommService.getOfflineExchangeList(nextPage)
                .enqueue(new ProgressCallback<OffRecommResponse>() {
                    @Override
                    public void onSuccess(OffRecommResponse response) {
                        // A missing body or data leaves the list as it is, and loadPage is not
                        // called for it.
                        if (response == null || response.data == null) {
                            return;
                        }
                        // The response can arrive after the screen is closed; the adapter is left
                        // alone in that case.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        adapter.setTopTip(response.data.bought_title);
                        adapter.setBottomTip(response.data.hot_title);

                        // clear previous data first if not pulling to loadmore
                        if (!presenter.hasNextPage()) {
                            adapter.getData().clear();
                        }

                        /*购买列表不为空*/
                        if (response.data.hasBoughtList()) {
                            // onResult shows the no-network view only while this top position is
                            // 0.
                            adapter.setTopPosition(0);

                            // A following page is appended to the current rows; a first page
                            // replaces them.
                            if (presenter.hasNextPage()) {
                                adapter.addData(response.data.bought_list);
                            } else {
                                adapter.setNewData(response.data.bought_list);
                            }
                            // a refresh may find the empty-list header still in place
                            if (headerView.getParent() != null) {
                                adapter.removeHeaderView(headerView);
                            }
                        } else if (TextUtils.isEmpty(nextPage)) {
                            adapter.setBottomPosition(0);
                            addHeaderIfEmpty();
                        }

                        if (!presenter.hasNextPage()) {
                            // Read after the bought items are in and before the recommendations
                            // are added, so the bottom position is the row count at that point,
                            // not the final count.
                            adapter.setBottomPosition(adapter.getDataCount());
                        }

                        /*推荐列表不为空*/
                        if (response.data.hasRecomList()) {
                            // When bought items are in the list, recommendations go after them;
                            // otherwise they replace the list's data.
                            if (response.data.hasBoughtList()) {
                                adapter.addData(response.data.hot_recommend);
                            } else {
                                adapter.setNewData(response.data.hot_recommend);
                            }
                        }

                        /*加载更多的action*/
                        presenter.loadPage(response.data.next);

                    }

                    @Override
                    public boolean onResult(int code, @Nullable OffRecommResponse result, @Nullable Throwable error) {
                        // Code -1 shows the no-network view only while the top position is 0 and
                        // the screen is still alive.
                        if (code == -1) {
                            if (adapter.getTopPosition() == 0 && !isFinishing() && !isDestroyed()) {
                                showNoInternet();
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog shown in onCreate closes as soon as the request starts, not
                        // when it ends.
                        dismissLoadingDialog();
                        presenter.loadFirstPage();
                    }
                });
    }
}
