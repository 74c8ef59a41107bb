package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served here): the horizontal axis. Its renderer stores the
 * measured size of the widest label in mLabelWidth/mLabelHeight.
 */
public class XAxis extends AxisBase {

    /** Where the labels go: above or below the data area. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public int mLabelWidth = 1;
    public int mLabelHeight = 1;

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;

    public XAxis() {
        mYOffset = com.github.mikephil.charting.utils.Utils.convertDpToPixel(4f);
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Keeps the first and last label inside the chart instead of centring them on their value. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
