/*
 * Reuses PreFragment's list, paging and shared response callback to show purchase records. It
 * swaps the sell type given to the adapter, the empty-state text, the label in tvCount, and the
 * endpoint each page is fetched from.
 */
package com.syrator.time.ui.fragment.traderecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.eldabex.base.http.client.HttpClient;
import com.syrator.time.R;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.UserApi;

public class BuyFragment extends PreFragment {

    @BindView(R.id.tvCount)
    TextView mTvCount;

    public static BuyFragment newInstance() {
        return new BuyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected ProductModel.SellType getSellType() {
        return ProductModel.SellType.ON_SALE;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvCount.setText( R.string.trade_count);
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.empty_purchase_record;
    }

    @Override
    public void onPageChanged(String key) {
        // Stored before the request because the shared callback reads keyword to decide between
        // replacing and appending items.
        keyword = key;
        HttpClient.getInstance().create(UserApi.class).getBuyRecord(keyword).enqueue(callback);
    }
}
