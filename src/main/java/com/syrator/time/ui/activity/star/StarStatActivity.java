/*
 * Shows a two-column grid of star statistics fetched from the user API, grouped into sections that
 * each start with a full-width coloured title row. onCreate binds the views, builds the request,
 * and sets up the grid, span lookup and spacing decoration before it enqueues the request behind a
 * loading dialog. The callback forwards a result to onSuccess, which flattens each section into
 * the adapter as its title item followed by its stat items. Holder choice, span size and spacing
 * all hinge on the same TYPE_TITLE check, so they must stay in step.
 */
package com.syrator.time.ui.activity.star;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.model.ItemTyped;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory;
import com.syrator.time.net.http.response.StarStatResponse;

public class StarStatActivity extends BaseActivity {

    /**
     * Hands the request's result to this screen (an Activity cannot itself be the callback: its
     * onStart would clash with the callback's).
     */
    private final ResultCallback<StarStatResponse> statCallback = new ResultCallback<StarStatResponse>() {
        @Override
        public void onSuccess(StarStatResponse data) {
            StarStatActivity.this.onSuccess(data);
        }

        @Override
        public boolean onResult(int code, @Nullable StarStatResponse data, @Nullable Throwable error) {
            return StarStatActivity.this.onResult(code, data, error);
        }

        @Override
        public void onStart() {
            onFinish();
        }
    };

    /**
     * Launches the screen with no extras; everything it shows is fetched in onCreate.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, StarStatActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.titlebar)
    NHTitleBar mTitlebar;
    @BindView(R.id.container)
    RecyclerView mContainer;

    private StatAdapter mAdapter;
    private NihaoCallAdapterFactory.NihaoCall<StarStatResponse> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_stat);
        ButterKnife.bind(this);
        mTitlebar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request is built once and shared: requestStats enqueues it and onDestroy cancels it,
        // so both rely on onCreate having run.
        mRequest = HttpClient.getInstance().create(UserApi.class).getOnlineExchangeStatistics();
        // Two columns; the span lookup's 2 and the decoration's spanCount of 2 assume the same
        // count.
        mContainer.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        mAdapter = new StatAdapter();
        mContainer.setAdapter(mAdapter);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                ItemTyped itemTyped = mAdapter.getItem(position);
                // A section title (TYPE_TITLE) takes both columns; every other type fills one
                // column.
                return itemTyped.getItemType() == StarStatResponse.TYPE_TITLE ? 2 : 1;
            }
        });
        // 15 dp in pixels, e.g. 45 at a density of 3, used both as the gap split between columns
        // and as the spacing at section edges.
        int space = (int) (AppConfig.density * 15);
        mContainer.addItemDecoration(new GridSpacingDecoration(2, space, space, true));
        requestStats();
    }

    protected void requestStats(){
        showLoadingDialog();
        mRequest.enqueue(statCallback);
    }

    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        mRequest.cancel();
        super.onDestroy();
    }

    /**
     * Appends each section as one title item and then all its stat items, the flat order the
     * decoration scans; e.g. sections of 3 and 2 stats give title 0, stats 1 to 3, title 4, stats
     * 5 and 6.
     */
    public void onSuccess(StarStatResponse data) {
        for(StarStatResponse.StatTitleModel stat : data.data){
            mAdapter.addData(stat);
            mAdapter.addData(stat.data);
        }
    }

    public boolean onResult(int code, @Nullable StarStatResponse data, @Nullable Throwable message) {
        return false;
    }

    static class StatAdapter extends SimpleRecyclerAdapter<ItemTyped, AbstractViewHolder<ItemTyped>> {
        @Override
        protected AbstractViewHolder<ItemTyped> createHolder(ViewGroup parent, int viewType) {
            // TYPE_TITLE gets the title layout; any other type gets the stat layout. This must
            // match the rule in the span lookup.
            return viewType == StarStatResponse.TYPE_TITLE? new TitleVH(parent) : new StatVH(parent);
        }

