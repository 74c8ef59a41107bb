package com.syrator.planet.ui.widget.recyclerview;

/**
 * Callbacks of list widgets that keep one selected item (e.g. the carousel's centre item).
 */
public final class SelectionCallbacks {
    private SelectionCallbacks() {
    }

    /**
     * Told the position of the item that became selected.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }
}
