/*
 * Turns taps and long presses on a row into onItemClick and onItemLongClick through a gesture
 * detector; unlike the library's listener, which also reports touches on a row's registered child
 * views, this stub never calls onItemChildClick or onItemChildLongClick.
 */
package com.chad.library.adapter.base.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper (not served here): a touch listener added with
 * RecyclerView.addOnItemTouchListener that turns taps and long presses on a row into item
 * callbacks with the row's data position (headers not counted).
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetectorCompat(rv.getContext(), new ItemGestureListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = dataPosition(child);
            if (position < 0) {
                return false;
            }
            onItemClick(adapter(), child, position);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = dataPosition(child);
            if (position >= 0) {
                onItemLongClick(adapter(), child, position);
            }
        }

        private BaseQuickAdapter adapter() {
            RecyclerView.Adapter a = recyclerView.getAdapter();
            return a instanceof BaseQuickAdapter ? (BaseQuickAdapter) a : null;
        }

        /** The tapped row's data position, or -1 for no row or a header/footer/empty row. */
        private int dataPosition(View child) {
            if (child == null) {
                return -1;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return -1;
            }
            BaseQuickAdapter adapter = adapter();
            if (adapter != null) {
                int type = holder.getItemViewType();
                if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                        || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
                    return -1;
                }
                position -= adapter.getHeaderLayoutCount();
            }
            return position;
        }
    }
}
