/*
 * Shows one product's exchange page: a collapsing header, a three-column moment grid, a horizontal
 * strip of offline recommendations and a horizontal avatar strip of moments and in-progress
 * questions. onCreate binds views, reads productId, wires the adapters and binds to
 * PublishService. onResume then calls loadExchangeData, whose response fills the views and sets
 * exchangeResponse, ownerId and productName, which the click handlers read later. Questions being
 * published come from PublishService.findModels after each load or from PublishRequestHolder
 * events, and reach the avatar strip through addPublishModel. The toolbar icons switch between
 * white and dark sets as the app bar crosses half its scroll range.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.ScreenUtils;
import com.eldabex.base.system.StatusBarUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.planet.util.ShareHelper;
import com.syrator.time.R;
import com.syrator.time.event.PublishRequestHolder;
import com.syrator.time.event.StringHolder;
import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.ProductModel;
import com.syrator.time.model.SendMsgType;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.OfflineExchangeResponse;
import com.syrator.time.route.Router;
import com.syrator.time.service.PublishService;
import com.syrator.time.ui.activity.ChatActivity;
import com.syrator.time.ui.activity.PreSaleActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;
import com.syrator.time.ui.activity.play.MediaListPlayerActivity;
import com.syrator.time.ui.activity.publish.PublishActivity;
import com.syrator.time.ui.adapter.ExchangeAvatarAdapter;
import com.syrator.time.ui.adapter.ExchangeOfflineAdapter;
import com.syrator.time.ui.adapter.GridViewAdapter;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalExchangeActivity extends BaseActivity {
    @BindView(R.id.buy_btn)
    public TextView mBuyBtn;

    @BindView(R.id.toolbar)
    public Toolbar mToolBar;

    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout mCollapsBar;
    @BindView(R.id.appbar)
    public AppBarLayout mAppBarLayout;

    @BindView(R.id.cover)
    public WebImageView mCover;

    @BindView(R.id.avatar)
    public WebImageView mAvatar;

    @BindView(R.id.user_info_tv)
    public TextView mUserDesc;
    @BindView(R.id.gridView)
    public RecyclerView mGriv;

    @BindView(R.id.purchased_recyclerview)
    public OverScrollRecyclerView mOverScrollView;

    @BindView(R.id.view_offline)
    public TextView mViewOffline;

    @BindView(R.id.online_title_rl)
    public View mOnlineTitle;

    @BindView(R.id.purchased_recommend)
    public View mOfflineLayout;

    @BindView(R.id.offline_title_tv)
    public TextView mOfflineTitleTv;

    @BindView(R.id.moment)
    public RecyclerView mMomentRlv;
    private ExchangeAvatarAdapter avatarAdapter;

    @BindView(R.id.empty_view)
    public View mEmptyView;

    /**
     * Kept as a string but must parse as a non-zero long, or loadProductId finishes the activity.
     * It is not private because the ARouter injector in this package assigns it directly, which
     * private access would not allow.
     */
    protected String productId;
    /**
     * Set only by a successful load and null until then; the chat menu item and the publish entry
     * pass it on unchanged.
     */
    private String ownerId;
    private ExchangeApi exchangeApi;
    private ExchangeOfflineAdapter offlineAdapter;
    private ServiceConnection publishConnection;
    /**
     * Set when the service connection reports in and null before that; every use checks for null
     * first.
     */
    PublishService publishService;
    private GridViewAdapter momentAdapter;
    /**
     * Read once from the preference in onCreate, defaulting to true when the key is absent.
     */
    private boolean showMomentHelp;
    /**
     * Holds the last response that had non-null data; the buy button, avatar, share and
     * publish-event handlers all return early while it is null.
     */
    private OfflineExchangeResponse exchangeResponse;
    /**
     * True once the app bar has scrolled past half its range; it limits updateToolbarStyle calls
     * to crossings, and loadExchangeData uses it to pick the icon set.
     */
    private boolean isCollapsed = false;
    private String productName;
    /**
     * Captured in onCreateOptionsMenu; while it is null, updateToolbarStyle skips the menu icons.
     * Index 0 gets the chat icons and index 1 the share icon.
     */
    private Menu menu;
    /**
     * Comes from the last successful load and selects the dotted chat icon.
     */
    private boolean hasUnreadMessages;

    /**
     * The inner list of mOverScrollView, fetched in setupViews.
     */
    private RecyclerView offlineRecyclerView;

    /**
     * Builds the Intent, then returns without launching when productId is empty or parses to 0; a
     * non-numeric id throws NumberFormatException from Long.parseLong. A logged-out user goes to
     * LoginActivity.startWithIntent with this Intent; a logged-in one is sent straight here.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, PersonalExchangeActivity.class);
        intent.putExtra("productid", productId);
        if(TextUtils.isEmpty(productId)|| Long.parseLong(productId)==0){
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginActivity.startWithIntent(context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_exchange);
        // Assigns productId from the "productid" extra; loadProductId reads the same extra again
        // later.
        ARouter.getInstance().inject(this);

        StatusBarUtils.setStatusBarTranslucent(this, true);

        ARouter.getInstance().inject(this);
        // Views are bound here, and setupToolbar and setupViews use them, so this call must come
        // before both.
        ButterKnife.bind(this);

        // Receives StringHolder and PublishRequestHolder events on the main thread; onDestroy
        // unregisters it.
        EventBusManager.getInstance().register(this);

        exchangeApi = HttpClient.getInstance().create(ExchangeApi.class);

        showMomentHelp = PrefsStore.getBoolean("pref_personal_exchange", true);
        setupToolbar();
        // An invalid id calls finish here, but onCreate still continues with setupViews and the
        // service binding.
        loadProductId();

        setupViews();

        bindPublishService();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so coming back from any screen opened from here refreshes the
        // page.
        loadExchangeData();
    }

    /**
     * Runs once from onCreate after ButterKnife binding and wires the three lists and their click
     * handlers.
     */
    private void setupViews() {
        offlineRecyclerView = mOverScrollView.getRecyclerView();

        momentAdapter = new GridViewAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mGriv.setLayoutManager(gridLayoutManager);
        int offset = getResources().getDimensionPixelSize(R.dimen.item_gap);
        // Passes the same span count of 3 as the layout manager above, with item_gap for both
        // spacing values.
        mGriv.addItemDecoration(new GridSpacingItemDecoration(3, offset, offset, false));
        mGriv.setAdapter(momentAdapter);

        offlineRecyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        );
        offlineAdapter = new ExchangeOfflineAdapter(true);
        offlineRecyclerView.setAdapter(offlineAdapter);
        // The load-more callback opens the full offline list rather than paging in place;
        // loadExchangeData turns it on or off from offline_more.
        mOverScrollView.setOverScrollListener(new OverScrollRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ExchangesOffLineActivity.start(PersonalExchangeActivity.this, productId);
            }
        });

        mMomentRlv.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        );
        // Turns off the change animation, so an avatar whose publish status is updated in place
        // redraws without a cross-fade.
        mMomentRlv.getItemAnimator().setChangeDuration(0);

        avatarAdapter = new ExchangeAvatarAdapter();
        avatarAdapter.bindToRecyclerView(mMomentRlv);
        // Positions follow setupMomentList's order: 0 is the publish entry, the last is the more
        // entry, and those between are the help entry (click_url set), users or question
        // placeholders. For example, [publish, help, u1, u2, more] has a count of 5: tapping 4
        // opens MediaListActivity, 1 opens the help web page, and 2 plays u1's media.
        avatarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfflineExchangeResponse.MomentUser user = avatarAdapter.getItem(position);
                if (position == 0) {
                    PublishActivity.launch(PersonalExchangeActivity.this, ownerId, SendMsgType.question);
                } else if (position == avatarAdapter.getDataCount() - 1) {
                    MediaListActivity.start(PersonalExchangeActivity.this, productId, productName);
                } else if (!TextUtils.isEmpty(user.click_url)) {
                    WebViewActivity.start(PersonalExchangeActivity.this, "", user.click_url);
                } else {
                    MediaListPlayerActivity.start(PersonalExchangeActivity.this, productId, user.user_id);
                }
            }
        });

        avatarAdapter.setListener(new ExchangeAvatarAdapter.StatusClickListener() {
            @Override
            public void onRetry(PublishRequestModel model, int position) {
                // A question still queued or uploading is cancelled and its placeholder removed. A
                // failed one is resubmitted only if the service is bound, and other statuses do
                // nothing.
                if (model.getSendStatus() == PublishStatus.uploading || model.getSendStatus() == PublishStatus.prepare) {
                    model.cancel();
                    avatarAdapter.remove(position);
                } else if (model.getSendStatus() == PublishStatus.fail) {
                    if (publishService != null) {
                        publishService.publish(model);
                    }
                }
            }
        });

        // A View holds only one click listener, so this replaces the one ButterKnife set on
        // buy_btn during bind.
        mBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exchangeResponse == null) {
                    return;
                }
                // Spot and presale go to PreSaleActivity and flea-market bidding opens the market.
                // Any other type opens the detail page only when the product is not enabled, so an
                // enabled product of another type does nothing.
                if (exchangeResponse.data.getType() == ProductModel.SellType.ON_SALE || exchangeResponse.data.getType() == ProductModel.SellType.ON_PRESALE) {//预售，现货
                    PreSaleActivity.startWithProductId(PersonalExchangeActivity.this, exchangeResponse.data.getType(), exchangeResponse.data.id);
                } else if (exchangeResponse.data.getType() == ProductModel.SellType.BUY_MARKET_NOW) {//现货竞买
                    Router.openFleaMarket(PersonalExchangeActivity.this);
                } else if (!exchangeResponse.data.isEnable()) {
                    ProductDetailActivity.start(PersonalExchangeActivity.this, exchangeResponse.data.id);
                }
            }
        });
        // Opens the detail page for the id in the loaded response, not for the Intent's productId.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeResponse == null) {
                    return;
                }
                ProductDetailActivity.start(PersonalExchangeActivity.this, exchangeResponse.data.id);
            }
        });
    }

    /**
     * Empty or zero ids finish the activity, and a non-numeric id throws from Long.parseLong.
     * finish does not stop the caller, so onCreate keeps running after it.
     */
    private void loadProductId() {
        productId = getIntent().getStringExtra("productid");
        if(TextUtils.isEmpty(productId)|| Long.parseLong(productId)==0){
            finish();
            return;
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCollapsBar.setTitle("");
        // Gravity.LEFT | Gravity.CLIP_HORIZONTAL
        mCollapsBar.setCollapsedTitleGravity(11);
        mCollapsBar.setExpandedTitleTextAppearance(R.style.CustomClollapsingExpanded);
        mCollapsBar.setCollapsedTitleTextAppearance(R.style.CustomClollapsingCollapsed);
        // This start margin holds only until the first successful load, which resets all four
        // expanded-title margins.
        mCollapsBar.setExpandedTitleMarginStart(
                getResources().getDimensionPixelOffset(R.dimen.dp_61) +
                        getResources().getDimensionPixelOffset(R.dimen.pay_item_margin));

        mToolBar.setNavigationIcon(R.drawable.button_back_white);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Returns false after handling either item, so the click is not reported as consumed;
        // before a load, chat receives null for ownerId and productName.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_chat:
                        ChatActivity.launch(PersonalExchangeActivity.this, ownerId, productName);
                        break;
                    case R.id.menu_share:
                        shareProduct();
                        break;
                }
                return false;
            }
        });
        mToolBar.measure(0,0);
        // verticalOffset is 0 when fully expanded and goes negative as the bar collapses. With a
        // range of 400, the icons turn dark at -200 or below and white again above -200;
        // isCollapsed makes each crossing act once.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset <= -appBarLayout.getTotalScrollRange() / 2 && !isCollapsed) {
                    updateToolbarStyle(false);
                    isCollapsed = true;
                } else if (verticalOffset > -appBarLayout.getTotalScrollRange() / 2 && isCollapsed) {
                    updateToolbarStyle(true);
                    isCollapsed = false;
                }
            }
        });
    }

    /**
     * The null check keeps this to a single connection, and BIND_AUTO_CREATE creates the service
     * if needed. Casting the binder to PublishBinder requires the service to run in this process.
     */
    private void bindPublishService() {
        if (publishConnection == null) {
            publishConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    PublishService.PublishBinder binder = (PublishService.PublishBinder) service;
                    publishService = binder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };

            Intent intent = new Intent(PersonalExchangeActivity.this, PublishService.class);
            bindService(intent, publishConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Called after each load, so it adds nothing if the service has not connected yet or holds no
     * requests for toId.
     */
    private void addPublishingModels(String toId) {
        if (publishService == null) {
            return;
        }
        List<PublishRequestModel> models = publishService.findModels(toId);
        if (models == null) {
            return;
        }
        for (PublishRequestModel model : models) {
            addPublishModel(model);
        }
    }

    /**
     * Does nothing until a load has succeeded; all share fields come from the response.
     */
    private void shareProduct() {
        if (exchangeResponse != null) {
            ShareHelper.createShareDialog(this, exchangeResponse.data.share_image, exchangeResponse.data.share_title, exchangeResponse.data.share_desc, exchangeResponse.data.share_link);
        }
    }

    /**
     * true selects the white icons for the expanded header and false the dark ones for the
     * collapsed bar; the chat icon uses its dotted variant when hasUnreadMessages is set.
     */
    private void updateToolbarStyle(boolean show) {
        if (show) {
            mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.button_back_white));
            if (menu != null) {
                menu.getItem(0).setIcon(hasUnreadMessages ? R.drawable.icon_chat_white_dot : R.drawable.icon_chat_white);
                menu.getItem(1).setIcon(R.drawable.icon_share_whitedot);
            }
        } else {
            mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.button_back));
            if (menu != null) {
                menu.getItem(0).setIcon(hasUnreadMessages ? R.drawable.icon_chat_black_dot : R.drawable.icon_chat_black);
                menu.getItem(1).setIcon(R.drawable.icon_share_blackdot);
            }
        }
    }

    /**
     * The loading dialog appears only while no response is held, that is, on the first load; the
     * onStart override below dismisses it.
     */
    private void loadExchangeData() {
        if (exchangeResponse == null) {
            showLoadingDialog();
        }
        exchangeApi.getOfflineExchange(productId).enqueue(new ProgressCallback<OfflineExchangeResponse>() {
            @Override
            public void onSuccess(OfflineExchangeResponse result) {
                // Updates the views only when there is real data and the activity is still alive;
                // a callback that arrives after finish or destroy skips this block.
                if (result != null && result.data != null && !isFinishing() && !isDestroyed()) {
                    hasUnreadMessages = result.data.has_unread;
                    // Reapplies the current icon set so the unread dot shows without waiting for a
                    // scroll crossing.
                    updateToolbarStyle(!isCollapsed);

                    exchangeResponse = result;
                    ownerId = result.data.owner_id;
                    mCover.setImageUrl(result.data.cover);
                    mAvatar.setImageUrl(result.data.avatar);
                    productName = result.data.name;
                    mCollapsBar.setTitle(productName);
                    // Overrides the start margin from setupToolbar with 65dp and the bottom with
                    // 50dp, and sets top and end to 0.
                    mCollapsBar.setExpandedTitleMargin(ScreenUtils.dp2px(PersonalExchangeActivity.this, 65), 0, 0, ScreenUtils.dp2px(PersonalExchangeActivity.this, 50));
                    mUserDesc.setText(result.data.short_desc);
                    if (result.data.moment != null && result.data.moment.size() > 0) {
                        mGriv.setVisibility(View.VISIBLE);
                        momentAdapter.setNewData(result.data.moment);
                    } else {
                        mGriv.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(result.data.sell_type_name)) {
                        mBuyBtn.setVisibility(View.GONE);
                    } else {
                        mBuyBtn.setVisibility(View.VISIBLE);
                        mBuyBtn.setText(result.data.sell_type_name);
                    }

                    if (result.data.offline_recommend != null && result.data.offline_recommend.size() > 0) {
                        mOfflineLayout.setVisibility(View.VISIBLE);
                        mOfflineTitleTv.setText(result.data.offline_title);
                        offlineAdapter.setNewData(result.data.offline_recommend);
                    } else {
                        mOfflineLayout.setVisibility(View.GONE);
                    }
                    // Over-scrolling to the full list is allowed only when the server reports more
                    // offline items.
                    mOverScrollView.setOverScrollEnabled(result.data.offline_more);
                }

                // Runs even when the check above failed, so the strip still gets its publish and
                // more entries.
                setupMomentList(result);

                // Must come after setupMomentList, because that rebuild clears any question
                // placeholders from the strip.
                addPublishingModels(ownerId);
                // Counts only the grid and the offline strip; the avatar strip always has entries.
                // With 0 moments and 0 offline items the empty view shows.
                if (momentAdapter.getDataCount() + offlineAdapter.getDataCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onResult(int code, @Nullable OfflineExchangeResponse response, @Nullable Throwable throwable) {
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
     * Builds the order the click handler depends on: the publish entry at 0, then the help entry
     * if showMomentHelp, then the response's users, with the more entry last.
     */
    private void setupMomentList(OfflineExchangeResponse result) {
        // Clears the backing list in place, which also drops question placeholders.
        avatarAdapter.getData().clear();
        OfflineExchangeResponse.MomentUser momentPublish = new OfflineExchangeResponse.MomentUser();
        momentPublish.iconRes = R.drawable.icon_moment_publish;
        momentPublish.is_read = true;

        OfflineExchangeResponse.MomentUser momentMore = new OfflineExchangeResponse.MomentUser();
        momentMore.iconRes = R.drawable.icon_moment_more;
        momentMore.is_read = true;

        avatarAdapter.addData(momentPublish);

        // The help entry is only shown the first time
        if (showMomentHelp) {
            // Written straight away so that later instances of this activity read false.
            PrefsStore.commitBoolean("pref_personal_exchange", false);

            OfflineExchangeResponse.MomentUser momentHelp = new OfflineExchangeResponse.MomentUser();
            momentHelp.iconRes = R.drawable.icon_moment_help;
            momentHelp.is_read = true;
            // The URL sends this entry's tap to the web-view branch of the click handler.
            momentHelp.click_url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.askintro);
            avatarAdapter.addData(momentHelp);
        }

        // A null result or missing data still yields the publish entry and the more entry.
        if(result!=null && result.data!=null){
            avatarAdapter.addData(result.data.users);
        }
        avatarAdapter.addData(momentMore);
    }

    /**
     * Runs through ButterKnife's debounced listeners; view_offline opens the full offline list for
     * productId.
     */
    @OnClick({R.id.view_offline, R.id.buy_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_offline:
                ExchangesOffLineActivity.start(this, productId);
                break;
            case R.id.buy_btn:
                ProductDetailActivity.start(this, productId);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_personal_exchange, menu);
        // Kept for updateToolbarStyle; the icons stay as inflated until the next style change or
        // load.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Any StringHolder event redraws the moment grid; the holder's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaViewed(StringHolder holder) {
        momentAdapter.notifyDataSetChanged();
    }

    /**
     * Ignored until a load has succeeded; after that, only requests whose toId equals ownerId
     * reach addPublishModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishEvent(PublishRequestHolder holder) {
        if (exchangeResponse == null) {
            return;
        }
        PublishRequestModel model = holder.request;
        if (model.getToId().equals(ownerId)) {
            addPublishModel(model);
        }
    }

    /**
     * updateItem is checked last, so it runs only for uncancelled models that carry a question. A
     * placeholder is inserted at index 1, after the publish entry, only when it returns true:
     * [publish, help, u1, more] becomes [publish, Q, help, u1, more]. Any other model that has
     * succeeded reloads the page data.
     */
    private void addPublishModel(PublishRequestModel model) {
        if (model.getSendStatus() != PublishStatus.cancel && !model.isCancel() && hasQuestion(model)
                && avatarAdapter.updateItem(model)) {
            OfflineExchangeResponse.MomentUser momentUser = new OfflineExchangeResponse.MomentUser();
            momentUser.user_id = UserManager.getInstance().getUid();
            momentUser.user_avatar = UserManager.getInstance().getUser().avatar;
            momentUser.requestModel = model;
            momentUser.publishStatus = PublishStatus.prepare;
            avatarAdapter.addData(1, momentUser);
        } else if (model.getSendStatus() == PublishStatus.success) {
            loadExchangeData();
        }
    }

    /**
     * Only requests with a non-empty "question" parameter count as questions.
     */
    private boolean hasQuestion(PublishRequestModel model) {
        return !TextUtils.isEmpty(model.getParams("question"));
    }

    /**
     * onCreate always calls bindPublishService, so the connection is normally set by now.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        if (publishConnection != null) unbindService(publishConnection);
    }
}
