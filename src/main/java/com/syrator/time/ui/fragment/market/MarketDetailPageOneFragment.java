/*
 * Shows the first section of a market's detail screen: a price header, summary figures, four rows
 * of buy and sell entries, and an intraday line chart that shares one container with those rows.
 * The market id, name and avatar URL travel through the arguments Bundle from newInstance into
 * onCreate. Views are bound in onCreateView, wired in setupViews once the activity exists, and
 * filled with data from onResume. Each refresh sends two requests: one feeds configureChartAxes
 * and then drawChartData, the other feeds bindSummary, which also fills the entry rows through
 * ViewHolder. Double-tapping the rows or the chart swaps which of the two is shown.
 */
package com.syrator.time.ui.fragment.market;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.error.ApiException;
import com.syrator.time.net.http.response.MarketDetailResponse;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.widget.axis.LabelAxisRenderer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The first section of market detail page
 */
public class MarketDetailPageOneFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView, so these fields can only
     * be used between those two calls.
     */
    @BindView(R.id.name_tv) TextView mNameTv;
    @BindView(R.id.avatarIv) WebImageView mAvatarIv;
    @BindView(R.id.close_btn) ImageView mCloseBtn;
    @BindView(R.id.container) FrameLayout mContainer;
    @BindView(R.id.price_tv) TextView mPriceTv;
    @BindView(R.id.increase_tv) TextView mIncreaseTv;
    @BindView(R.id.title1) TextView mTitle1;
    @BindView(R.id.value_tv) TextView mValueTv;
    @BindView(R.id.title2) TextView mTitle2;
    @BindView(R.id.yestoday_price_tv) TextView mYestodayPriceTv;
    @BindView(R.id.title3) TextView mTitle3;
    @BindView(R.id.price_high_tv) TextView mPriceHighTv;
    @BindView(R.id.title4) TextView mTitle4;
    @BindView(R.id.price_low_tv) TextView mPriceLowTv;

    @BindView(R.id.deal_count_tv) TextView mDealCountTv;

    /**
     * Filled from the arguments in onCreate; they stay null when the fragment was created without
     * arguments, that is, not through newInstance.
     */
    protected String avatarUrl;
    protected String itemName;
    protected String marketId;
    /**
     * Created once in onCreate and reused by both requests on every refresh.
     */
    protected TradeApi marketApi;

    /**
     * Built in code in setupChart rather than inflated from the layout, so it exists only after
     * onActivityCreated has run.
     */
    private LineChart lineChart;
    /**
     * Wraps the inflated entry rows. It stays null until setupChart runs, which is why bindSummary
     * checks it before use.
     */
    private ViewHolder viewHolder;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * fields.
     */
    Unbinder unbinder;

    /**
     * The keys "id", "name" and "avatar" must match the ones read back in onCreate.
     */
    public static MarketDetailPageOneFragment newInstance(String id, String name, String avatarUrl) {
        MarketDetailPageOneFragment fragment = new MarketDetailPageOneFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        args.putString("avatar", avatarUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the three fields keep their null defaults.
        if (getArguments() != null) {
            marketId = getArguments().getString("id");
            itemName = getArguments().getString("name");
            avatarUrl = getArguments().getString("avatar");
        }
        marketApi = HttpClient.getInstance().create(TradeApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_detail_page_one, container, false);
        // Binding right after inflation makes the annotated fields ready for setupViews, which
        // runs later from onActivityCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupChart needs getContext() and the bound mContainer, and both are available by this
        // point.
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is requested only while the fragment is visible, so a hidden fragment fetches
        // nothing when it resumes.
        if (isVisible()) {
            refreshData();
        }
    }

    protected void setupViews() {
        mNameTv.setText(itemName);
        mAvatarIv.setImageUrl(avatarUrl);
        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Passes the market id, not the display name, to the exchange screen.
              PersonalExchangeActivity.start(getContext(), marketId);
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        setupChart();
    }

    protected void setupChart() {

        // The chart is created in code and sits in mContainer beside the inflated entry rows. Both
        // fill the same area, and only one of them is shown at a time.
        lineChart = new LineChart(getContext());
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        final View todayView = LayoutInflater.from(getContext()).inflate(R.layout.item_today_bug_sell, mContainer, false);
        // Index 0 draws the rows beneath the chart. The chart starts GONE, so the rows are what
        // appears first.
        mContainer.addView(todayView, 0);
        mContainer.addView(lineChart, 1);
        lineChart.setVisibility(View.GONE);
        // The holder binds the rows inside todayView, and bindSummary fills them later.
        viewHolder = new ViewHolder(todayView);
        lineChart.setLayoutParams(lp);
        final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Both views flip on every double tap. Starting from rows shown and chart hidden,
                // exactly one of them is visible afterwards.
                lineChart.setVisibility(lineChart.getVisibility() == View.VISIBLE ? View.GONE: View.VISIBLE);
                todayView.setVisibility(todayView.getVisibility() == View.VISIBLE ? View.GONE: View.VISIBLE);
                return true;
            }
        });
        // Both views feed the same detector, so a double tap on whichever one is showing toggles
        // the pair.
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        todayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * The two requests are independent. Each binds its own part of the screen when it returns, in
     * whatever order the responses arrive.
     */
    protected void refreshData() {
        requestDetail();
        requestSummary();
    }

    /**
     * Request data for chart lines
     */
    private void requestDetail() {
        showLoading();

        marketApi.getThirdMarketDetail(marketId).enqueue(new ResultCallback<MarketDetailResponse>() {
            @Override
            public void onSuccess(MarketDetailResponse baseResponse) {
                // isAdded skips binding when the response arrives after the fragment has been
                // detached, because the chart code calls getResources() and getContext().
                if (isAdded())
                    configureChartAxes(baseResponse.data);
            }

            @Override
            public boolean onResult(int code, @Nullable MarketDetailResponse data, @Nullable Throwable error) {
                // Only a forced-logout ApiException gets special handling here, and it finishes
                // the hosting activity.
                if (error instanceof ApiException && ((ApiException) error).isForceLogout())
                    getActivity().finish();
                return false;
            }

            @Override
            public void onStart() {
                hideProgressDialog();
            }
        });
    }

    /**
     * Request entrust data etc.
     */
    private void requestSummary() {
        showLoading();

        // Uses the same callback shape as requestDetail, but the response feeds bindSummary
        // instead of the chart.
        marketApi.getFirstMarketDetail(marketId).enqueue(new ResultCallback<MarketDetailResponse>() {
            @Override
            public void onSuccess(MarketDetailResponse baseResponse) {
                if (isAdded())
                    bindSummary(baseResponse.data);
            }

            @Override
            public boolean onResult(int code, @Nullable MarketDetailResponse data, @Nullable Throwable error) {
                if (error instanceof ApiException && ((ApiException) error).isForceLogout())
                    getActivity().finish();
                return false;
            }

            @Override
            public void onStart() {
                hideProgressDialog();
            }
        });
    }

    protected void bindPriceHeader(MarketDetailResponse.DataEntity data) {
        String text;
        // The sign of up_price decides the styling, and zero counts as a rise. For example,
        // up_price "1.20" with up_percent "3.5" gives "+1.20/+3.5%" on red, while "-0.50" and
        // "-2.1" give "-0.50/-2.1%" on green, with the minus taken from the strings themselves. A
        // non-numeric up_price makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal value = new BigDecimal(data.up_price);
        if (value.compareTo(BigDecimal.ZERO) >= 0) {
            text = "+" + data.up_price + "/" + "+" + data.up_percent + "%";
            mIncreaseTv.setBackgroundResource(R.drawable.bg_corner_red);
            mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_f0423b));
        } else {
            text = data.up_price + "/" + data.up_percent + "%";
            mIncreaseTv.setBackgroundResource(R.drawable.bg_corner_green);
            mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_38ceae));
        }
        // The price text keeps the colour chosen above, matching the direction of the change.
        mPriceTv.setText(data.price);
        mIncreaseTv.setText(text);
    }

    /**
     * Copies the response strings into the header and summary views as they are, without any
     * formatting.
     */
    protected void bindSummary(final MarketDetailResponse.DataEntity data) {
        // price
        bindPriceHeader(data);
        // closing_price plays three roles: it is shown here, drawn as the dashed line in
        // configureChartAxes, and used as the reference for the red or green tint in the entry
        // rows.
        mYestodayPriceTv.setText(data.closing_price);

        mPriceHighTv.setText(data.highest_price);
        mPriceLowTv.setText(data.lowest_price);

        mDealCountTv.setText(data.deal_count);

        // viewHolder is created in setupChart, so a response that arrives before then updates only
        // the header fields.
        if (viewHolder != null)
            viewHolder.bindEntrust(data);
    }

    /**
     * Styles the left Y axis, adds price labels as limit lines, sets the X range and the chart's
     * touch and border options, then hands the same data to drawChartData.
     */
    private void configureChartAxes(final MarketDetailResponse.DataEntity data) {
        final YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.enableGridDashedLine(2f, 8f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(getResources().getColor(R.color.color_66));
        leftAxis.setTextSize(8);
        leftAxis.setYOffset(-4);

        // With an upper limit, two transparent limit lines sit at the limit price so that only
        // their labels show: data.up_limit_price at the left edge and getUp_limit() at the right,
        // both below the line.
        if (data.up_limit > 0) {
            final LimitLine ll1 = new LimitLine(data.getUp_limit_price(), data.up_limit_price);
            ll1.setLineColor(Color.TRANSPARENT);
            ll1.setTextColor(getResources().getColor(R.color.color_f3433c));
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            ll1.setTextSize(8);
            leftAxis.addLimitLine(ll1);

            final LimitLine ll1Value = new LimitLine(data.getUp_limit_price(), data.getUp_limit());
            ll1Value.setLineColor(Color.TRANSPARENT);
            ll1Value.setTextColor(getResources().getColor(R.color.color_f3433c));
            ll1Value.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll1Value.setTextSize(8);
            leftAxis.addLimitLine(ll1Value);
        }

        // The same label pair is drawn for the lower limit, placed above the line (LEFT_TOP,
        // RIGHT_TOP) instead of below.
        if (data.down_limit > 0) {
            final LimitLine ll2 = new LimitLine(data.getDown_limit_price(), data.down_limit_price);
            ll2.setLineColor(Color.TRANSPARENT);
            ll2.setTextColor(getResources().getColor(R.color.color_38ceae));
            ll2.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            ll2.setTextSize(8);
            leftAxis.addLimitLine(ll2);

            final LimitLine ll2Value = new LimitLine(data.getDown_limit_price(), data.getDown_limit());
            ll2Value.setLineColor(Color.TRANSPARENT);
            ll2Value.setTextColor(getResources().getColor(R.color.color_38ceae));
            ll2Value.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll2Value.setTextSize(8);
            leftAxis.addLimitLine(ll2Value);
        }

        // The closing price is the only limit line that is always drawn as a visible dashed line.
        // closing_price must parse as a float, or Float.parseFloat throws NumberFormatException.
        final LimitLine ll3 = new LimitLine(Float.parseFloat(data.closing_price), data.closing_price);
        ll3.setLineColor(getResources().getColor(R.color.color_66));
        ll3.enableDashedLine(4f, 6f, 0f);
        ll3.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll3.setTextSize(8);
        ll3.setTextColor(getResources().getColor(R.color.color_99));
        leftAxis.addLimitLine(ll3);

        // When both limits are present, the axis is fixed to the limit range, putting the limit
        // labels at its top and bottom. Otherwise the range is calculated from today's low and
        // high.
        if (data.up_limit > 0 && data.down_limit > 0) {
            leftAxis.setAxisMaximum(data.getUp_limit_price());
            leftAxis.setAxisMinimum(data.getDown_limit_price());
        } else {
            leftAxis.calculate(data.getTodayLow(), data.getTodayHigh());
        }

        // Tick labels appear only when data.noLimit() is true; otherwise every tick is blank and
        // the limit-line labels carry the prices. Values are rounded half up to two places, so
        // 10.125 shows as "10.13".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (data.noLimit())
                    return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                return "";
            }
        });

        final XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisMinimum(0);
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(getResources().getColor(R.color.color_4d));
        xAxis.setAxisMinimum(0f);
        // The X axis spans 0 to today_sample no matter how many detail points arrived. The label
        // formatter set in drawChartData names only the two ends and the midpoint of this range.
        xAxis.setAxisMaximum(data.today_sample);
        xAxis.setLabelCount(6);

        lineChart.getAxisRight().setEnabled(false);

        lineChart.setDescription(null);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(getResources().getColor(R.color.color_d9));
        lineChart.setBorderWidth(1);

        // Taps highlight points but drags do not, and pinch and double-tap zoom are off. A double
        // tap is therefore left to the detector from setupChart, which swaps the chart and the
        // rows.
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setHighlightPerTapEnabled(true);

        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setXAxisRenderer(new LabelAxisRenderer(lineChart.getViewPortHandler(), lineChart.getXAxis(),
                lineChart.getTransformer(YAxis.AxisDependency.LEFT)));

        // With no detail points, the axes are still configured but no data is attached.
        drawChartData(data);
    }

    private void drawChartData(final MarketDetailResponse.DataEntity data) {

        // An empty or null series adds nothing, so the chart keeps whatever data it already had,
        // or none.
        if (data.detail == null || data.detail.size() == 0) return;

        final int length = data.detail.size();
        final LineData chartData = new LineData();

        // getSplitData, given the closing price, returns the series as a list of runs of points.
        // Each run becomes its own LineDataSet so that it can carry its own colour and fill.
        List<List<MarketDetailResponse.DataEntity.ChartPoint>> list = data.getSplitData(data.closing_price);
        for (final List<MarketDetailResponse.DataEntity.ChartPoint> entries : list) {

            // A run's colour comes from its point at index 1 when it has two or more points, and
            // from index 0 otherwise; up selects red and anything else green. An empty run would
            // throw here, so every run from getSplitData must hold at least one point.
            if (entries.get(entries.size() > 1 ? 1 : 0).up) {
                final ArrayList<Entry> values = new ArrayList<>();
                for (final MarketDetailResponse.DataEntity.ChartPoint entry : entries) {
                    values.add(entry.entry);
                }

                LineDataSet set = new LineDataSet(values, "");
                set.setLineWidth(1f);
                set.setDrawValues(false);
                set.setDrawIcons(false);
                set.setColor(getResources().getColor(R.color.color_f3433c));
                set.setDrawCircleHole(false);
                set.setDrawCircles(false);
                set.setDrawFilled(true);
                set.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chart_fill_fed_red));

                set.enableDashedHighlightLine(10, 5, 0);
                set.setHighLightColor(getResources().getColor(R.color.color_f3433c));
                set.setForm(Legend.LegendForm.EMPTY);
                set.setDrawHighlightIndicators(true);
                set.setDrawVerticalHighlightIndicator(true);
                set.setDrawHorizontalHighlightIndicator(false);

                // Fills the area between the line and the closing-price level instead of down to
                // the axis bottom, so each run is shaded relative to the close.
                set.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return new BigDecimal(data.closing_price).floatValue();
                    }
                });
                chartData.addDataSet(set); // add the data set

            } else {
                // Uses the same settings as the branch above, except for the green line, fill
                // drawable and highlight colour.
                final ArrayList<Entry> values = new ArrayList<Entry>();
                for (final MarketDetailResponse.DataEntity.ChartPoint entry : entries) {
                    values.add(entry.entry);
                }

                LineDataSet set = new LineDataSet(values, "");
                set.setLineWidth(1f);
                set.setDrawValues(false);
                set.setDrawIcons(false);
                set.setColor(getResources().getColor(R.color.color_38ceae));
                set.setDrawCircleHole(false);
                set.setDrawCircles(false);
                set.setDrawFilled(true);
                set.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chart_fill_fed_green));
                set.enableDashedHighlightLine(10, 5, 0);
                set.setHighLightColor(getResources().getColor(R.color.color_38ceae));
                set.setForm(Legend.LegendForm.EMPTY);
                set.setDrawHighlightIndicators(true);
                set.setDrawVerticalHighlightIndicator(true);
                set.setDrawHorizontalHighlightIndicator(false);

                set.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return new BigDecimal(data.closing_price).floatValue();
                    }
                });
                chartData.addDataSet(set); // add the data set
            }
        }

        // For example, with today_sample 240 and 150 detail points, tick 0 shows start_time, 240
        // shows end_time and 120 shows detail.get(120).time. With 120 or fewer points, tick 120
        // would be blank. Every other tick is blank, and the int cast truncates, so 119.7 counts
        // as 119.
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float originalValue, AxisBase axis) {
                int i = (int) originalValue;
                return i == 0 ? data.start_time :
                        i == data.today_sample ? data.end_time :
                                (i == data.today_sample / 2 && (data.today_sample / 2) < length)?
                                        data.detail.get(data.today_sample / 2).time : "";
            }
        });
        lineChart.setData(chartData);
        // Highlights x value length - 1 in the last added data set, so the vertical highlight line
        // appears without any tap.
        lineChart.highlightValue(length - 1, chartData.getDataSetCount() - 1);
        // Makes the chart recompute its bounds from the newly set data before it redraws.
        lineChart.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fragment's own fields that were bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * Holds the sixteen row views (four price and amount pairs per side) and the three colours
     * used to tint prices against the closing price.
     */
    static class ViewHolder {
        @BindView(R.id.sell_price4_tv) TextView mSellPrice4Tv;
        @BindView(R.id.sell_amount4_tv) TextView mSellAmount4Tv;
        @BindView(R.id.sell_price3_tv) TextView mSellPrice3Tv;
        @BindView(R.id.sell_amount3_tv) TextView mSellAmount3Tv;
        @BindView(R.id.sell_price2_tv) TextView mSellPrice2Tv;
        @BindView(R.id.sell_amount2_tv) TextView mSellAmount2Tv;
        @BindView(R.id.sell_price1_tv) TextView mSellPrice1Tv;
        @BindView(R.id.sell_amount1_tv) TextView mSellAmount1Tv;
        @BindView(R.id.buy_price4_tv) TextView mBuyPrice4Tv;
        @BindView(R.id.buy_amount4_tv) TextView mBuyAmount4Tv;
        @BindView(R.id.buy_price3_tv) TextView mBuyPrice3Tv;
        @BindView(R.id.buy_amount3_tv) TextView mBuyAmount3Tv;
        @BindView(R.id.buy_price2_tv) TextView mBuyPrice2Tv;
        @BindView(R.id.buy_amount2_tv) TextView mBuyAmount2Tv;
        @BindView(R.id.buy_price1_tv) TextView mBuyPrice1Tv;
        @BindView(R.id.buy_amount1_tv) TextView mBuyAmount1Tv;

        int redColor;
        int greenColor;
        int grayColor;

        /**
         * Reads the colours once here, so bindEntrust needs no resource lookups on each bind.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            redColor = view.getResources().getColor(R.color.color_f3433c);
            greenColor = view.getResources().getColor(R.color.color_38ceae);
            grayColor = view.getResources().getColor(R.color.color_4d);
        }

        /**
         * Fills at most four rows per side: list index 0 goes to row 1 and index 3 to row 4, and
         * later entries are ignored. A null or empty list leaves that side's texts as the previous
         * bind set them.
         */
        void bindEntrust(MarketDetailResponse.DataEntity data) {
            final List<MarketDetailResponse.DataEntity.EntrustEntity> sellList = data.entrust_sell;

            if (sellList != null && sellList.size() > 0) {
                for (int i = 0; i < sellList.size(); i++) {
                    final MarketDetailResponse.DataEntity.EntrustEntity entrust = sellList.get(i);
                    switch (i) {
                        case 0:
                            mSellAmount1Tv.setText(entrust.count);
                            mSellPrice1Tv.setText(entrust.price);
                            mSellPrice1Tv.setTextColor(pickColor(data.closing_price, entrust.price));
                            break;
                        case 1:
                            mSellAmount2Tv.setText(entrust.count);
                            mSellPrice2Tv.setText(entrust.price);
                            mSellPrice2Tv.setTextColor(pickColor(data.closing_price, entrust.price));
                            break;
                        case 2:
                            mSellAmount3Tv.setText(entrust.count);
                            mSellPrice3Tv.setText(entrust.price);
                            mSellPrice3Tv.setTextColor(pickColor(data.closing_price, entrust.price));
                            break;
                        case 3:
                            mSellAmount4Tv.setText(entrust.count);
                            mSellPrice4Tv.setText(entrust.price);
                            mSellPrice4Tv.setTextColor(pickColor(data.closing_price, entrust.price));
                            break;
                    }
                }
            }

            // The buy side follows the same index-to-row mapping as the sell side above.
            final List<MarketDetailResponse.DataEntity.EntrustEntity> buyList = data.entrust_buy;

            if (buyList != null && buyList.size() > 0) {
                for (int i = 0; i < buyList.size(); i++) {
                    final MarketDetailResponse.DataEntity.EntrustEntity entrust = buyList.get(i);
                    switch (i) {
                        case 0:
                            mBuyAmount1Tv.setText(entrust.count);
                            mBuyPrice1Tv.setText(entrust.price);
                            mBuyPrice1Tv.setTextColor(pickColor(data.closing_price, entrust.price));
                            break;
                        case 1:
                            mBuyAmount2Tv.setText(entrust.count);
                            mBuyPrice2Tv.setText(entrust.price);
                            mBuyPrice2Tv.setTextColor(pickColor(data.closing_price, entrust.price));
                            break;
                        case 2:
                            mBuyAmount3Tv.setText(entrust.count);
                            mBuyPrice3Tv.setText(entrust.price);
                            mBuyPrice3Tv.setTextColor(pickColor(data.closing_price, entrust.price));
                            break;
                        case 3:
                            mBuyAmount4Tv.setText(entrust.count);
                            mBuyPrice4Tv.setText(entrust.price);
                            mBuyPrice4Tv.setTextColor(pickColor(data.closing_price, entrust.price));
                            break;
                    }
                }
            }
        }

        /**
         * Tints a price red when it is at or above the closing price, and green when it is below.
         * With close "10.00", price "10.50" and "10.00" both give red, and "9.80" gives green. If
         * either string is null or fails to parse, the exception is swallowed and grey is
         * returned.
         */
        private int pickColor(String closePrice, String price) {
            int color = grayColor;
            try {
                BigDecimal bigDecimal = new BigDecimal(price);
                if (bigDecimal.compareTo(new BigDecimal(closePrice)) >= 0) {
                    color = redColor;
                } else {
                    color = greenColor;
                }
            } catch (Exception ignored) {
                // if parse failed, use default color
            }
            return color;
        }
    }
}
