package ru.noties.scrollable;

/**
 * Stand-in for the scrollable library (not served here): asked by {@link ScrollableLayout}
 * whether the scrolling content can still scroll in a direction (negative = up, positive = down).
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
