/*
 * Shows a paged list of deal or entrust records in one of four modes chosen by the OrderTab
 * argument: today's deals, today's entrusts, or past deals or entrusts within a date range the
 * user picks. onCreate reads the mode and sets a default range. The list set-up then wires the
 * RecyclerView, the adapter and a BaseListPresenter, and that presenter sends its page requests
 * back into onPageChanged. onPageChanged picks the TradeApi call for the mode, and its callback
 * fills or extends the adapter and switches the inherited status layout between list, empty and
 * error states. startTime and endTime are shared by the date pickers, the clamping step and the
 * past-range requests.
 */
package com.syrator.time.ui.fragment.market;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory;
import com.syrator.time.net.http.response.DealRecordResponse;
import com.syrator.time.ui.adapter.DealRecordViewHolder;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

public class TodayPastOrderEntrustFragment extends BaseMarketFragment implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.start_time)
    TextView mStartTimeTv;
    @BindView(R.id.line)
    ImageView mLine;
    @BindView(R.id.end_time)
    TextView mEndTimeTv;
    @BindView(R.id.time_layout)
    RelativeLayout mTimeLayout;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    Unbinder unbinder;
    /**
     * A single TradeApi instance serves every page request this fragment makes.
     */
    private TradeApi orderApi;
    private BaseListPresenter loadMorePresenter;
    /**
     * Decides both which endpoint onPageChanged calls and whether the date row is shown.
     */
    private MarketOrderFragment.OrderTab orderType;
    private SimpleRecyclerAdapter<DealRecordResponse.RecordEntity, DealRecordViewHolder> adapter;

    /**
     * The tab is stored under the key "type". onCreate reads the same key, so both must change
     * together.
     */
    public static TodayPastOrderEntrustFragment newInstance(MarketOrderFragment.OrderTab type) {
        TodayPastOrderEntrustFragment fragment = new TodayPastOrderEntrustFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderApi = HttpClient.getInstance().create(TradeApi.class);
        // Without arguments orderType stays null, and the date row is then hidden by the else
        // branch in the list set-up.
        if (getArguments() != null) {
            orderType = (MarketOrderFragment.OrderTab) getArguments().getSerializable("type");
        }
        // default range: the last seven days
        long currentTime = System.currentTimeMillis();
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which fits in an int, so the int product
        // widens to long without overflow.
        startTime = currentTime - 7 * 24 * 60 * 60 * 1000;
        endTime = currentTime;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_today_past_order_entrust, container, false);
        // The returned unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views already exist when the list and date row are
        // set up.
        loadBackgroundLogo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page. The empty token makes the success path replace
        // rows rather than append them.
        onPageChanged("");
    }

    /**
     * Builds a vertical list whose adapter hands orderType to each row holder. It attaches a
     * presenter over the list, the pull-to-refresh frame and the load-more container. Only the two
     * past tabs get the date row, and each of their pickers writes one end of the range, clamps it
     * and reloads from the first page.
     */
    private void loadBackgroundLogo() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        adapter = new SimpleRecyclerAdapter<DealRecordResponse.RecordEntity, DealRecordViewHolder>() {
            @Override
            protected DealRecordViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // orderType is read each time a holder is created, so it must already be set by
                // onCreate.
                return new DealRecordViewHolder(parent, orderType);
            }
        };
        recyclerView.setAdapter(adapter);
        mLayoutLoadmore.init();
        loadMorePresenter = new BaseListPresenter(recyclerView, mLayoutPtr, mLayoutLoadmore);
        // Page requests from the presenter now arrive in onPageChanged.
        loadMorePresenter.setListener(this);
        if (orderType == MarketOrderFragment.OrderTab.pastDeal || orderType == MarketOrderFragment.OrderTab.pastEntrust) {
            mTimeLayout.setVisibility(View.VISIBLE);
            // Clamps the default range and writes both dates into the labels before any pick is
            // made.
            getFooterHeight();
            mEndTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joda months run 1 to 12 while the dialog uses 0 to 11, hence the -1 when
                    // opening and the +1 in the callback.
                    final DateTime dateTime = new DateTime(endTime);
                    new DatePickerDialog(getContext(),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                    // The picked day becomes 01:01 local time, e.g. dialog month 2
                                    // turns into Joda month 3. Passing null counts as a first-page
                                    // load, since TextUtils.isEmpty(null) is true.
                                    endTime = new DateTime(year, month + 1, day, 1, 1).getMillis();
                                    getFooterHeight();
                                    onPageChanged(null);
                                }
                            },
                            dateTime.getYear(),
                            dateTime.getMonthOfYear() - 1,
                            dateTime.getDayOfMonth()
                    ).show();
                }
            });
            mStartTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the end picker, but for startTime. A start later than the end
                    // pulls the end up to it in the clamp step.
                    final DateTime dateTime = new DateTime(startTime);
                    new DatePickerDialog(getContext(),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                    startTime = new DateTime(year, month + 1, day, 1, 1).getMillis();
                                    getFooterHeight();
                                    onPageChanged(null);
                                }
                            },
                            dateTime.getYear(),
                            dateTime.getMonthOfYear() - 1,
                            dateTime.getDayOfMonth()
                    ).show();
                }
            });
        } else {
            // Today tabs show no range, and their requests do not send startTime or endTime.
            mTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example with now = 10,000, start = 5,000, end = 3,000: end stays min(10,000, 3,000) = 3,000,
     * start stays 5,000, and end then becomes max(3,000, 5,000) = 5,000. A date in the future is
     * pulled back to now.
     */
    private void getFooterHeight() {
        // clamp both dates to now and keep the end not before the start
        long now = DateTime.now().getMillis();
        endTime = Math.min(now, this.endTime);
        startTime = Math.min(now, this.startTime);
        endTime = Math.max(endTime, startTime);
        // new DateTime(long) uses the default time zone, the same zone the pickers build their
        // 01:01 times in.
        mEndTimeTv.setText(new DateTime(endTime).toString("yyyy-MM-dd", Locale.US));
        mStartTimeTv.setText(new DateTime(startTime).toString("yyyy-MM-dd", Locale.US));
    }

    /**
     * Views bound in onCreateView are released here. Callbacks that arrive later rely on the
     * activity and view checks in onPageChanged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Holds the call for the latest request. Each onPageChanged replaces it.
     */
    private NihaoCallAdapterFactory.NihaoCall<DealRecordResponse> apiCall;

    /**
     * Start of the past range in epoch milliseconds. It is sent to the server in seconds.
     */
    private long startTime;

    /**
     * End of the past range in epoch milliseconds, kept not before startTime by the clamp step.
     */
    private long endTime;

    @Override
    public void onPageChanged(final String page) {
        if (orderType != null) {
            switch (orderType) {
                case todayDeal:
                    apiCall = orderApi.getDealRecordToday(page);
                    break;
                case todayEntrust:
                    apiCall = orderApi.getEntrustRecordToday(page);
                    break;
                case pastDeal:
                    // Integer division drops the milliseconds, e.g. 1,234,567 ms becomes 1,234 s.
                    apiCall = orderApi.getDealRecords(page, startTime / 1000, endTime / 1000);
                    break;
                case pastEntrust:
                    apiCall = orderApi.getEntrustRecords(page, startTime / 1000, endTime / 1000);
                    break;
            }
        }
        apiCall.enqueue(new ResultCallback<DealRecordResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DealRecordResponse response) {
                // The response can arrive after the activity or view is gone. Returning early
                // keeps the code below from touching unbound views.
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed() ||
                        isDetached() || getView() == null) return;
                // A missing response or data yields "" as the next token.
                String nextPage = response != null && response.data != null ? response.data.next : "";
                // The next token goes to the presenter before the rows change.
                loadMorePresenter.loadPage(nextPage);
                // A follow-up page with an empty list leaves the adapter's current rows as they
                // are. An empty first page clears them.
                if (response != null && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                    // A non-empty token marks a follow-up page, so its rows are appended. An empty
                    // or null token replaces the rows.
                    if (!TextUtils.isEmpty(page)) {
                        adapter.addData(response.data.list);
                    } else {
                        adapter.setData(response.data.list);
                    }
                    addSpacerView();
                } else if (TextUtils.isEmpty(page)) {
                    adapter.setData(new ArrayList<DealRecordResponse.RecordEntity>());
                }
                // Any success clears the error state. Empty versus list is then judged by the
                // total row count, not by this page alone.
                mStatusLayout.hideError();
                if (adapter.getDataCount() == 0) {
                    mStatusLayout.showEmpty(R.drawable.empty_view_purchase_record, R.string.market_empty_order);
                } else {
                    mStatusLayout.hideEmpty();
                }
            }

            @Override
            public boolean onResult(int status, @Nullable DealRecordResponse response, @Nullable Throwable exp) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed() ||
                        isDetached() || getView() == null) return false;
                // Passes the requested token back to the presenter, not a next one.
                loadMorePresenter.loadPage(page);
                // The error screen appears only when status is -1 and no rows are shown, so a
                // failed load-more keeps the existing rows. Its retry reloads from the first page.
                if (adapter.getDataCount() == 0 && status == -1) {
                    mStatusLayout.hideEmpty();
                    mStatusLayout.showError(new CallbackRelativeLayout.Listener() {
                        @Override
                        public void onAction() {
                            onPageChanged("");
                        }
                    });
                }
                return false;
            }
        });
    }

}
