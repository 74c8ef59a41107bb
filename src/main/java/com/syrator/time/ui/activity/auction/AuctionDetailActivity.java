/*
 * Shows one auction's details. The id comes from the launching intent, the detail is reloaded from
 * the server on every resume, and each load re-renders price, status, images, related items, the
 * extra-info grid and the highest bidder. The loaded detail lives in one field that the share,
 * join, offer and pushed-price handlers read, and most of them return early while it is still
 * null. While the auction is pending or running, a one-second timer feeds a server timestamp to
 * the countdown view or the subtitle, and when either reaches zero the detail is reloaded. Joining
 * first checks the user's balance, then opens a tips screen or a bid dialog whose offer is posted
 * to the server; the reply, like a pushed higher bid, updates the bidder section in place.
 */
package com.syrator.time.ui.activity.auction;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.DateUtils;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LoginSuccessEvent;
import com.syrator.planet.model.RichText;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.textview.ReadMoreTextView;
import com.syrator.planet.util.ShareHelper;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.event.BuySuccessEvent;
import com.syrator.time.event.ExchangeSuccessEvent;
import com.syrator.time.event.mqtt.MqttMessageHolder;
import com.syrator.time.model.AuctionModel;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.model.mqtt.AuctionMqttMsg;
import com.syrator.time.net.request.RequestDispatcher;
import com.syrator.time.net.request.RequestFactory;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.response.AuctionDetailResponse;
import com.syrator.time.net.http.response.AuctionOfferResponse;
import com.syrator.time.net.http.response.ProductPurchaseResponse;
import com.syrator.time.net.http.response.ServerTimeResponse;
import com.syrator.time.ui.activity.AssertsManagerActivity;
import com.syrator.time.ui.activity.PhotoViewActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangeSuccessActivity;
import com.syrator.time.ui.activity.exchange.ExchangesOffLineActivity;
import com.syrator.time.ui.adapter.ExchangeOfflineAdapter;
import com.syrator.time.ui.adapter.RichTxtConfigAdapter;
import com.syrator.time.ui.widget.AuctionDialog;
import com.syrator.time.ui.widget.CountDownView;
import com.syrator.time.ui.widget.CountPriceView;
import com.syrator.time.ui.widget.RichTextDialog;
import com.syrator.time.ui.widget.TimeTextView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AuctionDetailActivity extends BaseActivity {
    /**
     * All view fields are null until ButterKnife.bind(this) runs in onCreate, and that call needs
     * setContentView to have run first.
     */
    @BindView(R.id.title_bar)
    public NHTitleBar mTitleBar;
    @BindView(R.id.scroll_container)
    public NestedScrollView mScroll;
    @BindView(R.id.content)
    public View mContent;
    @BindView(R.id.have_tv)
    public TextView mHaveTv;
    @BindView(R.id.status)
    Button mStatus;
    @BindView(R.id.need_tv)
    public TextView mStartTv;
    @BindView(R.id.subtitle_tv)
    public TimeTextView mSubTitleTv;
    @BindView(R.id.title_tv)
    public TextView mNameTv;
    @BindView(R.id.cover)
    public WebImageView mCover;
    @BindView(R.id.intro_tv)
    public ReadMoreTextView mIntroduceTv;
    @BindView(R.id.card_title)
    TextView mCardTitle;
    @BindView(R.id.count_down)
    public CountDownView mCountDown;
    @BindView(R.id.count_price)
    public CountPriceView mCountPrice;
    @BindView(R.id.step)
    TextView mStep;
    @BindView(R.id.max_avater)
    WebImageView mMaxAvater;
    @BindView(R.id.max_name)
    TextView mMaxName;
    @BindView(R.id.max_hint)
    TextView mMaxHint;
    @BindView(R.id.join)
    Button mJoin;
    @BindView(R.id.offer_detail)
    RelativeLayout mOfferDetail;
    @BindView(R.id.covers_rlv)
    public RecyclerView mCoversRl;
    @BindView(R.id.others_rl)
    public RecyclerView mOthersRl;
    @BindView(R.id.cover_rl)
    RelativeLayout coverRl;
    @BindView(R.id.other_introduce_ll)
    public ConstraintLayout mOtherLl;
    @BindView(R.id.video_introduce_ll)
    public ConstraintLayout mVideoIntro;
    @BindView(R.id.video_img)
    public WebImageView mVideoImg;
    @BindView(R.id.gridView)
    public RecyclerView mGriv;

    /**
     * Filled by the router injection and then again from the same "id" extra in onCreate; it keys
     * the detail request, the bid request and the filter on pushed messages.
     */
    protected String auctionId;

    /**
     * Created in onCreate and used by loadDetail, which onResume calls afterwards.
     */
    private ProductApi apiService;
    private SimpleRecyclerAdapter<String, CoversVH> coversAdapter;

    private ExchangeOfflineAdapter otherAdapter;

    private RichTxtConfigAdapter configAdapter;

    /**
     * Null until a load returns data; click handlers, share and pushed messages check it, while
     * the timer, bid and dialog paths run only after it is set.
     */
    private AuctionDetailResponse.DataEntity detail;
    private AuctionDialog auctionDialog;

    /**
     * Made once by startCountDown and kept across reloads; loadDetail cancels and nulls it when
     * the auction is neither pending nor running, so a later load can start a new one.
     */
    private Timer countDownTimer;

    /**
     * The "id" extra written here is what both the router injection and onCreate read back as
     * auctionId.
     */
    public static void start(Context ctx, String id) {
        Intent intent = new Intent(ctx, AuctionDetailActivity.class);
        intent.putExtra("id", id);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_detail);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below run only
        // while the activity exists.
        EventBusManager.getInstance().register(this);
        auctionId = getIntent().getStringExtra("id");
        apiService = HttpClient.getInstance().create(ProductApi.class);
        // Queues an auction-detail request on the shared dispatcher; onDestroy cancels all of that
        // dispatcher's requests.
        RequestDispatcher.getInstance().dispatch(RequestFactory.auctionDetail(auctionId), 0, false);
        // Must run in onCreate because onResume, which always comes after it, calls loadDetail,
        // and its success handler fills the adapters made here.
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes the screen show the current price and status after
        // returning from the bidding, top-up, purchase or login screens opened from here.
        loadDetail();
    }

    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCoversRl.setLayoutManager(layoutManager);
        // A second manager is needed because a RecyclerView LayoutManager can be attached to only
        // one RecyclerView at a time.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mOthersRl.setLayoutManager(layoutManager);
        coversAdapter = new SimpleRecyclerAdapter<String, CoversVH>() {
            @Override
            protected CoversVH createHolder(ViewGroup parent, int viewType) {
                return new CoversVH(parent, R.layout.item_purchase_detail);
            }

            @Override
            protected void convert(final CoversVH holder, String item) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL is read from the adapter data at the holder's position at click
                        // time, not from the item captured when the row was bound.
                        PhotoViewActivity.start(AuctionDetailActivity.this, mData.get(holder.getLayoutPosition()));
                    }
                });
                super.convert(holder, item);
            }
        };
        mCoversRl.setAdapter(coversAdapter);

        otherAdapter = new ExchangeOfflineAdapter(true);
        mOthersRl.setAdapter(otherAdapter);

        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        // Two-column vertical grid for the ext_info entries; tapping one passes its tip title and
        // rich description to showRichTextDialog, which skips the dialog when either is empty.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mGriv.setLayoutManager(gridLayoutManager);
        configAdapter = new RichTxtConfigAdapter(R.layout.item_exchange_config);
        mGriv.setAdapter(configAdapter);

        configAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showRichTextDialog(((ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig) adapter.getItem(position)).tip_title, ((ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig) adapter.getItem(position)).tip_desc);
            }
        });
        int size = getResources().getDimensionPixelSize(R.dimen.dp_12);
        mGriv.addItemDecoration(new GridSpacingItemDecoration(2, size, size, false));
    }

    /**
     * Fetches the detail and re-renders every section from it; called on resume, on a no-network
     * retry, when the start or end countdown finishes, and when a login event reports failure.
     */
    private void loadDetail() {
        showLoadingWithCancel(false);
        apiService.getAuctionDetail(auctionId).enqueue(new ProgressCallback<AuctionDetailResponse>() {
            @Override
            public void onSuccess(AuctionDetailResponse auctionDetailResponse) {
                // A null response or null data leaves the screen and detail unchanged; past this
                // check offline_auction is used without a null test.
                if (auctionDetailResponse != null && auctionDetailResponse.data != null) {
                    detail = auctionDetailResponse.data;
                    mHaveTv.setText(detail.have_txt);
                    mIntroduceTv.setOriText(detail.offline_auction.intro);
                    mVideoImg.setImageUrl(detail.offline_auction.video_cover);
                    mNameTv.setText(detail.offline_auction.name);
                    mCover.setImageUrl(detail.offline_auction.cover);
                    String format;
                    // Money auctions format the start price and bid step with the yuan strings,
                    // and any other cost type uses the time strings; both branches use the same
                    // amount values.
                    if (detail.offline_auction.getAuction_cost_type() == AuctionModel.CostType.money) {
                        format = getResources().getString(R.string.auction_start_price_yuan,
                                detail.offline_auction.getAuction_money() + "");
                        mStep.setText(getString(R.string.auction_step_yuan, detail.offline_auction.getAuc_step_money() + ""));
                    } else {
                        format = getResources().getString(R.string.auction_start_price_time,
                                detail.offline_auction.getAuction_money() + "");
                        mStep.setText(getString(R.string.auction_step, detail.offline_auction.getAuc_step_money() + ""));
                    }

                    // The recolor span and the 18 dp size span cover the first occurrence of the
                    // amount's text in the formatted sentence; for example, with amount 500 in
                    // "Start 500 yuan", indexOf gives 6 and the end is 6 + 3 = 9, so only "500" is
                    // styled.
                    Spannable span = new SpannableString(format);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_be6cf0)),
                            format.indexOf(detail.offline_auction.getAuction_money() + ""), format.indexOf(detail.offline_auction.getAuction_money() + "") + (detail.offline_auction.getAuction_money() + "").length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(18, true), format.indexOf(detail.offline_auction.getAuction_money() + ""), format.indexOf(detail.offline_auction.getAuction_money() + "") + (detail.offline_auction.getAuction_money() + "").length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    mStartTv.setText(span);

                    //竞拍持续时间
                    if (detail.offline_auction.status == 0) {
                        // Status 0 shows the start date; start is in seconds, so it is multiplied
                        // by 1000L to get milliseconds before formatting.
                        mSubTitleTv.setText(AuctionDetailActivity.this.getResources().getString(R.string.auction_start_time,
                                DateUtils.format(detail.offline_auction.start * 1000L, "yyyy.MM.dd")));
                        mSubTitleTv.setTextColor(getResources().getColor(R.color.color_66));
                    } else if (detail.offline_auction.status == 1) {
                        // For a running auction only the color is set here; the timer fills in the
                        // text through setTime on each tick.
                        mSubTitleTv.setTextColor(getResources().getColor(R.color.color_f3433c));
                    } else {
                        // Any status other than 0 or 1 is shown as ended.
                        mSubTitleTv.setText(getString(R.string.auction_has_end));
                        mSubTitleTv.setTextColor(getResources().getColor(R.color.color_66));
                    }

                    //参与竞拍按钮
                    mJoin.setVisibility(detail.offline_auction.status == 1 ? View.VISIBLE : View.GONE);
                    //当前状态按钮
                    mStatus.setVisibility(detail.offline_auction.status == 1 ? View.GONE : View.VISIBLE);

                    // Only status 0 gets the countdown view; status 1 and above swap in the price
                    // view, whose unit follows the cost type.
                    if (detail.offline_auction.status == 0) {
                        //0 还没开始拍卖
                        mCardTitle.setText(getString(R.string.auction_count_down));
                        mStatus.setText(getString(R.string.to_begin));
                        mCountDown.setVisibility(View.VISIBLE);
                        mCountPrice.setVisibility(View.GONE);
                    } else {
                        //拍卖中或已结束
                        mCardTitle.setText(getString(R.string.current_price));
                        mStatus.setText(getString(R.string.auction_end));
                        mCountDown.setVisibility(View.GONE);
                        mCountPrice.setVisibility(View.VISIBLE);
                        mCountPrice.setPrice(detail.offline_auction.getCurrent_price() + "");
                        //单位：元或秒
                        mCountPrice.setUnit(detail.offline_auction.getAuction_cost_type() == AuctionModel.CostType.money ? getString(R.string.yuan) : getString(R.string.miao));
                        // Status 3 turns the status button into a view-order button that opens
                        // ExchangeSuccessActivity with the order id and type 2.
                        if (detail.offline_auction.status == 3) {
                            mStatus.setBackgroundResource(R.drawable.bg_corner_be6cf0);
                            mStatus.setTextColor(getResources().getColor(R.color.white));
                            Drawable drawable = getResources().getDrawable(R.drawable.icon_hammer_white);
                            // setCompoundDrawables draws with the drawable's own bounds, so
                            // without setBounds the icon would have zero size and not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mStatus.setCompoundDrawables(drawable, null, null, null);
                            mStatus.setText(getString(R.string.view_order));
                            mStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExchangeSuccessActivity.start(AuctionDetailActivity.this, detail.offline_auction.order_id, 2);
                                }
                            });
                        }
                    }

                    // Fills the price and highest-bidder rows from detail; the same method runs
                    // after a successful bid and after a pushed higher bid.
                    updateMaxUser();
                    coversAdapter.setNewData(detail.offline_auction.covers);
                    otherAdapter.setNewData(detail.other);
                    // A missing or empty ext_info hides the grid and leaves its adapter data as it
                    // was.
                    if (detail.ext_info == null || detail.ext_info.size() == 0) {
                        mGriv.setVisibility(View.GONE);
                    } else {
                        configAdapter.setNewData(detail.ext_info);
                    }


                    // Each of the covers strip, the other-items section and the video block is
                    // hidden when its data is null or empty.
                    if (detail.offline_auction.covers == null || detail.offline_auction.covers.size() == 0) {
                        mCoversRl.setVisibility(View.GONE);
                    }
                    if (detail.other == null || detail.other.size() == 0) {
                        mOtherLl.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(detail.offline_auction.video_url)) {
                        mVideoIntro.setVisibility(View.GONE);
                    }

                    // With all three of those sections hidden, the intro's line limit is lifted to
                    // Integer.MAX_VALUE.
                    if (mCoversRl.getVisibility() == View.GONE && mOtherLl.getVisibility() == View.GONE && mVideoIntro.getVisibility() == View.GONE) {
                        mIntroduceTv.setMaxLines(Integer.MAX_VALUE);
                    }
                    // The content container becomes visible only after a load that returned data.
                    mContent.setVisibility(View.VISIBLE);

                    // The timer runs only for statuses 0 and 1; for any other status it is
                    // cancelled and nulled, so a later load that finds 0 or 1 creates a fresh one.
                    if (detail.offline_auction.status == 0 || detail.offline_auction.status == 1) {
                        startCountDown();
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                    }
                }
            }

            @Override
            public boolean onResult(int errCode, @Nullable AuctionDetailResponse response, @Nullable Throwable t) {
                // Error code -1 brings up the no-network view, whose retry path is onNoNetRetry,
                // which reloads.
                if (errCode == -1) {
                    showNoNetView(R.dimen.purchase_header_margin);
                }
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * -100 marks that the server time has not arrived yet; ticks do nothing until getServerTime
     * stores a millisecond timestamp, which is divided by 1000 to compare with the second-based
     * start and end.
     */
    private long serverTime = -100;

    private void startCountDown() {
        // Only one timer is made; later calls, which come from each reload of a pending or running
        // auction, reuse it but still refetch the server time and reset both finish listeners.
        if (countDownTimer == null) {
            countDownTimer = new Timer();
            // The task first runs with no delay and then repeats every 1000 ms.
            countDownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's background thread, so the view updates
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The status is read from detail on every tick, so a reload that
                            // changes it also switches the target view; statuses other than 0 and
                            // 1 do nothing.
                            if (serverTime != -100) {
                                switch (detail.offline_auction.status) {
                                    case 0:
                                        mCountDown.setTime(serverTime / 1000, detail.offline_auction.start);
                                        break;
                                    case 1:
                                        mSubTitleTv.setTime(serverTime / 1000, detail.offline_auction.end);
                                        break;
                                }
                            }
                        }
                    });
                }
            }, 0, 1 * 1000);
        }

        HttpClient.getInstance().create(ExchangeApi.class).getServerTime()
                .enqueue(new ResultCallback<ServerTimeResponse>() {
                    @Override
                    public void onSuccess(ServerTimeResponse serverTimeResponse) {
                        if (serverTimeResponse != null) {
                            // data is assumed non-null once the response is.
                            serverTime = serverTimeResponse.data.timestamp;
                        }
                    }

                    @Override
                    public boolean onResult(int i, @Nullable ServerTimeResponse serverTimeResponse, @Nullable Throwable throwable) {
                        return false;
                    }
                });
        // When the start countdown or the end time reaches zero, the detail is reloaded so the new
        // status and its views are shown.
        mCountDown.setmListener(new CountDownView.OnFinishListener() {
            @Override
            public void onFinish() {
                onNoNetRetry();
            }
        });
        mSubTitleTv.setmListener(new TimeTextView.OnFinishListener() {
            @Override
            public void onFinish() {
                onNoNetRetry();
            }
        });
    }


    /**
     * Called after each load, after the user's own successful bid and after a pushed higher bid,
     * always reading the current price and bidder from detail.
     */
    private void updateMaxUser() {
        mCountPrice.setPrice(detail.offline_auction.getCurrent_price() + "");

        // A blank avatar URL is treated as having no bidder: the name is hidden and the default
        // face is shown.
        if (TextUtils.isEmpty(detail.offline_auction.max_user_info.getAvatarUrl())) {
            mMaxName.setVisibility(View.GONE);
            mMaxAvater.setImageResource(R.drawable.icon_default_face);
            String text = "";
            // Without a bidder, statuses 0 and 1 share the notice hint; with a bidder, status 1
            // shows the current-max hint instead. In both tables status 2 gives the end hint, 3
            // and 4 share the success hint, and any other status sets empty text.
            switch (detail.offline_auction.status) {
                case 0:
                    text = getString(R.string.notice_hint);
                    break;
                case 1:
                    text = getString(R.string.notice_hint);
                    break;
                case 2:
                    text = getString(R.string.previous_hint_end);
                    break;
                case 3:
                case 4:
                    text = getString(R.string.previous_hint_sucess);
                    break;
            }
            mMaxHint.setText(text);
        } else {
            mMaxName.setVisibility(View.VISIBLE);
            mMaxAvater.setImageUrl(detail.offline_auction.max_user_info.getAvatarUrl());
            mMaxName.setText(detail.offline_auction.max_user_info.getFullNameOrUserName());

            String hintText = "";
            switch (detail.offline_auction.status) {
                case 0:
                    hintText = getString(R.string.notice_hint);
                    break;
                case 1:
                    hintText = getString(R.string.current_max);
                    break;
                case 2:
                    hintText = getString(R.string.previous_hint_end);
                    break;
                case 3:
                case 4:
                    hintText = getString(R.string.previous_hint_sucess);
                    break;
            }
            mMaxHint.setText(hintText);
        }

    }

    private void share() {
        // There is nothing to share before a load succeeds.
        if (detail == null || detail.offline_auction == null) {
            return;
        }
        ShareHelper.createShareDialog(AuctionDetailActivity.this,
                detail.offline_auction.share_image,
                detail.offline_auction.share_title,
                detail.offline_auction.share_desc,
                detail.offline_auction.share_link);
    }

    @OnClick({R.id.join, R.id.offer_detail, R.id.video_rl, R.id.view_offline})
    public void onClick(View v) {
        // Every button here needs a logged-in user; otherwise the login screen opens and the tap
        // is dropped, and a later successful login event finishes this screen.
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        switch (v.getId()) {
            case R.id.offer_detail:
                if (detail != null)
                    OfferHistoryActivity.start(this, auctionId, detail.offline_auction.getAuction_cost_type());
                break;
            case R.id.join:
                if (detail != null)
                    tryJoin();
                break;
            case R.id.video_rl:
                if (detail != null && detail.offline_auction != null) {
                    if (!TextUtils.isEmpty(detail.offline_auction.video_url)) {
                        // Any exception from opening the video is caught and ignored, so the tap
                        // simply does nothing.
                        try {
                            KeyboardUtils.openVideo(this, detail.offline_auction.video_url);
                        } catch (Exception e) {

                        }
                    }
                }
                break;
            case R.id.view_offline:
                // Requires a loaded detail with a non-empty product id.
                if (detail != null && !TextUtils.isEmpty(detail.offline_auction.product_id)) {
                    ExchangesOffLineActivity.start(this, detail.offline_auction.product_id);
                }
                break;
        }
    }

    /**
     * Checks the balance for the auction's cost type before bidding; a shortfall shows a dialog
     * whose confirm button opens top-up for money or the product page for time, and no bid is
     * offered.
     */
    private void tryJoin() {
        if (detail.offline_auction.getAuction_cost_type() == AuctionModel.CostType.money) {
            // Because the check is compareTo <= 0, an equal balance is refused too: available 100
            // against ext_money 100 gives 0 and shows the dialog.
            BigDecimal available = new BigDecimal(UserManager.getInstance().getUser().available_money);
            BigDecimal need_money = new BigDecimal(detail.offline_auction.ext_info.ext_money);
            //可用金钱数量<=需要的金钱数量
            if (available.compareTo(need_money) <= 0) {
                DialogHelper.showResDialogFull(this,
                        0,
                        R.string.exchange_group_money_not_enough,
                        R.string.cancel,
                        null,
                        R.string.go_topup,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AssertsManagerActivity.start(AuctionDetailActivity.this);
                            }
                        });
                return;
            }
        } else {
            //剩余时间 < 拍卖时间
            if (detail.have < detail.offline_auction.ext_info.products.get(0).price_time) {
                DialogHelper.showResDialogFull(this,
                        0,
                        R.string.exchange_group_time_not_enough,
                        R.string.cancel,
                        null,
                        R.string.go_buy,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ProductDetailActivity.start(AuctionDetailActivity.this, detail.offline_auction.product_id);
                            }
                        });
                return;
            }
        }

        //是否先展示竞拍提示页
        if (detail.is_show_tips) {
            // With is_show_tips set, the tips screen is opened with the auction model and no
            // dialog is shown here.
            JoinAuctionActivity.start(this, detail.offline_auction);
        } else {
            showAuctionDialog();
        }


    }


    /**
     * The dialog is built from the auction model and hands the chosen offer to submitOffer.
     */
    private void showAuctionDialog() {
        auctionDialog = new AuctionDialog.Builder(this)
                .withModel(detail.offline_auction)
                .withListener(new AuctionDialog.OnOfferListener() {
                    @Override
                    public void onOffer(int offer) {
                        submitOffer(offer);
                    }
                }).build();
        auctionDialog.show();
    }

    /**
     * Sends the offer as a string for this auction; on success the price and top bidder are
     * updated in place from the response instead of reloading.
     */
    private void submitOffer(int offer) {
        showMessageDialog(null);
        HttpClient.getInstance().create(ExchangeApi.class).placeAuctionBid(auctionId, offer + "")
                .enqueue(new ProgressCallback<AuctionOfferResponse>() {
                    @Override
                    public void onSuccess(AuctionOfferResponse auctionOfferResponse) {
                        if (auctionOfferResponse != null && auctionOfferResponse.data != null) {
                            // A false code is the success case; a true code shows the server's
                            // message and leaves the shown price as it was.
                            if (!auctionOfferResponse.data.code) {
                                detail.offline_auction.max_user_info = auctionOfferResponse.data.data.max_user_info;
                                detail.offline_auction.setBaseCurrent_price(auctionOfferResponse.data.data.current_price);
                                updateMaxUser();
                                //出价成功
                                ToastUtils.show(getString(R.string.offer_success));
                            } else {
                                ToastUtils.show(auctionOfferResponse.data.message);
                            }
                        }
                    }

                    @Override
                    public boolean onResult(int errCode, @Nullable AuctionOfferResponse auctionOfferResponse, @Nullable Throwable t) {
                        // Skips the dialogs once the activity is finishing or destroyed, since a
                        // dialog cannot be shown on a window that is going away.
                        if (isFinishing() || isDestroyed())
                            return false;

                        // Only 10701 and 10702 get dialogs, matching the money and time shortage
                        // dialogs of tryJoin; other codes show nothing here.
                        switch (errCode) {
                            //10701 货币不足
                            case 10701:
                                DialogHelper.showResDialogFull(AuctionDetailActivity.this,
                                        0,
                                        R.string.exchange_group_money_not_enough,
                                        R.string.cancel,
                                        null,
                                        R.string.go_topup,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AssertsManagerActivity.start(AuctionDetailActivity.this);
                                            }
                                        });
                                break;
                            case 10702:
                                DialogHelper.showResDialogFull(AuctionDetailActivity.this,
                                        0,
                                        R.string.exchange_group_time_not_enough,
                                        R.string.cancel,
                                        null,
                                        R.string.go_buy,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ProductDetailActivity.start(AuctionDetailActivity.this, detail.offline_auction.product_id);
                                            }
                                        });
                                break;
                        }
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }
                });
    }

    private void showRichTextDialog(String title, List<RichText> tip_desc) {
        // Title and content must both be non-empty, otherwise no dialog is shown.
        if (TextUtils.isEmpty(title) || tip_desc == null || tip_desc.size() == 0) {
            return;
        }
        new RichTextDialog.Builder(this).setTitle(title).setContent(tip_desc).build().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buySuccess(BuySuccessEvent event) {
        // A purchase finished elsewhere closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent l) {
        // A successful login closes this screen, while a failed one reloads the detail.
        if (l.success) {
            finish();
        } else {
            loadDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exchangeSuccess(ExchangeSuccessEvent event) {
        finish();
    }

    /**
     * Applies pushed bids for this auction only; messages of other types are left to their own
     * screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCurrentPrice(MqttMessageHolder holder) {
        if (!(holder.message instanceof AuctionMqttMsg)) {
            return;
        }
        AuctionMqttMsg msg=(AuctionMqttMsg)holder.message;
        // Only messages for this auction count, and only after a detail has loaded; body.id must
        // be non-null for the equals call.
        if (msg.body.id.equals(auctionId) && detail != null){
            //有其他人出价
            if(msg.body.getCurrent_price()>detail.offline_auction.getCurrent_price()){
                // Reached only for a strictly higher pushed price: with 120 shown, a push of 110
                // or 120 is ignored and 130 is applied.
                detail.offline_auction.max_user_info=msg.body.max_user_info;
                detail.offline_auction.setBaseCurrent_price(msg.body.getBaseCurrent_price());
                updateMaxUser();
            }
        }
    }

    @Override
    protected void onNoNetRetry() {
        // This is also the path taken when a countdown finishes.
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the event handlers from touching views after destroy, and the timer
        // is cancelled so no more ticks post to this activity.
        EventBusManager.getInstance().unregister(this);
        RequestDispatcher.getInstance().cancelAll();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Row holder for the cover strip; its views are bound in the constructor and each row shows
     * one image URL, which the strip's click handler opens in PhotoViewActivity.
     */
    public class CoversVH extends AbstractViewHolder<String> {

        @BindView(R.id.cover_iv)
        public WebImageView cover;

        public CoversVH(ViewGroup parent, @LayoutRes int layoutRes) {
            super(parent, layoutRes);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(String model) {
            cover.setImageUrl(model);
        }
    }

    /**
     * Holder for an other-item row showing cover, name, end date and stock.
     */
    public class OtherVH extends AbstractViewHolder<ExchangeModel> {

        @BindView(R.id.cover_iv)
        public WebImageView cover;
        @BindView(R.id.item_name)
        public TextView name;
        @BindView(R.id.end_time_tv)
        public TextView end_time;
        @BindView(R.id.left_count_tv)
        public TextView left_count;

        protected OtherVH() {
            super(null);
        }

        @Override
        public void bindData(ExchangeModel data) {
            cover.setImageUrl(data.cover);
            // All three text views are reset to visible before binding, so a recycled row that hid
            // one does not keep it hidden.
            name.setVisibility(View.VISIBLE);
            end_time.setVisibility(View.VISIBLE);
            left_count.setVisibility(View.VISIBLE);
            name.setText(data.name);
            // An end of 0 hides the end date; otherwise end is in seconds and is formatted as a
            // date.
            if (data.end == 0) {
                end_time.setVisibility(View.GONE);
            } else {
                end_time.setVisibility(View.VISIBLE);
                end_time.setText(DateUtils.format(data.end * 1000L, "yyyy.MM.dd"));
            }
            // The stock count fills the left_stock format string.
            left_count.setText(String.format(AuctionDetailActivity.this.getString(R.string.left_stock), String.valueOf(data.stock)));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so this activity's inflated views get the
        // library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
