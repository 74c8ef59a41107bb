package ru.noties.scrollable;

/**
 * Stand-in for the scrollable library (not served here): told when a fling of
 * {@link ScrollableLayout} reached its maximum scroll with distance left, so the content can go on
 * with it.
 */
public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
