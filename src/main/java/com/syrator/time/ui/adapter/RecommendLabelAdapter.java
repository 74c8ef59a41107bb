package com.syrator.time.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.response.SearchRecResponse;
import com.syrator.time.ui.activity.ProductDetailActivity;

/**
 * Search recommendations: one row per category, its title over a line of labels, one label per
 * recommended product (its name); a tap on a label opens that product. The rows are built in code.
 */
public class RecommendLabelAdapter extends SimpleRecyclerAdapter<SearchRecResponse.ListEntity, RecommendLabelAdapter.LabelVH> {

    @Override
    protected LabelVH createHolder(ViewGroup parent, int viewType) {
        return new LabelVH(parent.getContext());
    }

    static class LabelVH extends AbstractViewHolder<SearchRecResponse.ListEntity> {
        private final TextView category;
        private final LinearLayout labels;

        LabelVH(Context context) {
            this(context, new LinearLayout(context));
        }

        private LabelVH(Context context, LinearLayout row) {
            super(row);
            int padding = dp(context, 12);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, 0);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            category = new TextView(context);
            category.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(category);

            HorizontalScrollView scroller = new HorizontalScrollView(context);
            scroller.setHorizontalScrollBarEnabled(false);
            labels = new LinearLayout(context);
            labels.setOrientation(LinearLayout.HORIZONTAL);
            labels.setPadding(0, dp(context, 8), 0, dp(context, 4));
            scroller.addView(labels);
            row.addView(scroller);
        }

        @Override
        public void bind(SearchRecResponse.ListEntity entity) {
            category.setText(entity.category);
            labels.removeAllViews();
            if (entity.products == null) {
                return;
            }
            int gap = dp(context, 8);
            int padH = dp(context, 12);
            int padV = dp(context, 6);
            for (final ProductModel product : entity.products) {
                TextView label = new TextView(context);
                label.setText(product.name);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label.setGravity(Gravity.CENTER);
                label.setSingleLine(true);
                label.setPadding(padH, padV, padH, padV);
                label.setBackgroundResource(android.R.drawable.btn_default_small);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailActivity.start(v.getContext(), product.id);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = gap;
                labels.addView(label, lp);
            }
        }

        private static int dp(Context context, float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
