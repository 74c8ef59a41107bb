package com.syrator.time.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.adapter.BaseRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.model.ProductModel;
import com.syrator.time.ui.activity.ProductDetailActivity;

import java.util.List;

/**
 * Products found by a search: avatar, name and short description of each; a tap opens the
 * product's detail page. Rows use the same layout as the recommended stars, without their extras.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<ProductModel> {

    public SearchResultAdapter() {
        super(R.layout.item_offline_recommend);
    }

    /**
     * @param refresh true for a first page, which replaces the rows; later pages are appended
     */
    public void update(List<ProductModel> list, boolean refresh) {
        if (refresh) {
            mData.clear();
        }
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductModel product) {
        View view = helper.getConvertView();
        ((WebImageView) view.findViewById(R.id.avatar)).setImageUrl(product.avatar);
        ((TextView) view.findViewById(R.id.name)).setText(product.name);
        ((TextView) view.findViewById(R.id.desc)).setText(product.short_desc);
        view.findViewById(R.id.have).setVisibility(View.GONE);
        view.findViewById(R.id.exchange_btn).setVisibility(View.GONE);
        view.findViewById(R.id.recommend_des_container).setVisibility(View.GONE);
        view.findViewById(R.id.recyclerView).setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.start(v.getContext(), product.id);
            }
        });
    }
}
