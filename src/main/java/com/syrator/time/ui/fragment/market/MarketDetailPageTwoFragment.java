/*
 * Shows a second-market detail page by reusing the parent's layout and summary views, relabelling
 * its four titles, fetching the detail by marketId and plotting closing prices as a line chart. A
 * successful refreshData calls bindSummary, which fills the header and four stat views, styles the
 * axes and chart, then calls configureChartAxes. configureChartAxes builds one entry per detail
 * item at x positions 0..n-1. bindSummary reads chart, so setupChart must already have created it.
 * The latest point starts highlighted and is re-highlighted whenever the selection is cleared.
 */
package com.syrator.time.ui.fragment.market;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldabex.base.http.callback.ResultCallback;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.syrator.time.R;
import com.syrator.time.net.http.error.ApiException;
import com.syrator.time.net.http.response.MarketDetailResponse;
import com.syrator.time.ui.widget.axis.LabelAxisRenderer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MarketDetailPageTwoFragment extends MarketDetailPageOneFragment {
    private LineChart chart;

    /**
     * Packs the three values into the fragment's arguments Bundle, which the framework keeps
     * across re-creation.
     */
    public static MarketDetailPageTwoFragment newInstance(
            String id,
            String name,
            String avatar) {
        MarketDetailPageTwoFragment fragment = new MarketDetailPageTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        bundle.putString("avatar", avatar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // These relabel the parent's four title views. bindSummary fills the matching value views
        // in the same order.
        mTitle1.setText(R.string.title_history_highest);
        mTitle2.setText(R.string.title_original_price);
        mTitle3.setText(R.string.title_deal_count);
        mTitle4.setText(R.string.title_people_count);
    }

    @Override
    protected void refreshData() {
        // marketApi and marketId come from the parent fragment. On success the response body goes
        // straight to bindSummary.
        marketApi.getSecondMarketDetail(marketId).enqueue(new ResultCallback<MarketDetailResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MarketDetailResponse response) {
                bindSummary(response.data);
            }

            @Override
            public boolean onResult(int statusCode, @Nullable MarketDetailResponse response, @Nullable Throwable error) {
                // Only an ApiException flagged as a forced logout closes the host activity. Every
                // outcome returns false.
                if (error instanceof ApiException) {
                    ApiException apiException = (ApiException) error;
                    if (apiException.isForceLogout()) {
                        getActivity().finish();
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void bindSummary(MarketDetailResponse.DataEntity summary) {

        bindPriceHeader(summary);

        // The parent's views are reused under new meanings. The "yesterday" view shows the highest
        // price, the high view the original price, the low view the trade count and the deal-count
        // view the number of people.
        mYestodayPriceTv.setText(summary.highest_price);
        mPriceHighTv.setText(summary.orig_price);
        mPriceLowTv.setText(summary.trade_count);
        mDealCountTv.setText(summary.trade_people);

        YAxis left = chart.getAxisLeft();
        // Seeds the left axis range from the period low and high rather than from the plotted
        // entries.
        left.calculate(summary.getPeriodLow(), summary.getPeriodHigh());
        left.setDrawGridLines(true);
        left.setAxisLineColor(Color.TRANSPARENT);
        // Grid lines are dashed: 2 units drawn, 8 units gap, no phase offset.
        left.enableGridDashedLine(2f, 8f, 0f);
        left.setDrawZeroLine(false);
        // Labels sit inside the plot area. The negative y offset below moves them relative to
        // their grid lines.
        left.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        left.setTextColor(getResources().getColor(R.color.color_66));
        left.setLabelCount(6);
        left.setTextSize(8f);
        left.setYOffset(-4f);

        XAxis x = chart.getXAxis();
        // Starts the axis at 0, the x of the first entry.
        x.setAxisMinimum(0f);
        x.setAxisLineColor(Color.TRANSPARENT);
        x.setDrawGridLines(false);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setAvoidFirstLastClipping(true);
        // Granularity 1 keeps labels on whole indices. The value formatter depends on this because
        // it casts the value to an int index.
        x.setGranularity(1f);
        x.setTextColor(getResources().getColor(R.color.color_4d));
        YAxis right = chart.getAxisRight();
        right.setEnabled(false);

        chart.setDescription(null);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(true);
        chart.setBorderColor(getResources().getColor(R.color.color_d9));
        chart.setBorderWidth(1f);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(true);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // Runs after styling. If detail is null or empty it returns at once, so the chart keeps
        // whatever data it had.
        configureChartAxes(summary);
    }

    @Override
    protected void setupChart() {
        chart = new LineChart(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        chart.setLayoutParams(params);
        mContainer.addView(chart);
    }

    // 绘制折线图，X轴只显示首尾日期
    private void configureChartAxes(MarketDetailResponse.DataEntity summary) {
        // With no detail items, neither the value text nor the chart data is touched.
        if (summary.detail == null || summary.detail.size() == 0)
            return;

        List<Entry> values = new ArrayList<>();
        final int size = summary.detail.size();
        for (int i = 0; i < size; i++) {
            MarketDetailResponse.DataEntity.DetailEntity item = summary.detail.get(i);
            // x is the list position, y the closing price, and the date is attached as the entry's
            // data.
            Entry val = new Entry(i, item.getClosing_price(), item.date);
            values.add(val);
        }

        //展示最新收盘价
        mValueTv.setVisibility(View.VISIBLE);
        // Shows the last item's closing price string. For example, 5 items show index 4.
        mValueTv.setText(summary.detail.get(size - 1).closing_price);

        //设置横坐标显示
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index == 0 || index + 1 == size) {
                    return summary.detail.get(index).date;
                } else {
                    return "";
                }
            }
        });
        // Requests one label per entry so that both end indices can receive a label.
        chart.getXAxis().setLabelCount(size);
        //保留边界空面空间
        chart.getXAxis().setAxisMaximum(size + 1);

        LineDataSet set1;
        // On a refresh the existing data set is reused: its values are replaced and both the data
        // and the chart are notified. Otherwise a new set is created and its colours and fill are
        // set once. The highlight settings below apply in both cases.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // No label is passed, and the legend form is set to EMPTY below.
            set1 = new LineDataSet(values, null);
            set1.setLineWidth(1f);
            set1.setDrawValues(false);
            set1.setDrawIcons(false);

            set1.setColor(getResources().getColor(R.color.color_f3433c));
            set1.setCircleColor(getResources().getColor(R.color.color_f3433c));
            set1.setCircleColorHole(getResources().getColor(R.color.color_f3433c));
            set1.setCircleRadius(2f);

            set1.setDrawFilled(true);
            set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chart_fill_fed_red));
        }
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setForm(Legend.LegendForm.EMPTY);
        set1.setDrawHighlightIndicators(true);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(getResources().getColor(R.color.color_f3433c));

        // The fill area reaches down to the period low instead of the axis zero, read each time
        // the chart asks for it.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return new BigDecimal(summary.period_lowest).floatValue();
            }
        });

        // A new LineData wrapping set1 replaces the chart's data on every call.
        LineData data = new LineData(set1);
        chart.setData(data);

        //设置初始点为最后一个
        chart.highlightValue(size - 1, 0);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //展示点击选定值
                mValueTv.setVisibility(View.VISIBLE);
                // The chart was added to mContainer after the value text, so the text is raised
                // above it.
                mContainer.bringChildToFront(mValueTv);
                // Shows the entry's float y, so the formatting can differ from the string set
                // earlier. For example, "12.50" would show as "12.5".
                mValueTv.setText(String.valueOf(e.getY()));
            }

            @Override
            public void onNothingSelected() {
                //设置选择点为最后一个
                chart.highlightValue(size - 1, 0);
            }
        });

        // Replaces the default x-axis renderer, using the left axis's transformer for positioning.
        chart.setXAxisRenderer(new LabelAxisRenderer(chart.getViewPortHandler(),
                chart.getXAxis(),
                chart.getTransformer(YAxis.AxisDependency.LEFT)));
    }
}
