/*
 * Base for list adapters built on BaseQuickAdapter that replace their whole data list at once and
 * report its size. Both constructors hand the parent a fresh empty list, so mData exists before
 * any items are set.
 */
package com.syrator.planet.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    protected List<T> items = new ArrayList<T>();

    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<T>());
    }

    public BaseRecyclerAdapter() {
        super(new ArrayList<T>());
    }

    //用传入的列表替换适配器数据
    public void setItems(List<T> l) {
        // Clears and refills the existing list instead of swapping it, so the parent keeps the
        // same list object; a null argument throws at addAll.
        mData.clear();
        mData.addAll(l);
        notifyDataSetChanged();
    }

    public int dataSize() {
        return getData() != null ? getData().size() : 0;
    }

    //跳过头部视图后的位置
    protected int offsetPosition(int realPosition){
        // Example: with one header view, data index 0 maps to adapter position 1.
        return getHeaderLayoutCount() + realPosition;
    }
}
