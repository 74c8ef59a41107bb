package ru.noties.scrollable;

/**
 * Stand-in for the scrollable library (not served here): told each scroll position change of
 * {@link ScrollableLayout}.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
