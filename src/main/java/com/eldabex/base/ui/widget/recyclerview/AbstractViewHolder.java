package com.eldabex.base.ui.widget.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holder of one row of a {@link SimpleRecyclerAdapter}: it keeps the row view and its context and
 * shows one item of type T.
 * <p>
 * The adapter calls {@link #bind(Object)}. A holder overrides one of bind, bindData or onBind:
 * each of them hands the item on to the next one when it is not overridden.
 */
public abstract class AbstractViewHolder<T> extends BaseViewHolder {

    /**
     * The context of the row view.
     */
    protected Context context;
    /**
     * The row view (the same view as itemView and convertView).
     */
    public View rootView;
    public View contentView;

    public AbstractViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.contentView = itemView;
        this.context = itemView == null ? null : itemView.getContext();
    }

    /**
     * Inflates the layout into the parent (without attaching it) as the row view.
     */
    public AbstractViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Shows the item in this row.
     */
    public void bind(T item) {
        bindData(item);
    }

    public void bindData(T item) {
        onBind(item);
    }

    public void onBind(T item) {
    }

    public View getItemView() {
        return itemView;
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }
}
