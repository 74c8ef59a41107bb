package com.syrator.time.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.adapter.BaseRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.net.http.response.ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig;

/**
 * The purchase/exchange rule tips of a product: each cell shows the rule's icon and short
 * description, and is marked selected when the limit is reached. Tapping a cell (through the
 * adapter's item click listener) lets the screen show the rule's rich-text explanation. When the
 * cell layout has no icon (imgIcon) or text (tvDes) view, the adapter adds them to it.
 */
public class RichTxtConfigAdapter extends BaseRecyclerAdapter<PurchaseConfig> {

    public RichTxtConfigAdapter() {
        this(R.layout.item_exchange_config);
    }

    public RichTxtConfigAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseConfig config) {
        View cell = helper.getConvertView();
        WebImageView icon = helper.getView(R.id.imgIcon);
        TextView desc = helper.getView(R.id.tvDes);
        if ((icon == null || desc == null) && cell instanceof ViewGroup) {
            Context context = cell.getContext();
            ViewGroup container = (ViewGroup) cell;
            if (container instanceof LinearLayout) {
                ((LinearLayout) container).setOrientation(LinearLayout.HORIZONTAL);
                ((LinearLayout) container).setGravity(Gravity.CENTER_VERTICAL);
            }
            if (icon == null) {
                icon = new WebImageView(context);
                icon.setId(R.id.imgIcon);
                int size = dp(context, 16);
                container.addView(icon, new LinearLayout.LayoutParams(size, size));
            }
            if (desc == null) {
                desc = new TextView(context);
                desc.setId(R.id.tvDes);
                desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                desc.setPadding(dp(context, 4), 0, 0, 0);
                container.addView(desc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (icon != null) {
            icon.setImageUrl(config.icon_url);
        }
        if (desc != null) {
            desc.setText(config.short_desc);
        }
        cell.setSelected(config.is_reach);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
