package me.everything.android.ui.overscroll;

/**
 * Stand-in for overscroll-decor (not served here): told the current over-scroll offset (in
 * pixels, positive at the start side, negative at the end side) while dragging and bouncing back.
 */
public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
