package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * Stand-in for MPAndroidChart (not served here): what a line chart tells the formatters about
 * itself.
 */
public interface LineDataProvider {

    LineData getLineData();

    YAxis getAxis(YAxis.AxisDependency dependency);

    /** The lowest value shown on the left axis. */
    float getYChartMin();

    /** The highest value shown on the left axis. */
    float getYChartMax();
}
