/*
 * Search screen with two layers. Below is a list of recommended labels loaded from SearchApi into
 * RecommendLabelAdapter. Above it, an overlay container appears when the search box is touched and
 * holds a SearchResultFragment driven by the typed keyword. showingNoInternet records whether the
 * no-network view was shown for the first load, so it can be hidden while the overlay is open and
 * shown again when back closes it. Back closes the overlay before leaving the activity, and
 * onNoNetRetry repeats the first load.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.SearchApi;
import com.syrator.time.net.http.response.SearchRecResponse;
import com.syrator.time.ui.adapter.RecommendLabelAdapter;
import com.syrator.time.ui.fragment.SearchResultFragment;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class SearchActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.activity_search)
    DisplayStatusViewLayout mStatusViewLayout;

    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;

    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;

    @BindView(R.id.titlebar)
    NHTitleBar mTitleBar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.searchContainer)
    FrameLayout flContainer;

    /**
     * Set only when a first load fails with code -1 and no labels; reset when a request reports
     * onStart.
     */
    private boolean showingNoInternet;

    private InputMethodManager inputMethodManager;

    private RecommendLabelAdapter adapter;

    private BaseListPresenter presenter;

    /**
     * Created on the first non-empty keyword and reused for later keywords.
     */
    private SearchResultFragment resultFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        mTitleBar.setTitle(getString(R.string.search));
        mTitleBar.showLeftButton();
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new RecommendLabelAdapter();
        mRecyclerView.setAdapter(adapter);

        // The load-more container is initialised before the presenter takes it; the presenter
        // reports page requests back through onPageChanged on this activity.
        mLayoutLoadmore.init();
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        showLoadingDialog();
        // A null page marks the first load, which allows a failure to show the full no-network
        // view.
        onPageChanged(null);
    }

    @Override
    public void onPageChanged(final String page) {

        // page is not sent with the request, so every call fetches the same recommendation list.
        HttpClient.getInstance().create(SearchApi.class)
                .getSearchRecommend()
                .enqueue(new ProgressCallback<SearchRecResponse>() {
                    @Override
                    public void onStart() {
                        // Clears the loading dialog, ends any pull-to-refresh and resets the
                        // no-network flag for this attempt.
                        showingNoInternet = false;
                        dismissLoadingDialog();
                        mLayoutPtr.refreshComplete();
                    }

                    @Override
                    public void onSuccess(SearchRecResponse result) {
                        hideNoInternet();
                        // An empty or missing list returns without touching the adapter, so labels
                        // already shown stay on screen.
                        if (result == null || result.data.list == null || result.data.list.isEmpty())
                            return;
                        adapter.setData(result.data.list);
                        presenter.loadPage("");
                    }

                    @Override
                    public boolean onFailure(int code, @Nullable SearchRecResponse result, @Nullable Throwable throwable) {
                        // For example, a first load failing with code -1 and zero labels shows the
                        // no-network view; the same failure with labels present, or with a
                        // non-empty page, leaves the list visible.
                        if ((code == -1) && TextUtils.isEmpty(page) && adapter.getDataCount()<=0) {
                            showingNoInternet = true;
                            showNoNetView(R.dimen.top_margin_no_internet_search_activity);
                        }
                        return false;
                    }
                });
    }

    @OnTouch(R.id.etSearch)
    public boolean onTouch() {
        // Returns false so the EditText still handles the touch itself; the no-network view is
        // hidden here only once a result fragment exists.
        etSearch.setFocusable(true);
        flContainer.setVisibility(View.VISIBLE);
        if (resultFragment != null && showingNoInternet) {
            hideNoInternet();
        }
        return false;
    }

    @OnTextChanged(value = R.id.etSearch, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextInput(Editable s) {
        String keyword = s.toString();
        if (!TextUtils.isEmpty(keyword)) {
            if (showingNoInternet) {
                hideNoInternet();
            }

            // The container is checked first, so a fragment already attached there is reused
            // rather than added twice.
            if (resultFragment == null) {
                resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.searchContainer);
                if (resultFragment == null) {
                    resultFragment = SearchResultFragment.newInstance(keyword);
                    // commitAllowingStateLoss lets the add run even after state has been saved, at
                    // the cost of that add not being kept in the saved state.
                    getSupportFragmentManager().beginTransaction().add(R.id.searchContainer, resultFragment)
                            .commitAllowingStateLoss();
                }
            } else {
                resultFragment.setKeyword(keyword);
            }
        } else {
            // Empty text clears results but keeps the fragment for the next keyword.
            if (resultFragment != null) {
                resultFragment.clearResults();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, back only closes it; the activity finishes on a later
        // back.
        if (flContainer.getVisibility() == View.VISIBLE) {
            flContainer.setVisibility(View.GONE);
            if (resultFragment != null) {
                resultFragment.resetSearch();
            }
            // Clearing the text fires afterTextInput with an empty string, so clearResults runs
            // right after resetSearch.
            etSearch.setText("");
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }
            // Restores the no-network view that touching or typing hid.
            if (showingNoInternet) {
                showNoNetView(R.dimen.top_margin_no_internet_search_activity);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNoNetRetry() {
        // Repeats the first load: loading dialog, then a null page so a failure can show the
        // no-network view again.
        showLoadingDialog();
        onPageChanged(null);
    }
}
