/*
 * Shows a one-to-one chat with another user. onCreate binds the views, sets up a bottom-anchored
 * list with refresh and load-more paging, binds PublishService and registers for events. Once the
 * service connects, pending outgoing publishes are merged into the adapter and the first history
 * page is requested. History comes from ChatApi by chatterUid and a page cursor. EventBus events
 * then keep the list current as publishes progress, MQTT messages or read receipts arrive, or
 * media changes. On destroy the chat is marked read, a TextHolder is posted, and the event
 * registration and service binding are released.
 */
package com.syrator.time.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.event.mqtt.MqttMessageHolder;
import com.syrator.time.presenter.RefreshLoadMorePresenter;
import com.syrator.time.event.MediaWrapper;
import com.syrator.time.event.PublishRequestHolder;
import com.syrator.time.event.StringHolder;
import com.syrator.time.event.TextHolder;
import com.syrator.time.model.MessageModel;
import com.syrator.time.model.MessageReadModel;
import com.syrator.time.model.SendMsgType;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.net.request.RequestDispatcher;
import com.syrator.time.net.request.RequestFactory;
import com.syrator.time.net.http.api.ChatApi;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.ChatMessagesResponse;
import com.syrator.time.service.PublishService;
import com.syrator.time.ui.activity.publish.PublishActivity;
import com.syrator.time.ui.adapter.ChatAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PageRequestListener so the paging presenter can ask for pages through onPageChanged.
 */
public class ChatActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {


    @BindView(R.id.title)
    public NHTitleBar mTitle;

    @BindView(R.id.layout_ptr)
    public SPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;


    @BindView(R.id.layout_loadmore)
    public LoadMoreRecyclerViewContainer mContainer;

    /**
     * Tracks whether the current load is a refresh or a load-more and receives the next-page
     * cursor through onLoadFinished.
     */
    private RefreshLoadMorePresenter pagingHelper;
    private ChatAdapter adapter;
    private ChatApi chatApi;
    private ServiceConnection serviceConnection;
    /**
     * Stays null until the service connection reports onServiceConnected; onRequestClick checks
     * for that.
     */
    private PublishService publishService;

    /**
     * Set both by readIntent and by the ARouter injector; protected access lets the same-package
     * injector write it.
     */
    protected String chatterUid;
    protected String chatterName;

    /**
     * The extra keys here must match those read in readIntent and in the ARouter injector.
     */
    public static void launch(Context context, String chatterUid, String chatterName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatteruid", chatterUid);
        intent.putExtra("chattername", chatterName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chat);
        ButterKnife.bind(this);
        initView();
        bindPublishService();
        EventBusManager.getInstance().register(this);
        // Requests the current user's data through RequestDispatcher as the screen opens.
        RequestDispatcher.getInstance().dispatch(RequestFactory.createUserRequest(UserManager.getInstance().getUid()), 0, false);
    }

