/*
 * Holds a market-detail snapshot for one product, with price, range and limit figures as strings,
 * a price series, and buy and sell order books, and turns that series into chart segments.
 * DetailEntity supplies each point's price, preferring closing_price, and compares it to a limit
 * with BigDecimal. getSplitData walks the series, wraps each point in a ChartPoint that carries an
 * up flag and an MPAndroidChart Entry, and starts a new segment whenever the series moves from one
 * side of the limit to the other. The float getters parse the string fields on demand, so they
 * need those fields present and numeric.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MarketDetailResponse extends BaseResponse {

    public DataEntity data;

    public static class DataEntity implements HttpModel {
        public String name;
        public String avatar;
        @JsonAdapter(StringAmountAdapter.class)
        public String price;
        @JsonAdapter(StringAmountAdapter.class)
        public String lowest_price;
        @JsonAdapter(StringAmountAdapter.class)
        public String highest_price;
        public String deal_count;
        public String trade_count;
        public String trade_people;
        @JsonAdapter(StringAmountAdapter.class)
        public String up_price;
        public String up_percent;
        @JsonAdapter(StringAmountAdapter.class)
        public String closing_price;
        @JsonAdapter(StringAmountAdapter.class)
        public String orig_price;
        @JsonAdapter(StringAmountAdapter.class)
        public String today_lowest;
        @JsonAdapter(StringAmountAdapter.class)
        public String today_highest;
        @JsonAdapter(StringAmountAdapter.class)
        public String period_lowest;
        @JsonAdapter(StringAmountAdapter.class)
        public String period_highest;
        @JsonAdapter(StringAmountAdapter.class)
        public String down_limit_price;
        @JsonAdapter(StringAmountAdapter.class)
        public String up_limit_price;
        public String start_time;
        public String end_time;
        public List<DetailEntity> detail;
        public List<EntrustEntity> entrust_buy;
        public List<EntrustEntity> entrust_sell;
        public int up_limit;
        public int down_limit;
        public int product_id;
        public int today_sample;

        public static class EntrustEntity implements HttpModel {
            @JsonAdapter(StringAmountAdapter.class)
            public String price = "- -";
            public String count = "- -";
        }

        /**
         * Pairs a chart Entry with the side of the limit it is drawn on, recorded in up, and the
         * position in detail that produced it; boundary points take the index of the point after
         * the crossing.
         */
        public static class ChartPoint {
            public boolean up = true;
            public float index;
            public Entry entry;

            /**
             * getX and getY read through to the wrapped Entry, so entry must be set before either
             * is called.
             */
            public float getX() {
                return entry.getX();
            }

            public float getY() {
                return entry.getY();
            }

            public ChartPoint(boolean up, float index, Entry entry) {
                this.up = up;
                this.index = index;
                this.entry = entry;
            }
        }

        public static class DetailEntity implements HttpModel {

            public String date;
            public String time;
            @JsonAdapter(StringAmountAdapter.class)
            public String price;
            public String up_percent;
            @JsonAdapter(StringAmountAdapter.class)
            public String closing_price;

            /**
             * Parses through BigDecimal to keep the server's decimal string exact before narrowing
             * to float; a null or non-numeric closing_price throws.
             */
            public float getClosing_price() {
                return new BigDecimal(closing_price).floatValue();
            }

            public float getPrice() {
                return new BigDecimal(price).floatValue();
            }

            /**
             * Prefers closing_price and falls back to price, so a point with only price still
             * plots; if both are null, getPrice throws.
             */
            public float getNotnullPrice() {
                return closing_price != null ? getClosing_price() : getPrice();
            }

            /**
             * Appends a percent sign to the raw string, so "3.2" becomes "3.2%" and a null
             * up_percent becomes "null%".
             */
            public String getUpPercent() {
                return up_percent + "%";
            }

            /**
             * Returns the BigDecimal compareTo sign of this point's value against limit: positive
             * above, negative below, zero equal. closing_price is checked first, then price, and 0
             * comes back when both are null, so a point with no price counts as sitting on the
             * limit. Example: closing_price "10.50" against limit "10" gives 1.
             */
            public int beyondLimit(String limit) {
                return closing_price != null ? new BigDecimal(closing_price).compareTo(new BigDecimal(limit)) : price != null ? new BigDecimal(price).compareTo(new BigDecimal(limit)) : 0;
            }
        }

        /**
         * When period_highest equals period_lowest the period range is flat, so highest_price is
         * used as the top instead; otherwise period_highest is used. A null period_highest or any
         * non-numeric value throws.
         */
        public float getPeriodHigh() {
            return period_highest.equals(period_lowest) ? Float.parseFloat(highest_price) : Float.parseFloat(period_highest);
        }

        /**
         * Mirrors getPeriodHigh: a flat period range takes orig_price as the low instead of
         * period_lowest.
         */
        public float getPeriodLow() {
            return period_highest.equals(period_lowest) ? Float.parseFloat(orig_price) : Float.parseFloat(period_lowest);
        }

        public float getTodayHigh() {
            return Float.parseFloat(today_highest);
        }

        public float getTodayLow() {
            return Float.parseFloat(today_lowest);
        }

        /**
         * Formats the int limit as a percentage string, so 10 becomes "10%"; getDown_limit does
         * the same for down_limit.
         */
        public String getUp_limit() {
            return up_limit + "%";
        }

        public String getDown_limit() {
            return down_limit + "%";
        }

        /**
         * Float.parseFloat throws on a null or non-numeric limit price, here and in
         * getDown_limit_price.
         */
        public float getUp_limit_price() {
            return Float.parseFloat(up_limit_price);
        }

        public float getDown_limit_price() {
            return Float.parseFloat(down_limit_price);
        }

        /**
         * True only when both limits are 0, which is also the int default when the JSON omits
         * them.
         */
        public boolean noLimit() {
            return up_limit == 0 && down_limit == 0;
        }

        /**
         * Returns null for a missing or empty series. Otherwise the result holds at least one
         * segment, each a run of points on one side of limit. limit must parse as a number: each
         * point is compared with BigDecimal, while crossing points are placed at the float lim.
         */
        public List<List<ChartPoint>> getSplitData(String limit) {
            if (detail == null || detail.size() == 0) {
                return null;
            }
            float lim = Float.parseFloat(limit);
            List<List<ChartPoint>> list = new ArrayList<>();
            List<ChartPoint> segment = new ArrayList<>();
            list.add(segment);
            // The first point is flagged up unless its value is below limit, so a point exactly on
            // the limit starts an up segment.
            DetailEntity preEntrys = detail.get(0);
            ChartPoint pre = new ChartPoint(true, 0, new Entry(0, preEntrys.getNotnullPrice()));
            if (preEntrys.beyondLimit(limit) > 0) {
                segment.add(pre);
            } else if (preEntrys.beyondLimit(limit) < 0) {
                segment.add(new ChartPoint(false, 0, new Entry(0, preEntrys.getNotnullPrice())));
            } else {
                segment.add(pre);
            }
            // Each pass classifies the previous and the current point as above, below or on the
            // limit, then either appends to the current segment or closes it and opens a new one.
            for (int i = 1; i < detail.size(); i++) {
                DetailEntity entry = detail.get(i);
                ChartPoint cur;

                // Example with limit "10" and prices 12 then 8: point 0 starts an up segment,
                // point 1 falls below, so a boundary point at height 10 closes that segment and a
                // second segment starts from the same boundary point followed by point 1, giving
                // two segments.
                if (preEntrys.beyondLimit(limit) > 0) {
                    if (entry.beyondLimit(limit) > 0) {
                        cur = new ChartPoint(true, i, new Entry(i, entry.getNotnullPrice()));
                        segment.add(cur);
                    } else if (entry.beyondLimit(limit) < 0) {
                        cur = new ChartPoint(false, i, new Entry(i, entry.getNotnullPrice()));
                        //判断中间点
                        float x = (pre.getY() - lim) / ((pre.getY() - cur.getY()) * (cur.getX() - pre.getX())) + pre.getX();
                        // The crossing point at height lim ends the above-limit segment and, with
                        // up false, opens the next one, so adjacent segments share an endpoint and
                        // the drawn line stays joined.
                        segment.add(new ChartPoint(true, i, new Entry(x, lim)));
                        segment = new ArrayList<>();
                        segment.add(new ChartPoint(false, i, new Entry(x, lim)));
                        segment.add(cur);
                        list.add(segment);
                    } else {
                        cur = new ChartPoint(true, i, new Entry(i, entry.getNotnullPrice()));
                        segment.add(cur);
                    }
                } else if (preEntrys.beyondLimit(limit) < 0) {
                    if (entry.beyondLimit(limit) < 0) {
                        cur = new ChartPoint(false, i, new Entry(i, entry.getNotnullPrice()));
                        segment.add(cur);
                    } else if (entry.beyondLimit(limit) > 0) {
                        cur = new ChartPoint(true, i, new Entry(i, entry.getNotnullPrice()));
                        float x = (pre.getY() - lim) / ((pre.getY() - cur.getY()) * (cur.getX() - pre.getX())) + pre.getX();
                        // Same split as the above-to-below case, in reverse: the crossing point
                        // closes the below-limit segment and opens an up segment.
                        segment.add(new ChartPoint(false, i, new Entry(x, lim)));
                        segment = new ArrayList<>();
                        segment.add(new ChartPoint(true, i, new Entry(x, lim)));
                        segment.add(cur);
                        list.add(segment);
                    } else {
                        cur = new ChartPoint(true, i, new Entry(i, entry.getNotnullPrice()));
                        segment.add(cur);
                    }
                } else {
                    // The previous point sat exactly on the limit, so no crossing point is added;
                    // if the new point's side differs from pre.up, a fresh segment starts at pre
                    // so the two segments share that point.
                    if (entry.beyondLimit(limit) > 0) {
                        cur = new ChartPoint(true, i, new Entry(i, entry.getNotnullPrice()));
                        if (!pre.up) {
                            segment = new ArrayList<>();
                            segment.add(pre);
                            list.add(segment);
                        }
                        segment.add(cur);
                    } else if (entry.beyondLimit(limit) < 0) {
                        cur = new ChartPoint(false, i, new Entry(i, entry.getNotnullPrice()));
                        if (pre.up) {
                            segment = new ArrayList<>();
                            segment.add(pre);
                            list.add(segment);
                        }
                        segment.add(cur);
                    } else {
                        // A point that stays on the limit keeps the previous point's side, so a
                        // run of equal values continues the current segment.
                        cur = new ChartPoint(pre.up, i, new Entry(i, entry.getNotnullPrice()));
                        segment.add(cur);
                    }
                }
                // preEntrys and pre advance together, so the next pass compares against the point
                // just classified.
                preEntrys = entry;
                pre = cur;
            }
            return list;
        }
    }
}
