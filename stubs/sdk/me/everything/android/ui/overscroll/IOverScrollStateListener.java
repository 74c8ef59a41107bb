package me.everything.android.ui.overscroll;

/**
 * Stand-in for overscroll-decor (not served here): told when the over-scroll state changes
 * (see {@link IOverScrollState}).
 */
public interface IOverScrollStateListener {
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
