/*
 * Lists product search results for a keyword, paging through BaseListPresenter the same way as the
 * purchased list. The keyword comes from the arguments in onActivityCreated and can later be
 * replaced with setKeyword, which reloads, or cleared with resetSearch. While the keyword is empty
 * or null, no request is made and only the pull-to-refresh state is ended. An empty first page
 * shows the empty view, and a -1 error on the first page shows a no-network view with a retry
 * action.
 */
package com.syrator.time.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.SearchApi;
import com.syrator.time.net.http.response.SearchResponse;
import com.syrator.time.ui.adapter.SearchResultAdapter;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

import java.util.List;

public class SearchResultFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.display_status_layout)
    DisplayStatusViewLayout mStatusViewLayout;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    private BaseListPresenter searchPresenter;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Read again by each callback when the response arrives, so changes made while a request is
     * pending affect how that response is handled.
     */
    private String keyword;


    /**
     * Storing the keyword in the arguments bundle lets it be read back when the fragment is
     * recreated.
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        searchResultAdapter = new SearchResultAdapter();
        mRecyclerView.setAdapter(searchResultAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutLoadmore.setupLoadMore();
        searchPresenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        searchPresenter.setListener(this);
        // Requires that the fragment was made through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        keyword = getArguments().getString("keyword");
        onPageChanged(null);
    }


    @Override
    public void onPageChanged(final String page) {
        // Empty covers null, so a fragment made with a null keyword never issues a request.
        if (!TextUtils.isEmpty(keyword)) {
            HttpClient.getInstance().create(SearchApi.class).searchProducts(page, keyword).enqueue(new ProgressCallback<SearchResponse>() {
                @Override
                public void onSuccess(SearchResponse searchResponse) {
                    // A response with null data is treated as an empty list whose next token is an
                    // empty string.
                    List<ProductModel> list = null;
                    String next = "";
                    if (searchResponse.data != null) {
                        list = searchResponse.data.list;
                        next = searchResponse.data.next;
                    }
                    // An empty first page clears the adapter and shows the empty view; an empty
                    // later page keeps the results already shown.
                    if (list == null || list.isEmpty()) {
                        // Only a first-page request clears the list; an empty later page leaves
                        // the shown results and the empty view as they are.
                        if (TextUtils.isEmpty(page)) {
                            searchResultAdapter.clearData();
                            mStatusViewLayout.showEmptyViewWithMargin(R.drawable.empty_view_search, R.string.empty_search_result, R.dimen.empty_view_top_margin_search_fragment);
                        }
                    } else {
                        searchResultAdapter.update(list, TextUtils.isEmpty(page));
                        mStatusViewLayout.hideEmptyView();
                    }
                    // The presenter is told the next token even for empty pages, for example an
                    // empty string when data is null.
                    searchPresenter.loadPage(next);
                }

                @Override
                public boolean onResult(int errorCode, SearchResponse searchResponse, Throwable error) {
                    // The keyword is checked again because resetSearch may have cleared it while
                    // this request was pending; no retry view is shown then.
                    if (errorCode == -1 && TextUtils.isEmpty(page) && !TextUtils.isEmpty(keyword)) {
                        mStatusViewLayout.showNoNetworkWithMargin(R.dimen.top_margin_no_internet_search_fragment, new CallbackRelativeLayout.Listener() {
                            @Override
                            public void onAction() {
                                showLoading();
                                // The retry starts again from the first page with the same
                                // keyword.
                                onPageChanged(null);
                            }
                        });
                    }
                    return false;
                }

                @Override
                public void onStart() {
                    hideProgressDialog();
                    mLayoutPtr.refreshComplete();
                }
            });
        }else{
            // With no request to finish it, the pull-to-refresh state has to be ended here.
            mLayoutPtr.refreshComplete();
        }
    }

    /**
     * Needs the views, adapter and presenter set up in onActivityCreated; passing an empty keyword
     * only ends refresh.
     */
    public void setKeyword(String searchResult) {
        this.keyword = searchResult;
        onPageChanged(null);
    }

    /**
     * Keeps the keyword, so a later page request still searches for it.
     */
    public void clearResults() {
        searchResultAdapter.clearData();
        mStatusViewLayout.hideEmptyView();

    }

    /**
     * Leaves the empty view untouched and only hides the no-network view; with the keyword blank,
     * later page requests do nothing.
     */
    public void resetSearch(){
        searchResultAdapter.clearData();
        keyword = "";
        mStatusViewLayout.hideNoNetwork();
    }
}
