package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart (not served here): maps chart values to pixels of the data area
 * and back. x grows to the right, y grows upwards.
 */
public class Transformer {

    protected ViewPortHandler mViewPortHandler;

    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** The value ranges shown across the width and up the height of the data area. */
    public void setValueRange(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xRange = xMax - xMin == 0 ? 1f : xMax - xMin;
        this.yMin = yMin;
        this.yRange = yMax - yMin == 0 ? 1f : yMax - yMin;
    }

    public float getPixelX(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / xRange * mViewPortHandler.contentWidth();
    }

    public float getPixelY(float y) {
        return mViewPortHandler.contentBottom() - (y - yMin) / yRange * mViewPortHandler.contentHeight();
    }

    /** Turns (x, y) value pairs into pixel pairs, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = getPixelX(pts[i]);
            pts[i + 1] = getPixelY(pts[i + 1]);
        }
    }

    /** The chart values under a pixel, as {x, y}. */
    public float[] getValuesByTouchPoint(float pixelX, float pixelY) {
        float width = mViewPortHandler.contentWidth();
        float height = mViewPortHandler.contentHeight();
        float x = width == 0 ? xMin : xMin + (pixelX - mViewPortHandler.contentLeft()) / width * xRange;
        float y = height == 0 ? yMin : yMin + (mViewPortHandler.contentBottom() - pixelY) / height * yRange;
        return new float[]{x, y};
    }
}
