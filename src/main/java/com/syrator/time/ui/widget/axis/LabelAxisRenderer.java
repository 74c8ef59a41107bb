package com.syrator.time.ui.widget.axis;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Axis renderer whose computeAxisValues keeps the step at range / labelCount (or at the
 * granularity, if that is larger), as its Javadoc says.
 */
public class LabelAxisRenderer extends XAxisRenderer{

    public LabelAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    /**
     * Computes the axis entries; the interval is not raised to the next order of magnitude.
     * @param min the minimum value in the data object for this axis
     * @param max the maximum value in the data object for this axis
     */
    @Override
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);

        // Zero labels or a zero or infinite range leaves the axis with no entries. Returning here
        // also keeps labelCount from being used as a divisor below.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mCenteredEntries = new float[]{};

            // Reset everything
            mAxis.mEntryCount = 0;

            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        // Example: min 0, max 100 and 5 labels give an interval of 20.
        double interval = rawInterval;

        // If granularity is enabled, then do not allow the interval to go below specified granularity.
        // This is used to avoid repeated values when rounding values for display.
        if (mAxis.isGranularityEnabled())
            interval = interval < mAxis.getGranularity() ? mAxis.getGranularity() : interval;

        // Normalize interval
        double intervalMag = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMag);

        boolean centeringEnabled = mAxis.isCenterAxisLabelsEnabled();
        int n = centeringEnabled ? 1 : 0;

        // force label count
        if (mAxis.isForceLabelsEnabled()) {

            // A forced count includes both ends. For range 100 and 5 labels the interval is 25,
            // giving entries 0, 25, 50, 75, 100.
            interval = (float) range / (float) (labelCount - 1);

            // Ensure stops contains at least numStops elements.
            mAxis.mEntryCount = labelCount;

            // The arrays only grow, so slots past mEntryCount may hold older values. Readers must
            // stop at mEntryCount.
            if (mAxis.mEntries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                mAxis.mEntries = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                mAxis.mEntries[i] = v;
                v += interval;
            }

            n = labelCount;

            // no forced count
        } else {

            // first is the smallest multiple of interval at or above min; for min 3 and interval
            // 20 it is 20. With centering, it starts one step earlier.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            if (centeringEnabled) {
                first -= interval;
            }

            // nextUp lifts last just above the floor product, so rounding error cannot make the f
            // <= last loop skip the final stop.
            double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);

            double f;
            int i;

            if (interval != 0.0) {
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            mAxis.mEntryCount = n;

            if (mAxis.mEntries.length < n) {
                // Ensure stops contains at least numStops elements.
                mAxis.mEntries = new float[n];
            }
            for (f = first, i = 0; i < n; f = (f + interval), i++) {

                if (f == 0.0)
                    // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    f = 0.0;

                mAxis.mEntries[i] = (float) f;
            }
        }

        // set decimals
        if (interval < 1) {
            // Decimals follow the interval: 0.05 gives ceil(1.30) = 2 decimals.
            mAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            mAxis.mDecimals = 0;
        }

        if (centeringEnabled) {

            if (mAxis.mCenteredEntries.length < n) {
                mAxis.mCenteredEntries = new float[n];
            }

            // Centered labels sit half a step after each entry; an interval of 20 shifts them by
            // 10.
            float offset = (float) interval / 2.f;

            for (int i = 0; i < n; i++) {
                mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset;
            }
        }

        // Runs last so it sees the final entries and decimals.
        computeSize();
    }
}
