/*
 * Shows the user's cover images as cells followed by one extra "add cover" cell. setItems copies
 * the given list and appends an empty CoverItem. convert treats that last element as the add
 * button and highlights the cover whose URL, ignoring any query string, matches the current user's
 * cover. Taps report the item's index in the data list to the listener set through
 * setOnCoverSelectedListener.
 */
package com.syrator.planet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.model.CoverItem;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.time.R;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends BaseRecyclerAdapter<CoverItem> {

    static class ViewHolder {
        @BindView(R.id.image_layout)
        RelativeLayout imageLayout;
        @BindView(R.id.add_cover_layout)
        RelativeLayout addCoverLayout;
        @BindView(R.id.webImageView)
        WebImageView mWebImageView;
        @BindView(R.id.chosen_indicator)
        ImageView mIndicatorView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(CoverItem item, boolean isAddButton) {
            // The user's cover is read on each bind, so a changed cover shows after the next
            // rebind; UserManager must hold a user when cells are bound.
            String userCover = UserManager.getInstance().getUser().cover;
            if (isAddButton) {
                addCoverLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
            } else {
                addCoverLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                mWebImageView.setImageUrl(item.url);
                // Because isSameUrl ignores the query part, two URLs that differ only after "?"
                // both count as the selected cover.
                if (CoverAdapter.isSameUrl(userCover, item.url)) {
                    mIndicatorView.setImageResource(R.drawable.profile_bg_selected);
                } else {
                    mIndicatorView.setImageResource(R.drawable.profile_bg_normal);
                }
            }
        }
    }

    public interface CoverClickListener {
        void onItemClick(int position);
    }

    private CoverClickListener clickListener;

    public CoverAdapter() {
        super(R.layout.profile_image_cell);
    }

    @Override
    public List<CoverItem> getData() {
        return mData;
    }

    @Override
    public void setItems(List<CoverItem> l) {
        // A null list is ignored and the current data stays as it was.
        if (l != null) {
            ArrayList<CoverItem> newL = new ArrayList<>();
            newL.addAll(l);//先加入传入的数据到arraylist中
            // The appended empty item becomes the last element, which convert renders as the
            // add-cover cell.
            newL.add(new CoverItem());//再添加一个addCover
            super.setItems(newL);//调用父类的setItems方法
        }
    }

    public void setOnCoverSelectedListener(CoverClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CoverItem item) {
        CoverAdapter.ViewHolder holder;
        View view = helper.getConvertView();
        // The holder is cached in the view's tag, so the field lookups run once per cell view and
        // are reused when it is rebound.
        if (view.getTag() == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Compares by reference with the last element, so only the appended placeholder object is
        // drawn as the add button.
        holder.bind(item, mData.get(mData.size() - 1) == item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The index is looked up at click time with indexOf, which uses equals; with 3
                    // covers, tapping the add cell reports index 3.
                    int position = mData.indexOf(item);
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    public static boolean isSameUrl(String url1, String url2) {
        boolean result = false;
        // If either URL is null the result stays false.
        if (url1 != null && url2 != null) {
            try {
                int index = url1.indexOf("?");
                // The query is cut only when "?" is past the first character: "a.jpg?w=1" becomes
                // "a.jpg", while "?x" is compared whole.
                String tempUrl1 = (index > 0) ? url1.substring(0, index) : url1;

                int index2 = url2.indexOf("?");
                String tempUrl2 = (index2 > 0) ? url2.substring(0, index2) : url2;
                result = tempUrl1.equals(tempUrl2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
