/*
 * Shows a paged grid of media items, either for one product, when a product id arrives by intent
 * extra or URI query, or as an online recommendation list when no id is present. onCreate wires
 * the title bar, a BaseListPresenter, the adapter and the grid, then requests the first page with
 * an empty page id. The presenter calls onPageChanged for later pages, and each reply reaches
 * onSuccess or onResult through pageCallback. onSuccess keeps the latest response, which the share
 * button reads. A six-span grid holds a header at adapter position 0, then two half-width items,
 * then rows of three, and both the spacing decoration and the view holder are keyed to those
 * positions.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.planet.util.ShareHelper;
import com.syrator.time.R;
import com.syrator.time.event.StringHolder;
import com.syrator.time.model.MediaModel;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.MediaListResponse;
import com.syrator.time.ui.activity.ConversationsActivity;
import com.syrator.time.ui.widget.ExchangeOnlineItemView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaListActivity extends BaseActivity implements BaseListPresenter.PageRequestListener{

    /**
     * Hands each page's result to this screen (an Activity cannot itself be the callback: its
     * onStart would clash with the callback's).
     */
    private final ResultCallback<MediaListResponse> pageCallback = new ResultCallback<MediaListResponse>() {
        @Override
        public void onSuccess(MediaListResponse response) {
            MediaListActivity.this.onSuccess(response);
        }

        @Override
        public boolean onResult(int resultCode, @Nullable MediaListResponse result, @Nullable Throwable throwable) {
            return MediaListActivity.this.onResult(resultCode, result, throwable);
        }

        @Override
        public void onStart() {
            onFinish();
        }
    };


    @BindView(R.id.titlebar)
    NHTitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    BaseListPresenter presenter;
    SimpleRecyclerAdapter<MediaModel, MediaViewHolder> adapter;
    private ExchangeApi mediaApi;
    protected String productId;


    /**
     * Puts in the "productid" and "name" extras that onCreate reads when the intent has no data
     * URI; a null or empty product_id opens the recommendation list instead.
     */
    public static void start(Context context,String product_id,String name){
        Intent intent = new Intent(context,MediaListActivity.class);
        intent.putExtra("productid",product_id);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_list);

        // Injection fills productId from the "productid" extra; the branch below then sets it
        // again from the URI or the same extra.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);


        if (getIntent() == null) {
            finish();
            return;
        }
        // A launch by URI takes the product id from a query parameter and leaves productName
        // empty, so the title later comes from the first response's product_name.
        if(getIntent().getData()!=null){
            productId = getIntent().getData().getQueryParameter(getString(R.string.query_key_product_id));
        }else{
            productId = getIntent().getStringExtra("productid");
            productName = getIntent().getStringExtra("name");
        }

        EventBusManager.getInstance().register(this);
        mTitlebar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty productId shows the fixed recommendation title; otherwise the passed name is
        // shown, which onSuccess may replace when it is empty.
        mTitlebar.setTitle(TextUtils.isEmpty(productId)?getString(R.string.moment_online_recommend_title): productName);
        View rightView = LayoutInflater.from(this).inflate(R.layout.item_chat_share,mTitlebar,false);

        rightView.findViewById(R.id.chat_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationsActivity.start(MediaListActivity.this);
            }
        });
        rightView.findViewById(R.id.share_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMedia();
            }
        });
        // onSuccess shows or hides this unread dot from has_unread on every page.
        dotView = rightView.findViewById(R.id.dot);
        mTitlebar.getRightBtnLayout().setVisibility(View.VISIBLE);
        mTitlebar.getRightBtnLayout().addView(rightView);

        mediaApi = HttpClient.getInstance().create(ExchangeApi.class);

        mLayoutLoadmore.useDefaultFooter();
        // The presenter drives pull-to-refresh and load-more on these views and asks for further
        // pages through onPageChanged.
        presenter= new BaseListPresenter(mRecyclerView,mLayoutPtr,mLayoutLoadmore);
        presenter.setListener(this);

        // Six spans let one grid hold both a two-column row (3 spans per item) and three-column
        // rows (2 spans per item).
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6, LinearLayout.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SimpleRecyclerAdapter<MediaModel, MediaViewHolder>(){

            @Override
            protected MediaViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new MediaViewHolder(parent);
            }

        };
        presenter.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setEmptyView(R.layout.item_no_media_emptyview);
        // The empty view stays invisible until onFinish, so it does not show while the first page
        // is still loading.
        adapter.getEmptyView().setVisibility(View.INVISIBLE);


        final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.item_gap);
        // The decoration is given 3 columns, but it recomputes the column count for each item to
        // match the span lookup below.
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(3,
                dimensionPixelSize,
                dimensionPixelSize, false));

        // the first two items take half the width, the rest a third
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return i <= 1 ? 3 : 2;
            }
        });

        showLoadingDialog();
        // An empty page id requests the first page.
        loadData("");

        // initHeader needs the adapter created above; it also sets headerTitle, which onSuccess
        // writes to when a page arrives.
        initHeader();
    }

    @Override
    public void onPageChanged(String lastDataId) {
        loadData(lastDataId);
    }

    /**
     * Does nothing until a page has loaded; the share image, title, description and link come from
     * the latest response.
     */
    private void shareMedia() {
        if(response!=null){
            ShareHelper.createShareDialog(this,response.data.share_image,response.data.share_title,response.data.share_desc,response.data.share_link);
        }
    }

    protected String productName="";

    private TextView headerTitle;
    private View dotView;
    private void initHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_media_list_header, mRecyclerView, false);

        headerTitle = (TextView) headerView.findViewById(R.id.titleView);
        int width = (AppConfig.screenWidth - getResources().getDimensionPixelSize(R.dimen.item_gap)) / 2;
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        View colorView = headerView.findViewById(R.id.colorView);
        // With a product, the header shows a title on a colored block; without one, it becomes a
        // blank, transparent strip only item_gap high that spaces the grid from the title bar.
        if(!TextUtils.isEmpty(productId)){
            headerTitle.setText(R.string.moment_title);
            colorView.setBackgroundColor(getResources().getColor(R.color.color_f4594c));
        }else{
            headerTitle.setText("");
            colorView.setBackgroundColor(0);
            headerView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_gap);
        }
        adapter.addHeaderView(headerView);
    }

    private MediaListResponse response;
    /**
     * The product id picks the endpoint: exchange questions for that product, or online
     * recommendations when it is empty; both reply to pageCallback.
     */
    private void loadData(String nextPage) {
        if (!TextUtils.isEmpty(productId)) {
            mediaApi.getExchangeQuestions(productId, nextPage).enqueue(pageCallback);
        } else {
            mediaApi.getOnlineRecommend(nextPage).enqueue(pageCallback);
        }
    }

    public void onSuccess(MediaListResponse response) {
        // The server's product name fills the title only when no name was passed in.
        if(TextUtils.isEmpty(productName)&& !TextUtils.isEmpty(response.data.product_name)){
            mTitlebar.setTitle(response.data.product_name);
        }

        if(response.data.has_unread ){
            dotView.setVisibility(View.VISIBLE);
        }else{
            dotView.setVisibility(View.GONE);
        }
        // Kept so that shareMedia uses the share data of the most recent page.
        this.response = response;
        headerTitle.setText(response.data.title);
        presenter.appendData(response.data);
        // The response's next value is stored in the presenter as the next page id.
        presenter.setNextPage(response.data.next);
    }
    /**
     * Resets the presenter's next page id to empty for any result it is handed, and returns false
     * to pageCallback, which passes it back unchanged.
     */
    public boolean onResult(int resultCode, @Nullable MediaListResponse result, @Nullable Throwable throwable) {
        presenter.setNextPage("");
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaViewed(StringHolder holder){
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives adapter position 0 no offset, treats the next two items as a two-column row and lays
     * out the rest as three-column rows.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private int verticalSpacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing,int verticalSpacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.verticalSpacing = verticalSpacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

           int position = parent.getChildAdapterPosition(view); // item position
            if(position == 0){
                return;
            }
            // Subtracting one turns the adapter position into the item index after the header; for
            // example, adapter position 3 becomes item 2, the first item of the three-column rows.
            position = position - 1;
            int column ;

            // spanCount is overwritten on each call, so the constructor value never takes effect
            // here; items 2, 3 and 4 map to columns 0, 1 and 2.
            if(position<=1){
                spanCount = 2;
                column = position % spanCount;
            }else{
                spanCount = 3;
                column = (position-2) % spanCount;
            }

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing; // item bottom

            } else {
                // With spacing 12 and 3 columns, left/right come out as 0/8, 4/4 and 8/0, so each
                // column loses 8 px in total and every gap between items is 12; with 2 columns
                // they are 0/6 and 6/0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // The two-column row gets no top offset; item 2 opens the first three-column row
                // but is below spanCount 3, so it is added explicitly, while items 3 and up
                // qualify by index.
                if (position >= spanCount || position == 2) {
                    outRect.top = verticalSpacing; // item top
                }
            }

        }

    }

    /**
     * Makes each cell a square before binding, with its width depending on the row the cell sits
     * in.
     */
    static class MediaViewHolder extends AbstractViewHolder<MediaModel> {

        int itemGap = 9;

        public MediaViewHolder(ViewGroup container) {
            super(container, R.layout.item_media_list);
            // itemGap always takes item_gap's pixel size here, replacing the 9.
            itemGap = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.item_gap);
        }

        @Override
        public void bindData(MediaModel entity) {
            // Positions up to 2 cover the two half-width items after the header; with screenWidth
            // 1080 and itemGap 12, those cells are (1080-12)/2 = 534 px square, and later ones are
            // (1080-24)/3 = 352 px.
            if (getAdapterPosition() <= 2) {
                int width = (AppConfig.screenWidth - itemGap) / 2;
                ViewGroup.LayoutParams params = new GridLayoutManager.LayoutParams(width, width);
                itemView.setLayoutParams(params);
            } else {
                int width = (AppConfig.screenWidth - itemGap*2) / 3;
                ViewGroup.LayoutParams params = new GridLayoutManager.LayoutParams(width, width);
                itemView.setLayoutParams(params);
            }
           ((ExchangeOnlineItemView)itemView).setData(entity);
        }
    }

    /**
     * Hides the loading dialog and makes visible the empty view that onCreate set invisible.
     */
    public void onFinish() {
        dismissLoadingDialog();
        adapter.getEmptyView().setVisibility(View.VISIBLE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed screen gets no more events.
        EventBusManager.getInstance().unregister(this);
    }

}
