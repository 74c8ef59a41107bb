package com.eldabex.base.ui.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter whose rows are {@link AbstractViewHolder}s: the subclass builds a holder for a
 * view type and the adapter hands each item to {@link AbstractViewHolder#bind(Object)}.
 * <p>
 * The items live in one list, reachable as mData, items or dataList (the same list object).
 * <p>
 * Holder factory: the adapter asks {@link #createHolder}. A subclass overrides that one or one of
 * the other factory names (onCreateItemViewHolder, createItemViewHolder, onCreateItemHolder,
 * createItemHolder, onCreateHolder, createVH); each hands the request on to the next one when it
 * is not overridden. Row binding goes the same way: convert, onBindItem, onBindItemHolder,
 * bindHolder, then the holder's bind. The view type of a row comes from getViewType or getItemType
 * (0 unless overridden).
 */
public abstract class SimpleRecyclerAdapter<T, VH extends AbstractViewHolder<T>> extends BaseQuickAdapter<T, VH> {

    /**
     * The items shown; the same list as mData.
     */
    protected List<T> items;
    /**
     * The items shown; the same list as mData.
     */
    protected List<T> dataList;
    /**
     * The context of the list, known once the first row is created (or set by the subclass).
     */
    protected Context context;

    public SimpleRecyclerAdapter() {
        super(new ArrayList<T>());
        syncLists();
    }

    private void syncLists() {
        items = mData;
        dataList = mData;
    }

    // ---- holders ----

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return createHolder(parent, viewType);
    }

    /**
     * Builds the holder of a data row of this view type.
     */
    protected VH createHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    protected VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected VH createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    protected VH onCreateItemHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    protected VH createItemHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    protected VH onCreateHolder(ViewGroup parent, int viewType) {
        return createVH(parent, viewType);
    }

    protected VH createVH(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " builds no holder for view type " + viewType);
    }

    /**
     * The holder of a header, footer or empty view: it shows no item.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected VH createBaseViewHolder(View view) {
        return (VH) new AbstractViewHolder<T>(view) {
        };
    }

    // ---- binding ----

    @Override
    protected void convert(VH holder, T item) {
        onBindItem(holder, item);
    }

    protected void onBindItem(VH holder, T item) {
        onBindItemHolder(holder, item);
    }

    protected void onBindItemHolder(VH holder, T item) {
        bindHolder(holder, item);
    }

    protected void bindHolder(VH holder, T item) {
        holder.bind(item);
    }

    // ---- view types ----

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(position);
    }

    /**
     * The view type of the item at this data position.
     */
    protected int getViewType(int position) {
        return getItemType(position);
    }

    protected int getItemType(int position) {
        return 0;
    }

    // ---- data ----

    /**
     * The number of items (headers, footers and the empty view not counted).
     */
    public int getDataCount() {
        return mData.size();
    }

    public List<T> getItems() {
        return mData;
    }

    public List<T> getDataList() {
        return mData;
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        super.setNewData(data);
        syncLists();
    }

    /**
     * Replaces the items with a copy of the given ones; null clears the list.
     */
    public void setData(@Nullable List<T> data) {
        List<T> copy = data == null ? null : new ArrayList<T>(data);
        mData.clear();
        if (copy != null) {
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void setItems(@Nullable List<T> data) {
        setData(data);
    }

    public void setDataList(@Nullable List<T> data) {
        setData(data);
    }

    /**
     * Adds the items at the end; null adds nothing.
     */
    public void addItems(@Nullable Collection<? extends T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        addData(data);
    }

    public void addAll(@Nullable Collection<? extends T> data) {
        addItems(data);
    }

    public void appendData(@Nullable Collection<? extends T> data) {
        addItems(data);
    }

    public void addItem(T item) {
        addData(item);
    }

    public void addItem(int position, T item) {
        addData(position, item);
    }

    /**
     * Removes the item at this data position.
     */
    public void removeItem(int position) {
        remove(position);
    }

    public void removeData(int position) {
        remove(position);
    }

    /**
     * Removes the first item equal to this one, if there is one.
     */
    public void removeItem(T item) {
        int position = mData.indexOf(item);
        if (position >= 0) {
            remove(position);
        }
    }

    public void remove(T item) {
        removeItem(item);
    }
}