        /**
         * Uses the model's own type as the view type, so createHolder, the span lookup and the
         * decoration all read the same TYPE_TITLE value.
         */
        @Override
        public int getItemViewType(int position) {
            return getItem(position).getItemType();
        }
    }

    static class StatVH extends AbstractViewHolder<ItemTyped>{

        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.value_tv)
        TextView mValueTv;

        public StatVH(ViewGroup group) {
            super(group, R.layout.item_star_stat_content);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(ItemTyped data) {
            // Any non-title item must be a StatModel, or this cast throws ClassCastException.
            StarStatResponse.StatModel stat = (StarStatResponse.StatModel) data;
            mTitleTv.setText(stat.name);
            mValueTv.setText(stat.value);
        }
    }

    static class TitleVH extends AbstractViewHolder<ItemTyped>{

        @BindView(R.id.colorView)
        View mColorView;
        @BindView(R.id.title_tv)
        TextView mTitleTv;

        public TitleVH(ViewGroup group) {
            super(group, R.layout.item_star_stat_title);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(ItemTyped data) {
            StarStatResponse.TitleModel title = (StarStatResponse.TitleModel) data;
            // title.color must be a string Color.parseColor accepts, such as #RRGGBB, or it throws
            // IllegalArgumentException.
            mColorView.setBackgroundColor(Color.parseColor(title.color));
            mTitleTv.setText(title.title);
        }
    }

    /**
     * Spaces the stat cells of each section as a grid of their own, counting columns and rows from
     * the item after the section's title, because full-width title rows would otherwise shift the
     * column parity.
     */
    static class GridSpacingDecoration extends RecyclerView.ItemDecoration{

        private int spanCount;
        /**
         * Horizontal spacing, shared between each cell's left and right offsets according to its
         * column.
         */
        private int spacing;
        /**
         * Vertical spacing applied at a section's top and bottom edges.
         */
        private int edgeSpacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, int edgeSpacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.edgeSpacing = edgeSpacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int type = parent.getAdapter().getItemViewType(position);
            // Title rows keep a zero offset rect.
            if(type == StarStatResponse.TYPE_TITLE)
                return;

            // Walks back to the title that starts this section; if no title is found it stops at
            // 0.
            int firstNewPos = position;
            while(true){
                if(firstNewPos < 0) {
                    firstNewPos = 0;
                    break;
                }
                if(parent.getAdapter().getItemViewType(firstNewPos) == StarStatResponse.TYPE_TITLE){
                    break;
                }
                firstNewPos--;
            }

            // Walks forward to the next section's title; reaching the end sets lastNewPos to 0,
            // which later marks the last section.
            int lastNewPos = position;
            while(true){
                if(lastNewPos >= parent.getAdapter().getItemCount()) {
                    lastNewPos = 0;
                    break;
                }
                if(parent.getAdapter().getItemViewType(lastNewPos) == StarStatResponse.TYPE_TITLE){
                    break;
                }
                lastNewPos++;
            }
            // Turns the adapter position into the index within its section, e.g. a title at 4 and
            // an item at 6 give 6 - (4 + 1) = 1.
            position -= firstNewPos + 1;

            int column = position % spanCount; // item column
            if (includeEdge) {
                // With spacing 45 and two columns, column 0 gets left 45 and right 22, and column
                // 1 gets left 23 and right 45, so the outer edges get 45 and the middle gap is 22
                // + 23 = 45.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the section's first row gets edgeSpacing on top.
                if (position < spanCount) { // top edge
                    outRect.top = edgeSpacing;
                }
                // Adds bottom spacing in the last section, or when more than spanCount items
                // remain before the next title; e.g. with title 0, items 1 to 4 and title 5, items
                // 1 and 2 (4 and 3 away) get it and items 3 and 4 (2 and 1 away) do not.
                if ((lastNewPos - (position + firstNewPos + 1)) > spanCount || lastNewPos == 0) { // bottom edge
                    outRect.bottom = edgeSpacing;
                }

            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

                if (position >= spanCount) {
                    outRect.top = edgeSpacing; // item top

                }
            }
        }

    }

}
