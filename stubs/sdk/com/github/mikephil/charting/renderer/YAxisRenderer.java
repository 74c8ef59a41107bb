/*
 * Draws a vertical axis against the data area of a left or right axis: labels beside their values,
 * horizontal grid and zero lines, the axis line, and limit lines with their labels.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served here): draws a vertical axis: its labels beside their
 * grid lines (inside or outside the data area), the grid, the zero line and the limit lines with
 * their labels.
 */
public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        this.mYAxis = yAxis;
    }

    /** Width of the widest label, for the room kept beside the data area. */
    public float getRequiredWidth() {
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        return Utils.calcTextWidth(mAxisLabelPaint, mYAxis.getLongestLabel()) + mYAxis.getXOffset() * 2;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean inside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float x;
        if (left) {
            // Inside labels start at the left edge of the data area; outside ones end at it.
            mAxisLabelPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? mViewPortHandler.contentLeft() + mYAxis.getXOffset()
                    : mViewPortHandler.contentLeft() - mYAxis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? mViewPortHandler.contentRight() - mYAxis.getXOffset()
                    : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        }
        // The text is centred on its value, then moved by the y offset.
        float shift = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        // Every entry whose pixel lies in bounds gets a label here. MPAndroidChart skips the top
        // entry when drawing of the top label entry is turned off.
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float y = mTrans.getPixelY(labelValue(i));
            if (!mViewPortHandler.isInBoundsY(y)) {
                continue;
            }
            String label = mYAxis.getFormattedLabel(i);
            if (!label.isEmpty()) {
                c.drawText(label, x, y + shift, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                float y = mTrans.getPixelY(mYAxis.mEntries[i]);
                if (mViewPortHandler.isInBoundsY(y)) {
                    c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
                }
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float y = mTrans.getPixelY(0f);
            if (mViewPortHandler.isInBoundsY(y)) {
                mGridPaint.setPathEffect(null);
                mGridPaint.setColor(mYAxis.getZeroLineColor());
                mGridPaint.setStrokeWidth(mYAxis.getZeroLineWidth());
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> lines = mYAxis.getLimitLines();
        for (LimitLine line : lines) {
            if (!line.isEnabled()) {
                continue;
            }
            // Here the line is neither bounds-checked nor clipped, so a limit outside the shown
            // range is still drawn across the chart. MPAndroidChart clips limit lines to the data
            // area.
            float y = mTrans.getPixelY(line.getLimit());
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLimitLinePaint);

            String label = line.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            mLimitLinePaint.setStyle(Paint.Style.FILL);
            mLimitLinePaint.setPathEffect(null);
            mLimitLinePaint.setColor(line.getTextColor());
            mLimitLinePaint.setTextSize(line.getTextSize());
            float textHeight = Utils.calcTextHeight(mLimitLinePaint, label);
            float gap = line.getLineWidth() + line.getYOffset();
            LimitLine.LimitLabelPosition position = line.getLabelPosition();
            boolean right = position == LimitLine.LimitLabelPosition.RIGHT_TOP
                    || position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean top = position == LimitLine.LimitLabelPosition.LEFT_TOP
                    || position == LimitLine.LimitLabelPosition.RIGHT_TOP;
            mLimitLinePaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float textX = right ? mViewPortHandler.contentRight() - line.getXOffset()
                    : mViewPortHandler.contentLeft() + line.getXOffset();
            // Above the line the baseline sits a gap over it; below, the whole text sits under it.
            float textY = top ? y - gap : y + gap + textHeight;
            c.drawText(label, textX, textY, mLimitLinePaint);
        }
    }
}