    private void initView() {
        pagingHelper = new RefreshLoadMorePresenter(mRecyclerView, mPtrFrameLayout);
        pagingHelper.setPageRequestListener(this);
        // With reverseLayout set to true, position 0 sits at the bottom, which is why new items
        // are followed by scrollToPosition(0).
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));

        adapter = new ChatAdapter();
        mTitle.setLeftBtnListener(View -> finish());
        // A zero change duration lets the frequent updateRequest and updateMediaState calls redraw
        // rows without the default cross-fade.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        chatApi = HttpClient.getInstance().create(ChatApi.class);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setListener(new ChatAdapter.ActionListener() {

            @Override
            public void onRequestClick(PublishRequestModel request) {
                if (publishService != null) {
                    publishService.publish(request);
                }
            }

            @Override
            public void onRequestRetry(PublishRequestModel request) {
                request.cancel();
            }

            @Override
            public void onMessageClick(MessageModel message) {
                // Tapping a message opens the delete confirmation instead of acting directly.
                deleteMessage(message);
            }
        });
        mTitle.setRightBtnListener(view -> showMoreMenu());
        // readIntent must come before setTitle because it is what fills chatterName; a missing
        // extra leaves the title null.
        readIntent();
        mTitle.setTitle(chatterName);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            chatterUid = intent.getStringExtra("chatteruid");
            chatterName = intent.getStringExtra("chattername");
        }
    }

    @OnClick({R.id.record_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_btn:
                // Star users send with SendMsgType.touser and everyone else with
                // SendMsgType.tostar.
                SendMsgType sendMsgType = UserManager.getInstance().getUser().is_star ? SendMsgType.touser : SendMsgType.tostar;
                PublishActivity.launch(this, chatterUid, sendMsgType);
                break;

        }
    }

    /**
     * An empty cursor means a first or refreshed page, and only then is the loading dialog shown.
     * For example, the service connecting calls onPageChanged(""), which shows the dialog; a
     * load-more with a real cursor does not.
     */
    @Override
    public void onPageChanged(String nextPageId) {
        if (TextUtils.isEmpty(nextPageId)) {
            showLoadingDialog();
        }
        chatApi.getChatHistory(chatterUid, nextPageId).enqueue(new ProgressCallback<ChatMessagesResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Dismisses the dialog and installs the empty-message view in onStart, before any
                // page data has been handled.
                dismissLoadingDialog();
                adapter.setEmptyView(R.layout.item_no_message_emptyview);
            }

            @Override
            public boolean onResult(int errCode, @Nullable ChatMessagesResponse chatMessagesResponse, @Nullable Throwable throwable) {
                // Closes the paging state with an empty cursor from onResult; onSuccess then
                // passes the real next cursor.
                pagingHelper.onLoadFinished("");
                return false;
            }

            @Override
            public void onSuccess(ChatMessagesResponse response) {
                // A null or empty list adds nothing, but the cursor below is still recorded.
                if (response.data.list != null && response.data.list.size() > 0) {
                    if (!pagingHelper.isLoadingMore()) {//判断是否是加载更多
                        //加载完成聊天记录后获取未发送成功的消息
                        loadPendingPublishes();
                        adapter.addData(response.data.list);
                    } else {//当前是加载更多
                        adapter.addData(response.data.list);
                        mRecyclerView.smoothScrollBy(0, -300);//使rv向下滚动一段距离
                    }
                }
                // Hands the next-page cursor to the presenter for the following load-more.
                pagingHelper.onLoadFinished(response.data.next);
            }
        });
    }

    private void deleteMessage(MessageModel message) {
        // Only the confirm button's handler sends the delete request; cancel does nothing.
        DialogHelper.showResDialogFull(this, R.string.delete_confirm,
                -1, R.string.cancel, null, R.string.confirm, (dialog, which) -> {
                    showLoadingDialog();
                    chatApi.deleteChatMessage(message.body.id, chatterUid).enqueue(new ProgressCallback<BaseResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            dismissLoadingDialog();
                        }

                        @Override
                        public boolean onResult(int errCode, @Nullable BaseResponse baseResponse, @Nullable Throwable throwable) {
                            return false;
                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            // The row is removed locally only after the server confirms. An
                            // attached pending publish is cancelled and dropped from the service
                            // so it is not sent again.
                            adapter.removeItem(message);
                            if (message.requestModel != null) {
                                message.requestModel.cancel();
                                publishService.removeModel(message.requestModel);
                            }
                        }
                    });
                });
    }


    private void bindPublishService() {
        // The null check prevents a second binding, and onDestroy uses the same field to decide
        // whether to unbind.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    PublishService.PublishBinder binder = (PublishService.PublishBinder) service;
                    publishService = binder.getService();
                    // Pending publishes are merged before the first page is requested, which holds
                    // history loading back until publishService is set.
                    loadPendingPublishes();
                    onPageChanged("");
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            // BIND_AUTO_CREATE starts the service if it is not already running.
            bindService(new Intent(this, PublishService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void loadPendingPublishes() {
        // Only publishes addressed to this chatter are fetched; a null list is skipped.
        List<PublishRequestModel> requests = publishService.findModels(chatterUid);
        if (requests != null) {
            for (PublishRequestModel request : requests) {
                adapter.updateRequest(request);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the conversation read on leave; the null callback means the result is ignored.
        chatApi.setChatRead(chatterUid).enqueue(null);
        // Tells other subscribers which conversation was just left.
        EventBusManager.getInstance().post(new TextHolder(chatterUid));
        EventBusManager.getInstance().unregister(this);
        if (serviceConnection != null)
            unbindService(serviceConnection);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publish(PublishRequestHolder holder) {
        // Events for cancelled requests or for other recipients are ignored.
        if (holder.request.isCancel() || !holder.request.getToId().equals(chatterUid)) {
            return;
        }
        // On false, the list jumps to position 0, the bottom of the reversed list.
        if (!adapter.updateRequest(holder.request)) {//adapter里面找不到该条request
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqtArrive(MqttMessageHolder holder) {
        // Type 4 is handled as a MessageModel and type 5 as a MessageReadModel; any other type is
        // ignored.
        if (holder.message.type == 4) {
            if (chatterUid.equals(((MessageModel) holder.message).getToUid())) {//收到的消息是当前聊天对方的
                // addMessageIfAbsent keeps a message that is already shown from appearing twice.
                adapter.addMessageIfAbsent(((MessageModel) holder.message));
                mRecyclerView.scrollToPosition(0);
            }
        } else if (holder.message.type == 5) {
            // A read receipt is applied only when its to_uid is the current chatter.
            if (chatterUid.equals(((MessageReadModel) holder.message).body.to_uid)) {
                adapter.updateReadState(((MessageReadModel) holder.message));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaUpdate(MediaWrapper wrapper) {
        adapter.updateMediaState(wrapper.getMedia());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaViewed(StringHolder holder) {
        // Any StringHolder event redraws the whole list.
        adapter.notifyDataSetChanged();
    }

    private void showMoreMenu() {
        DialogHelper.showSelectDialog(this, null,
                new String[]{},
                (parent, view, position, id) -> showReportDialog());
    }

    private void showReportDialog() {
        String[] reportReasons = new String[]{
                getString(R.string.inappropriate_language),
                getString(R.string.sex_or_violence),
                getString(R.string.spam),
                getString(R.string.others)
        };
        DialogHelper.showSelectDialog(this, null,
                reportReasons,
                (parent, view, position, id) -> {
                    // Sends chatterUid, the fixed type 2 and the text of the chosen reason; for
                    // example, picking position 2 sends the spam string.
                    HttpClient.getInstance()
                            .create(ExchangeApi.class)
                            .reportContent(chatterUid, 2, reportReasons[position])
                            .enqueue(new ProgressCallback<BaseResponse>() {
                                @Override
                                public boolean onResult(int errCode, @Nullable BaseResponse baseResponse, @Nullable Throwable throwable) {
                                    // A server message is toasted whenever present; onSuccess adds
                                    // its own confirmation toast.
                                    if (baseResponse != null && !TextUtils.isEmpty(baseResponse.message))
                                        ToastUtils.show(baseResponse.message);
                                    return false;
                                }

                                @Override
                                public void onSuccess(BaseResponse response) {
                                    ToastUtils.show(getString(R.string.report_send_out));
                                }
                            });
                });
    }
}
