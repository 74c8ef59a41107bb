/*
 * Shows a horizontal carousel of flash-sale entries, with a buy button and a description text
 * below for the entry at the centre. onActivityCreated sets up a centre-zoom layout manager, the
 * adapter, a scroll listener that tracks the centred item and an item click handler. onResume
 * calls loadData each time, which replaces the adapter data, clamps currentPosition into the new
 * list and binds that entry. bindEntity stores selectedEntity and updates the button and text;
 * onClick then reads selectedEntity to decide where the buy button leads. currentPosition and
 * selectedEntity are shared between the scroll, load and click paths.
 */
package com.syrator.time.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.planet.ui.widget.recyclerview.SelectionCallbacks;
import com.syrator.planet.ui.widget.recyclerview.layoutmanager.CarouselLayoutManager;
import com.syrator.planet.ui.widget.recyclerview.layoutmanager.CenterScrollListener;
import com.syrator.planet.ui.widget.recyclerview.layoutmanager.CenterZoomLayoutManager;
import com.syrator.planet.ui.widget.recyclerview.layoutmanager.ItemClickScroller;
import com.syrator.planet.ui.widget.recyclerview.layoutmanager.ZoomTransformer;
import com.syrator.time.R;
import com.syrator.time.util.RichTextParser;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.RecommendApi;
import com.syrator.time.net.http.response.FlashSaleResponse;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.PreSaleActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;
import com.syrator.time.ui.adapter.LimitBuyingAdapter;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class LimitBuyingFragment extends BaseFragment {

    public static Fragment newInstance() {
        return new LimitBuyingFragment();
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.display_status_layout)
    DisplayStatusViewLayout mStatusViewLayout;

    private LimitBuyingAdapter adapter;
    private FlashSaleResponse.FlashSaleEntity selectedEntity;
    /**
     * Index of the centred entry; it starts at 0 and is kept across reloads, then clamped to the
     * new list size.
     */
    private int currentPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_limit_buying, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CenterZoomLayoutManager layoutManager = new CenterZoomLayoutManager(LinearLayoutManager.HORIZONTAL, true);
        layoutManager.setItemTransformer(new ZoomTransformer());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LimitBuyingAdapter();
        mRecyclerView.setAdapter(adapter);
        CenterScrollListener listener = new CenterScrollListener(new SelectionCallbacks.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // The position passed in is replaced by the layout manager's centre item, so the
                // selection always follows the centred entry.
                position = layoutManager.getCenterItemPosition();
                Logger.debug("position: " + position);
                // Out-of-range positions and repeats of the current one are ignored, so bindEntity
                // runs only when the centred entry changes.
                if (position >= adapter.getItemCount() || currentPosition == position) {
                    return;
                }
                currentPosition = position;
                bindEntity(adapter.getItem(position));
            }
        });
        mRecyclerView.addOnScrollListener(listener);

        ItemClickScroller.create(new ItemClickScroller.ItemClickListener() {
            @Override
            public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, @NonNull View view) {
                // The clicked child's layout position picks the entry; one with a click_url opens
                // through the Router, otherwise the product detail page opens.
                int itemPosition = recyclerView.getChildLayoutPosition(view);
                FlashSaleResponse.FlashSaleEntity entity = adapter.getItem(itemPosition);
                if (!TextUtils.isEmpty(entity.click_url)) {
                    openEntityUrl(entity);
                } else {
                    ProductDetailActivity.start(getContext(), entity.product_id);
                }
            }
        }, mRecyclerView, layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // The loading view shows only when the list is empty, so a reload on resume keeps existing
        // entries visible.
        if (adapter.dataSize() <= 0) {
            showLoading();
        }
        HttpClient.getInstance().create(RecommendApi.class).getProductRecommend().enqueue(new ProgressCallback<FlashSaleResponse>() {
            @Override
            public void onSuccess(FlashSaleResponse response) {
                mStatusViewLayout.hideNoNetwork();
                if (response.data != null) {
                    // Each successful load replaces the whole list rather than appending.
                    adapter.setNewData(response.data);
                    if (response.data.isEmpty()) {
                        // With an empty list the button is hidden and the text cleared, since no
                        // entry can be bound.
                        btnBuy.setVisibility(View.INVISIBLE);
                        tvTime.setText("");
                    } else {
                        // Clamps the kept index into the new list; for example, currentPosition 5
                        // with a 3-entry response steps down to 2.
                        while (currentPosition >= response.data.size()) {
                            currentPosition--;
                        }
                        if (currentPosition < 0) {
                            currentPosition = 0;
                        }
                        bindEntity(response.data.get(currentPosition));
                    }
                }
            }

            @Override
            public boolean onResult(int code, FlashSaleResponse response, Throwable e) {
                // The retry view shows only when the status code is -1 and nothing is displayed
                // yet; its action calls loadData again.
                if (code == -1 && adapter.dataSize() <= 0) {
                    mStatusViewLayout.showNoNetworkWithMargin(R.dimen.top_margin_no_internet_search_fragment, new CallbackRelativeLayout.Listener() {
                        @Override
                        public void onAction() {
                            loadData();
                        }
                    });
                }
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                hideProgressDialog();
            }
        });
    }

    private void bindEntity(FlashSaleResponse.FlashSaleEntity entity) {
        // selectedEntity is updated before the isAdded check, so onClick uses the latest entry
        // even when views are not refreshed.
        selectedEntity = entity;
        if (!isAdded()) {
            return;
        }
        // Enabled entries get the red background drawable, others the color_99 colour.
        updateBuyButton(entity.isEnable());

        // The button shows only when the entry has a type name, which also becomes its label.
        if (!TextUtils.isEmpty(entity.type_name)) {
            btnBuy.setText(entity.type_name);
            btnBuy.setVisibility(View.VISIBLE);
        } else {
            btnBuy.setVisibility(View.INVISIBLE);
        }

        // Rich text from type_desc_attr takes priority over the plain type_desc; with neither the
        // text is cleared.
        if (entity.type_desc_attr != null && !entity.type_desc_attr.isEmpty()) {
            tvTime.setText(RichTextParser.buildRichText(entity.type_desc_attr));
        } else if (!TextUtils.isEmpty(entity.type_desc)) {
            tvTime.setText(entity.type_desc);
        } else {
            tvTime.setText("");
        }
    }

    private void updateBuyButton(boolean enable) {
        if (enable) {
            btnBuy.setBackgroundResource(R.drawable.bg_red);
        } else {
            btnBuy.setBackgroundColor(getResources().getColor(R.color.color_99));
        }
    }

    private void openEntityUrl(FlashSaleResponse.FlashSaleEntity entity) {
        Router.openRouteWithTitle(getContext(), entity.click_url, entity.type_name);
    }

    @OnClick(R.id.btnBuy)
    public void onClick() {
        if (selectedEntity != null) {
            // On-sale and presale entries need a logged-in user and otherwise lead to login; the
            // product id comes from the adapter item at currentPosition.
            if (selectedEntity.getType() == ProductModel.SellType.ON_SALE || selectedEntity.getType() == ProductModel.SellType.ON_PRESALE) {
                if (UserManager.getInstance().isLoggedIn()) {
                    PreSaleActivity.startWithProductId(getContext(), selectedEntity.getType(),
                            adapter.getItem(currentPosition).product_id);
                } else {
                    LoginActivity.start(getActivity());
                }
            } else if (selectedEntity.getType() == ProductModel.SellType.BUY_MARKET_NOW) {
                Router.openFleaMarket(getActivity());
            } else {
                // For any other type, the detail page opens only when the entry is not enabled.
                if (!selectedEntity.isEnable()) {
                    ProductDetailActivity.start(getContext(), selectedEntity.product_id);
                }
            }
        }
    }
}
