/*
 * Shows the user's invite history as a paged list. onCreate hands the RecyclerView, the
 * pull-to-refresh frame and the load-more container to a BaseListPresenter, with this activity as
 * listener, and resetPaging starts the first load. Each page request in onPageChanged fetches
 * PAGE_SIZE rows from UserApi.getInviteHistory with the presenter's token. The answer fills
 * InviteHistoryAdapter, whose holders bind one InviteHistoryModel per row, and its next token goes
 * back to the presenter. The presenter is given no adapter here, so the no-internet check reads
 * the adapter's item count directly.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.DateUtils;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.net.http.response.InviteHistoryResponse;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.model.InviteHistoryModel;
import com.syrator.time.net.http.api.UserApi;


/**
 * The friends the user has invited, 20 a page: each with avatar, name, the day they joined and
 * the reward the invite brought.
 */
public class InviteHistoryActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {
    /**
     * Sent as the row count of every page request, the first and the later ones alike.
     */
    private static final int PAGE_SIZE = 20;

    NHTitleBar mTitle;
    SPtrFrameLayout mLayoutPtr;
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    RecyclerView mRecyclerView;

    /**
     * Holds all loaded rows; both the paging callbacks and the no-internet check read it.
     */
    private InviteHistoryAdapter adapter;
    private BaseListPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_history);
        mTitle = (NHTitleBar) findViewById(R.id.title);
        mLayoutPtr = (SPtrFrameLayout) findViewById(R.id.layout_ptr);
        mLayoutLoadmore = (LoadMoreRecyclerViewContainer) findViewById(R.id.layout_loadmore);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteHistoryAdapter();
        mRecyclerView.setAdapter(adapter);
        mLayoutLoadmore.useDefaultFooter();
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);

        // Whichever callback of the first request runs closes this dialog.
        showLoadingDialog();
        presenter.resetPaging();
    }

    @Override
    protected void onNoNetRetry() {
        super.onNoNetRetry();
        // A retry after a network failure reloads from the first page.
        presenter.resetPaging();
    }

    @Override
    public void onPageChanged(String nextPage) {
        // A new UserApi proxy is created for each page, and nextPage comes from the presenter.
        HttpClient.getInstance().create(UserApi.class).getInviteHistory(nextPage, PAGE_SIZE)
                .enqueue(new ResultCallback<InviteHistoryResponse>() {
                    @Override
                    public void onSuccess(InviteHistoryResponse response) {
                        dismissLoadingDialog();
                        // The dialog is closed first, so it never outlives an answer that is
                        // dropped.
                        if (response == null || response.data == null || isFinishing() || isDestroyed()) {
                            return;
                        }
                        // A later page is appended; the first page (or a refresh) replaces the rows.
                        if (presenter.hasNextPage()) {
                            adapter.addItems(response.data.getList());
                        } else {
                            adapter.setItems(response.data.getList());
                        }
                        // Any successful page clears the no-internet view, even a page with no
                        // rows.
                        hideNoInternet();
                        // The next token is handed back for the following load-more request.
                        presenter.loadPage(response.data.getNext());
                    }

                    @Override
                    public boolean onResult(int code, @Nullable InviteHistoryResponse response, @Nullable Throwable e) {
                        dismissLoadingDialog();
                        // A failure still ends the pending load, with no next token.
                        presenter.loadPage(null);
                        // Only code -1 with no rows shown brings up the no-internet view, so rows
                        // already shown stay after a failed load-more.
                        if (code == -1 && adapter.getItemCount() == 0 && !isFinishing() && !isDestroyed()) {
                            showNoInternet();
                        }
                        return false;
                    }
                });
    }

    /**
     * There is one row kind: createVH ignores viewType and builds an InviteHistoryHolder for each
     * row.
     */
    static class InviteHistoryAdapter extends SimpleRecyclerAdapter<InviteHistoryModel, InviteHistoryHolder> {
        @Override
        protected InviteHistoryHolder createVH(ViewGroup parent, int viewType) {
            return new InviteHistoryHolder(parent);
        }
    }

    /**
     * Finds its four views once, when the row layout is created, and reuses them at each bind.
     */
    static class InviteHistoryHolder extends AbstractViewHolder<InviteHistoryModel> {
        final WebImageView avatar;
        final TextView name;
        final TextView time;
        final TextView reward;

        InviteHistoryHolder(ViewGroup parent) {
            super(parent, R.layout.item_invite_history);
            avatar = (WebImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            reward = (TextView) itemView.findViewById(R.id.reward);
        }

        /**
         * The seconds are multiplied by the long 1000L, so the product is computed as a long. In
         * int math, 3,000,000 seconds would give 3,000,000,000 ms, which is past the int maximum
         * of 2,147,483,647 and would wrap.
         */
        @Override
        public void bindData(InviteHistoryModel model) {
            avatar.setImageUrl(model.avatar);
            name.setText(model.fullname);
            // invite_time is in seconds.
            time.setText(DateUtils.format(model.invite_time * 1000L, "yyyy-MM-dd"));
            reward.setText(model.invite_reward);
        }
    }
}
