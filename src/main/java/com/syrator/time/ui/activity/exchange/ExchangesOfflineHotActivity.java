/*
 * Reuses the offline exchange list screen to show paged recommended offline exchanges, with its
 * own title, adapter and item holder. super.onCreate does the full parent setup and, through the
 * overridden onPageChanged, already sends the first recommend request before this onCreate swaps
 * in the hot adapter. Each response either replaces or extends the list depending on the cursor,
 * and the callback passes its next cursor to the parent's presenter. The latest call is kept so
 * onDestroy can cancel it.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory;
import com.syrator.time.net.http.response.ExchangeOfflineReommResponse;

public class ExchangesOfflineHotActivity extends ExchangesOffLineActivity {

    /**
     * These shadow the parent's fields of the same ids; the parent's code keeps using its own
     * copies, which are bound to the same views.
     */
    @BindView(R.id.title)
    public NHTitleBar mTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Each request overwrites this field, so onDestroy can cancel only the latest one.
     */
    private NihaoCallAdapterFactory.NihaoCall<ExchangeOfflineReommResponse> recommendCall;

    /**
     * No product id is put in the intent, so the inherited productId stays null; the recommend
     * request here does not use it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangesOfflineHotActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setTitle(R.string.buy_recommend);
        // Replaces the parent's adapter so rows use HotItemHolder; its casts throw if any other
        // holder or data type reaches it.
        adapter = new SimpleRecyclerAdapter() {
            @Override
            protected void convert(AbstractViewHolder holder, Object o) {
                bindItem((HotItemHolder) holder, (ExchangeModel) o);
            }

            @Override
            protected void convert(BaseViewHolder holder, Object o) {
                bindItem((HotItemHolder) holder, (ExchangeModel) o);
            }

            @Override
            protected AbstractViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }

            protected HotItemHolder createItemHolder(ViewGroup parent, int viewType) {
                return new HotItemHolder(parent);
            }

            protected void bindItem(HotItemHolder itemHolder, ExchangeModel exchangeModel) {
                super.convert(itemHolder, exchangeModel);
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    class HotItemHolder extends OfflineItemHolder {
        public HotItemHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindData(ExchangeModel data) {
            // Uses the parent row's layout and widget, but fills the widget through bindData with
            // true instead of setData.
            itemWidget.bindData(data, true);
        }
    }

    @Override
    public void onPageChanged(final String cursor) {
        recommendCall = HttpClient.getInstance().create(ExchangeApi.class).getOfflineRecommend(cursor);
        recommendCall.enqueue(new ProgressCallback<ExchangeOfflineReommResponse>() {
            // Cursor for the following page, kept per request and null until onSuccess stores the
            // response's value.
            private String next;

            @Override
            public void onSuccess(ExchangeOfflineReommResponse response) {
                // A missing response, data or list adds nothing and leaves the list as it was. The
                // first page replaces the list, a later one is appended.
                if (response != null
                        && response.data != null
                        && response.data.list != null) {
                    // A null cursor also counts as the first page, since TextUtils.isEmpty is true
                    // for both null and "".
                    if (TextUtils.isEmpty(cursor)) {
                        adapter.setData(response.data.list);
                    } else {
                        adapter.addData(response.data.list);
                    }
                    next = response.data.next;
                }
            }

            @Override
            public boolean onResult(int resultCode, @Nullable ExchangeOfflineReommResponse response, @Nullable Throwable t) {
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                // Passes whatever next holds when onStart runs: the stored cursor if onSuccess has
                // already run for this call, otherwise null.
                presenter.loadPage(next);
                mLayoutPtr.refreshComplete();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recommendCall != null) {
            recommendCall.cancel();
        }
    }
}
