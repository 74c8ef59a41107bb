/*
 * Lays out room for the axis labels in calculateOffsets, maps values to pixels through one
 * Transformer per y axis, and draws everything in onDraw. It draws no legend and no value labels,
 * which the library draws by default.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart (not served here): a line chart view. It draws the lines of its
 * LineData (straight segments, optional dots, the area to the fill line painted), the axes with
 * their labels, grid and limit lines, a border, and one selected point with its cross lines. A tap
 * selects the nearest point (a tap on the selected one clears the selection) and tells the
 * listener. Zooming is not supported; the zoom settings are only kept.
 */
public class LineChart extends View implements LineDataProvider {

    private LineData mData;

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private final YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    private final YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);

    /**
     * Null until set, so by default no description is drawn, unlike the library's chart, which
     * starts with an enabled default Description.
     */
    private Description mDescription;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mPinchZoomEnabled;
    private boolean mDoubleTapToZoomEnabled = true;
    /**
     * The stub keeps 10 dp on each side, where the library's line chart uses a minimum offset of
     * 15 dp.
     */
    private final float mMinOffset = Utils.convertDpToPixel(10f);

    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private Highlight mHighlight;
    private OnChartValueSelectedListener mSelectionListener;

    private float mTouchStartX;
    private float mTouchStartY;
    private boolean mTouchMoved;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
    }

    // ---- parts ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /** Replaces the renderer of the x axis; its label values are worked out again. */
    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
        if (mData != null) {
            mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
            calculateOffsets();
        }
        invalidate();
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    /** null shows no description. */
    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    // ---- settings ----

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    /** Width in dp. */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    /** Whether dragging a finger across the chart moves the selection along. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    /** Whether a tap selects the nearest point. */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    // ---- data ----

    /** Shows new data; any selection is cleared. */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    /**
     * Measures the data again and works out the axis ranges (fixed ends are kept), the label
     * values and the room for the labels. Call after changing the data or the axes.
     */
    public void notifyDataSetChanged() {
        if (mData != null && !mData.isEmpty()) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
            mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        }
        if (mAxisLeft.isEnabled()) {
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        }
        if (mAxisRight.isEnabled()) {
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        }
        if (mXAxis.isEnabled()) {
            mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        }
        calculateOffsets();
        invalidate();
    }

    /**
     * Both this and getYChartMax read only the left axis, where the library returns the lower
     * minimum and the higher maximum of the left and right axes.
     */
    @Override
    public float getYChartMin() {
        return mAxisLeft.mAxisMinimum;
    }

    @Override
    public float getYChartMax() {
        return mAxisLeft.mAxisMaximum;
    }

    private void calculateOffsets() {
        float left = mMinOffset;
        float right = mMinOffset;
        float top = mMinOffset;
        float bottom = mMinOffset;
        if (mAxisLeft.needsOffset()) {
            left += mAxisRendererLeft.getRequiredWidth();
        }
        if (mAxisRight.needsOffset()) {
            right += mAxisRendererRight.getRequiredWidth();
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float labelRoom = mXAxis.mLabelHeight + mXAxis.getYOffset();
            // Any position other than BOTTOM gets room at the top here; the library adds no room
            // for TOP_INSIDE or BOTTOM_INSIDE and adds room at both edges for BOTH_SIDED.
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelRoom;
            } else {
                top += labelRoom;
            }
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        mLeftAxisTransformer.setValueRange(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum,
                mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mRightAxisTransformer.setValueRange(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum,
                mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        calculateOffsets();
    }

    // ---- selection ----

    /** Selects the point at x of data set dataSetIndex and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    /**
     * Selects the point of data set dataSetIndex nearest to x; an index without a data set clears
     * the selection.
     */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        Entry entry = set == null ? null : set.getEntryForXValue(x);
        if (entry == null) {
            select(null, null, callListener);
        } else {
            select(new Highlight(entry.getX(), entry.getY(), dataSetIndex), entry, callListener);
        }
    }

    /** null clears the selection. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = highlight == null || mData == null ? null : mData.getEntryForHighlight(highlight);
        select(entry == null ? null : highlight, entry, callListener);
    }

    public Highlight getHighlighted() {
        return mHighlight;
    }

    public boolean valuesToHighlight() {
        return mHighlight != null;
    }

    private void select(Highlight highlight, Entry entry, boolean callListener) {
        mHighlight = highlight;
        if (callListener && mSelectionListener != null) {
            if (highlight == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /** The point drawn nearest to the pixel, over all visible data sets, or null. */
    public Highlight getHighlightByTouchPoint(float pixelX, float pixelY) {
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        // The nearest point wins at any distance, where the library ignores points farther from
        // the touch than the chart's maximum highlight distance.
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            float x = trans.getValuesByTouchPoint(pixelX, pixelY)[0];
            Entry entry = set.getEntryForXValue(x);
            if (entry == null) {
                continue;
            }
            float dx = trans.getPixelX(entry.getX()) - pixelX;
            float dy = trans.getPixelY(entry.getY()) - pixelY;
            float distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(entry.getX(), entry.getY(), i);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mTouchMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mTouchStartX) > slop || Math.abs(event.getY() - mTouchStartY) > slop) {
                    mTouchMoved = true;
                }
                if (mTouchMoved && mHighlightPerDragEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && !h.equalTo(mHighlight)) {
                        highlightValue(h, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTouchMoved && mHighlightPerTapEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    // A tap on the point already selected clears the selection.
                    highlightValue(h == null || h.equalTo(mHighlight) ? null : h, true);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mViewPortHandler.hasChartDimens()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        // Without data the stub draws only the grid background, where the library draws no
        // background and shows its no-data text instead.
        if (mData == null) {
            return;
        }
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        int save = canvas.save();
        canvas.clipRect(content);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        drawHighlight(canvas);
        canvas.restoreToCount(save);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        // Limit lines are always drawn over the data here, ignoring the library's option to draw
        // them behind it.
        mXAxisRenderer.renderLimitLines(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        if (mDrawBorders) {
            canvas.drawRect(content, mBorderPaint);
        }
        drawDescription(canvas);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        Transformer trans = getTransformer(set.getAxisDependency());
        int count = set.getEntryCount();
        mPath.reset();
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            float x = trans.getPixelX(e.getX());
            float y = trans.getPixelY(e.getY());
            if (j == 0) {
                mPath.moveTo(x, y);
            } else {
                // Only STEPPED changes the path; the cubic and horizontal bezier modes, which the
                // library draws as curves, come out as straight segments here.
                if (set.getMode() == com.github.mikephil.charting.data.LineDataSet.Mode.STEPPED) {
                    Entry prev = set.getEntryForIndex(j - 1);
                    mPath.lineTo(x, trans.getPixelY(prev.getY()));
                }
                mPath.lineTo(x, y);
            }
        }

        if (set.isDrawFilledEnabled()) {
            // With no fill formatter the area always goes down to the axis minimum, where the
            // library's default formatter fills to zero when the y range spans it.
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this)
                    : getAxis(set.getAxisDependency()).mAxisMinimum;
            float fillY = trans.getPixelY(fillValue);
            Path fill = new Path(mPath);
            fill.lineTo(trans.getPixelX(set.getEntryForIndex(count - 1).getX()), fillY);
            fill.lineTo(trans.getPixelX(set.getEntryForIndex(0).getX()), fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                RectF content = mViewPortHandler.getContentRect();
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                // The alpha is fixed at 85 here, so the data set's own fill alpha is ignored,
                // unlike in the library.
                mRenderPaint.setAlpha(85);
                canvas.drawPath(fill, mRenderPaint);
                mRenderPaint.setAlpha(255);
            }
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(mPath, mRenderPaint);

        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            float radius = set.getCircleRadius();
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                float x = trans.getPixelX(e.getX());
                float y = trans.getPixelY(e.getY());
                mRenderPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mRenderPaint);
                // The hole is always half the circle radius and is drawn only above 2 px, where
                // the library uses the data set's circle hole radius.
                if (set.isDrawCircleHoleEnabled() && radius > 2f) {
                    mRenderPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, radius / 2f, mRenderPaint);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mData == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        Entry entry = mData.getEntryForHighlight(mHighlight);
        if (entry == null) {
            return;
        }
        Transformer trans = getTransformer(set.getAxisDependency());
        float x = trans.getPixelX(entry.getX());
        float y = trans.getPixelY(entry.getY());
        mHighlight.setDraw(x, y);
        mHighlightPaint.setColor(set.getHighLightColor());
        // The cross lines are always 1 dp wide here, ignoring the data set's highlight line width,
        // which the library uses.
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled()) {
            return;
        }
        String text = mDescription.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        // The text is always placed at the bottom-right corner, so a custom description position,
        // which the library honours, is not used.
        canvas.drawText(text, getWidth() - mViewPortHandler.offsetRight() - mDescription.getXOffset(),
                getHeight() - mViewPortHandler.offsetBottom() - mDescription.getYOffset(), mDescPaint);
    }
}
