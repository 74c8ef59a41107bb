/*
 * Shows the user's header above one list that mixes pending moment uploads, online and offline
 * exchange hint rows, and chat conversations. onActivityCreated builds the list and paging
 * presenter, registers for events and binds PublishService; once it connects, pending uploads are
 * loaded and paging is reset. onPageChanged, the presenter's page callback, fetches conversations
 * 30 at a time. Each row model returns an item type that ConversationAdapter maps to a holder: 1
 * upload, 2 offline, 3 conversation, 4 online, 5 flea. onDestroyView undoes the view binding, the
 * event registration and the service binding.
 */
package com.syrator.time.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.http.model.HttpModel;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.planet.util.TimeFormatter;
import com.syrator.time.R;
import com.syrator.time.event.PublishRequestHolder;
import com.syrator.time.event.TextHolder;
import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.ItemTyped;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.SendMsgType;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.net.http.api.ChatApi;
import com.syrator.time.net.http.response.ChatConversationResponse;
import com.syrator.time.service.PublishService;
import com.syrator.time.ui.activity.ChatActivity;
import com.syrator.time.ui.activity.publish.PublishActivity;
import com.syrator.time.ui.activity.sencondhand.PersonalFleaMarketActivity;
import com.syrator.time.ui.activity.star.StarCenter;
import com.syrator.time.ui.activity.star.StarOfflineExchangeListActivity;
import com.syrator.time.ui.activity.star.StarOnlineQuestionActivity;
import com.syrator.time.ui.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's page listener, so the presenter reaches this fragment through
 * onPageChanged with the cursor of the page it wants.
 */
public class StarMainFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {
    @BindView(R.id.avatar_view)
    WebImageView mAvatarView;
    /**
     * Holds the fragment's ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.desc_tv)
    TextView mDescTv;
    @BindView(R.id.header_layout)
    RelativeLayout mHeaderLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.empty_layout)
    FrameLayout mEmptyLayout;
    @BindView(R.id.text_layout)
    LinearLayout mTextLayout;
    @BindView(R.id.button)
    View mButton;
    @BindView(R.id.line)
    ImageView mLine;


    /**
     * Created in onActivityCreated. Every list change goes through this adapter, including uploads
     * from the service, event updates, pages and deletions.
     */
    ConversationAdapter adapter;

    BaseListPresenter presenter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; binding
        // right after fills every @BindView field before onActivityCreated reads them.
        View view = inflater.inflate(R.layout.fragment_star_main,container,false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Service object created from HttpClient in onActivityCreated; its paging and delete calls are
     * queued with enqueue and answer through the callbacks below.
     */
    ChatApi conversationApi;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the two @Subscribe methods run
        // only while the view exists.
        EventBusManager.getInstance().register(this);
        // getUser is dereferenced without a check, so this screen requires a logged-in user; the
        // header is filled once and not refreshed elsewhere in this fragment.
        BaseUser user = UserManager.getInstance().getUser();
        mAvatarView.setImageUrl(user.getAvatarUrl());
        mNameTv.setText(user.getFullNameOrUserName());
        mDescTv.setText(user.short_desc);

        adapter = new ConversationAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        // Turning off change animations keeps upload rows from cross-fading each time
        // onEventUpdate calls notifyItemChanged; other animators get a zero change duration
        // instead.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } else {
            mRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        conversationApi = HttpClient.getInstance().create(ChatApi.class);
        // The presenter receives the list, the pull-to-refresh layout and the load-more container;
        // setListener below makes this fragment its page listener.
        presenter = new BaseListPresenter(mRecyclerView,mLayoutPtr,mLayoutLoadmore);
        mLayoutLoadmore.useDefaultFooter();
        presenter.setListener(this);
        // transparent spacer placed above the list items
        TextView header = new TextView(getContext());
        // LayoutParams take pixels, so 350 gives a different physical height on each screen
        // density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,350);
        header.setLayoutParams(lp);
        header.setBackgroundColor(0);
        // With one header, an adapter position equals the data index plus getHeaderLayoutCount(),
        // which is why callers below add or subtract it.
        adapter.addHeaderView(header);
        mRecyclerView.setAdapter(adapter);

        // One listener is shared by every upload and conversation holder and routes retry,
        // cancel-removal and long-press delete back to the fragment.
        adapter.setListener(new RequestVH.RequestActionListener() {
            @Override
            public void onRetryPublish(PublishRequestModel model) {
                // Resubmits the same failed request object to the connected publish service.
                publishService.publish(model);
            }

            @Override
            public void onRemoveItem(int position) {
                // The holder reports an adapter position that counts the header; subtracting the
                // header count gives the data index, so position 2 with one header removes data
                // item 1.
                adapter.remove(position - adapter.getHeaderLayoutCount());
            }

            @Override
            public void onDeleteItem(ItemTyped item) {
                deleteItem(item);
            }
        });
        // Bound after the adapter and presenter exist because the connection callback uses both.
        bindPublishService();
        // The button starts publishing a new moment, the same type whose pending uploads this list
        // shows.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishActivity.launch(getContext(),null, SendMsgType.moment);
            }
        });
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarCenter.start(getContext());
            }
        });
    }

    /**
     * Asks for confirmation and, for conversation rows (type 3) only, asks the server to delete
     * the conversation with that row's to_uid. The row leaves the adapter only in onSuccess, so it
     * stays in place if the request does not succeed. For other row types, confirming does
     * nothing.
     */
    private void deleteItem(final ItemTyped item) {
        DialogHelper.showResDialogFull(getActivity(), R.string.delete_confirm,-1,R.string.cancel,null, R.string.confirm, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (item.getItemType() == 3) {
                    showLoading();
                    conversationApi.deleteConversation(((ChatConversationResponse.Conversation) item).to_uid)
                            .enqueue(new ProgressCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    // Passes the item itself, not a position captured before the
                                    // request, so rows that moved meanwhile do not matter.
                                    adapter.removeItem(item);
                                }

                                @Override
                                public boolean onResult(int code, @Nullable BaseResponse data, @Nullable Throwable
                                        error) {
                                    return false;
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    hideProgressDialog();
                                }
                            });
                }
            }
        });
    }

    /**
     * Holds the hint and conversation rows handed to the adapter. It is cleared and rebuilt when a
     * page arrives while presenter.hasNextPage() is false, and appended to otherwise.
     */
    List<ItemTyped> items = new ArrayList<>();
    /**
     * Collects the service's pending requests whose 'to' parameter is moment, wraps each in a
     * RequestModel and gives the adapter only these upload rows. onPageChanged calls this before
     * adding hint and conversation rows. Before the service connects, publishService is null and
     * nothing happens.
     */
    private void loadPublishRequests() {
        if (publishService != null) {
            List<PublishRequestModel> list = publishService.getPendingModels();
            List<ItemTyped> requests = new ArrayList<>();
            for (PublishRequestModel model : list) {
                // TextUtils.equals returns false for a null 'to' value, so requests without that
                // parameter are skipped.
                if (TextUtils.equals(model.getRequestParams().get("to"), "moment")) {
                    RequestModel requestModel = new RequestModel();
                    requestModel.setData(model);
                    requests.add(requestModel);
                }
            }
            adapter.setNewData(requests);
        }

    }


    /**
     * Moment request updates: a row with the same id is refreshed in place, or removed once the
     * status is success. An unfinished request with no row yet is inserted at the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdate(PublishRequestHolder holder) {
        // A request counts as a moment if either its 'to' parameter or its media type says so,
        // which is a wider test than the one loadPublishRequests uses.
        if (TextUtils.equals(holder.request.getRequestParams().get("to"), "moment")
                ||  holder.request.getType() == MediaModel.MediaModelType.moment) {
            List<ItemTyped> list = adapter.getData();
            boolean match = false;
            for (int i = 0; i < list.size(); i++) {
                ItemTyped item = list.get(i);
                // Only upload rows (type 1) can be cast to RequestModel; their ids are compared
                // with the request id as longs.
                if (item.getItemType() ==1) {
                    if (((RequestModel)item).id == holder.request.getId()) {
                        if (holder.request.getSendStatus() != PublishStatus.success) {
                            ((RequestModel) item).setData(holder.request);
                            // i indexes the data list, so the header count is added to reach the
                            // adapter position; with one header, data row 0 is adapter row 1.
                            adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        }else {
                            adapter.remove(i);
                        }
                        match = true;
                    }
                }
            }
            // A success update with no matching row adds nothing, so finished uploads do not
            // reappear. A new unfinished request goes to data index 0, right below the header.
            if (!match && holder.request.getSendStatus() != PublishStatus.success) {
                RequestModel model = new RequestModel();
                model.setData(holder.request);
                adapter.addItem(0,model);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationRead(TextHolder holder) {
        // The event text is used as the other user's uid; markConversationRead marks only the
        // first conversation row with that to_uid.
        adapter.markConversationRead(holder.text);
    }

    /**
     * Non-null while bound. It keeps bindPublishService from binding twice and tells onDestroyView
     * whether to unbind.
     */
    ServiceConnection serviceConnection;
    private PublishService publishService;
    private void bindPublishService() {
        if (serviceConnection == null) {
            serviceConnection  = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast assumes a local service in the same process that returns a
                    // PublishBinder.
                    PublishService.PublishBinder binder = (PublishService.PublishBinder) service;
                    publishService = binder.getService();
                    // Pending uploads are listed first; resetting the presenter then restarts
                    // conversation paging.
                    loadPublishRequests();
                    presenter.resetPaging();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            // BIND_AUTO_CREATE creates the service if it is not running. Binding goes through the
            // activity, so onDestroyView also unbinds through the activity.
            getActivity().bindService(new Intent(getContext(),PublishService.class),serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Requests up to 30 conversations starting at nextPage. When the presenter reports a next
     * page, the rows are appended; otherwise the list is rebuilt as upload rows, online hint,
     * offline hint and then conversations. onSuccess passes the response's next cursor to
     * loadPage, while onResult passes nextPage itself.
     */
    @Override
    public void onPageChanged(final String nextPage) {
        conversationApi.getConversations(nextPage,30).enqueue(new ResultCallback<ChatConversationResponse>() {
            @Override
            public void onSuccess(ChatConversationResponse response) {
                if (presenter.hasNextPage()) {
                    items.addAll(response.data.list);
                    // the rows shown already stay; the new page follows them
                    adapter.addItems(response.data.list);
                }else {
                    loadPublishRequests();
                    items.clear();
                    // The hint rows carry the server's unread counts for online and offline
                    // exchange messages.
                    items.add(new OnlineModel(response.data.online_exchange_msg_count));
                    items.add(new OfflineModel(response.data.offline_exchange_msg_count));

                    items.addAll(response.data.list);
                    if (items.size() ==0) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        mEmptyLayout.setVisibility(View.GONE);
                    }
                    // addItems appends after the upload rows that loadPublishRequests just set, so
                    // uploads stay on top.
                    adapter.addItems(items);
                }


                presenter.loadPage(response.data.next);
            }

            @Override
            public void onStart() {

            }

            @Override
            public boolean onResult(int successCode, @Nullable ChatConversationResponse data, @Nullable Throwable error) {
                presenter.loadPage(nextPage);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBusManager.getInstance().unregister(this);
        if (serviceConnection != null) getActivity().unbindService(serviceConnection);
        serviceConnection = null;
    }

    /**
     * List row of type 1 for one pending publish request. setData copies id, status and progress,
     * so the row shows new progress only after setData runs again, as onEventUpdate does for
     * matching ids.
     */
    static class RequestModel implements HttpModel,ItemTyped{
        private PublishRequestModel model;

        public long id;
        public PublishStatus status;
        public float progress;
        public String cover;

        public void setData(PublishRequestModel model) {
            this.model = model;
            this.id = model.getId();
            status = model.getSendStatus();
            progress = model.getProgressValue();

            // The cover is the local path of the first upload entry typed cover; if there is none,
            // the earlier cover value, or null, remains.
            for (PublishRequestModel.UploadModel uploadModel : model.getFileUploadResult()) {
                if (uploadModel.fileType == PublishRequestModel.UploadFileType.cover) {
                    cover = uploadModel.localPath;
                    break;
                }
            }
        }

        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * Cancels through the wrapped request, so setData must have run first.
         */
        public void cancel() {
            model.cancel();
        }
    }

    /**
     * Hint row of type 2 holding the offline exchange unread count from the conversation response.
     */
    static class OfflineModel implements HttpModel,ItemTyped {
        public int unread;

        public OfflineModel(int unread) {
            this.unread = unread;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }
    /**
     * Hint row of type 5 holding an unread count; FleaVH.bind shows empty unread text whatever the
     * count is.
     */
    static class FleaModel implements HttpModel,ItemTyped {
        public int unread;

        public FleaModel(int unread) {
            this.unread = unread;
        }

        @Override
        public int getItemType() {
            return 5;
        }
    }

    /**
     * Hint row of type 4 holding the online exchange unread count from the conversation response.
     */
    static class OnlineModel implements HttpModel,ItemTyped {
        public int unread;

        public OnlineModel(int unread) {
            this.unread = unread;
        }

        @Override
        public int getItemType() {
            return 4;
        }
    }

    /**
     * Chooses a holder class from each row's item type and binds a row by calling that holder's
     * own bind. Header rows are counted by the base adapter, and callers add
     * getHeaderLayoutCount() to data indices.
     */
    static class ConversationAdapter extends SimpleRecyclerAdapter<ItemTyped, AbstractViewHolder<ItemTyped>> {
        private RequestVH.RequestActionListener listener;


        @Override
        protected AbstractViewHolder<ItemTyped> createBaseViewHolder(View view) {
            // The holder returned here has an empty bind, so views given to it keep whatever they
            // already show.
            return new AbstractViewHolder<ItemTyped>(view) {
                @Override
                public void bind(ItemTyped item) {

                }
            };
        }

        public ConversationAdapter() {
        }

        public void setListener(RequestVH.RequestActionListener listener) {
            this.listener = listener;
        }

        @Override
        public AbstractViewHolder<ItemTyped> onCreateDefViewHolder(ViewGroup parent, int itemType) {
            // Only the upload and conversation holders receive the action listener; the three hint
            // holders handle their own taps. Any other type returns null.
            switch (itemType) {
                case 1:
                    RequestVH vh = new RequestVH(parent);
                    vh.setListener(listener);
                    return vh;
                case 3:
                    MsgVH holder = new MsgVH(parent);
                    holder.setListener(listener);
                    return holder;
                case 2:
                    return new OfflineVH(parent);
                case 4:
                    return new OnlineVH(parent);
                case 5:
                    return new FleaVH(parent);
            }
            return null;
        }

        @Override
        protected void bindHolder(AbstractViewHolder<ItemTyped> holder, ItemTyped data) {
            holder.bind(data);
        }

        @Override
        public int getDefItemViewType(int position) {
            // position is used directly as an mData index, so it must already exclude the header.
            return mData.get(position).getItemType();
        }

        /**
         * Scans for the first conversation row with this to_uid, marks it read, redraws it at its
         * index plus the header count and stops.
         */
        public void markConversationRead(String uid) {
            for (int i = 0; i < this.mData.size(); i++) {
                ItemTyped item = this.mData.get(i);
                if (item.getItemType() == 3) {
                    ChatConversationResponse.Conversation conversation = (ChatConversationResponse.Conversation) item;
                    if (conversation.to_uid.equals(uid)) {
                        conversation.is_read = true;
                        notifyItemChanged(i + getHeaderLayoutCount());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Row for a pending upload, with a cover thumbnail, status text, progress bar and a button.
     * The button retries a failed upload or, after confirmation, cancels an active one and asks
     * the listener to drop the row.
     */
    static class RequestVH extends  AbstractViewHolder<ItemTyped>{

        @BindView(R.id.avatar_view)
        AvatarView mAvatarView;
        @BindView(R.id.status_tv)
        TextView mStatusTv;
        @BindView(R.id.control_btn)
        ImageView mControlBtn;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;
        /**
         * Remembers the cover last loaded into this recycled holder, so rebinding for a progress
         * change does not reload the image.
         */
        private String coverUrl;

        interface RequestActionListener {
            void onRetryPublish(PublishRequestModel model);
            void onRemoveItem(int position);
            void onDeleteItem(ItemTyped item);
        }
        private RequestActionListener listener;


        public RequestVH(ViewGroup parent) {
            super(parent, R.layout.item_star_upload);
            ButterKnife.bind(this, itemView);
        }
        public void setListener(RequestActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void bind(ItemTyped d) {
            final RequestModel model = (RequestModel) d;
            // Reloads only when the cover path differs; a null cover leaves coverUrl null, so such
            // a row reloads on every bind.
            if (coverUrl == null || !TextUtils.equals(coverUrl,((RequestModel) d).cover)) {
                coverUrl = model.cover;
                mAvatarView.setAvatarUrl(model.cover,false,false);
            }
            // Statuses not listed, such as success, leave the text and icon from the holder's
            // previous use.
            switch (model.status) {
                case prepare:
                case uploading:
                case sending:
                    mStatusTv.setText(R.string.uploading_hint);
                    mControlBtn.setImageResource(R.drawable.ic_cancel_upload_big);
                    break;
                case fail:
                    mStatusTv.setText(R.string.upload_fail_hint);
                    mControlBtn.setImageResource(R.drawable.ic_retry_upload_big);
                    break;
                default:
                    break;
            }
            // progress is scaled by 100 and truncated, so 0.429 shows as 42.
            mProgressBar.setProgress((int)(model.progress*100));
            mControlBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // status is read at click time from the same model object that onEventUpdate
                    // updates in place, so the latest status decides between retry and cancel.
                    if (model.status == PublishStatus.fail) {
                        if (listener != null) {
                            listener.onRetryPublish(model.model);
                        }
                    }else {
                        DialogHelper.showResDialogFull(itemView.getContext(),R.string.comfirm_cancel_title,R.string.confirm_cancel_desc,R.string.cancel,new
                                DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        model.cancel();
                                        // The position is checked because the row may have left
                                        // the adapter while the dialog was open.
                                        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                                            listener.onRemoveItem(getAdapterPosition());
                                        }
                                    }
                                });
                    }
                }
            });
        }

    }

    /**
     * Hint row that shows the offline exchange unread count and opens the offline exchange list on
     * tap; it leaves type_name as the layout has it.
     */
    static class OfflineVH extends AbstractViewHolder<ItemTyped> {

        @BindView(R.id.avatar_view)
        AvatarView mAvatarView;

        @BindView(R.id.unread_tv)
        TextView mUnreadTv;

        public OfflineVH(ViewGroup parent) {
            super(parent, R.layout.item_star_hint_layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ItemTyped d) {
            OfflineModel offlineModel = (OfflineModel) d;
            mAvatarView.setAvatarResource(R.drawable.ic_star_offline,false,true);
            // The unread count fills the format argument of the string resource.
            mUnreadTv.setText(itemView.getResources().getString(R.string.star_offline_new_message,offlineModel.unread));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StarOfflineExchangeListActivity.start(itemView.getContext());
                }
            });
        }
    }

    /**
     * Uses the same layout as OfflineVH but sets its own title and opens the online question
     * screen on tap.
     */
    static class OnlineVH extends AbstractViewHolder<ItemTyped> {

        @BindView(R.id.avatar_view)
        AvatarView mAvatarView;

        @BindView(R.id.unread_tv)
        TextView mUnreadTv;
        @BindView(R.id.type_name)
        TextView mTypeName;

        public OnlineVH(ViewGroup parent) {
            super(parent, R.layout.item_star_hint_layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ItemTyped d) {
            OnlineModel model = (OnlineModel) d;
            mTypeName.setText(R.string.online_exchange);
            mAvatarView.setAvatarResource(R.drawable.ic_star_online,false,true);
            mUnreadTv.setText(itemView.getResources().getString(R.string.star_online_new_message,model.unread));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StarOnlineQuestionActivity.start(itemView.getContext());
                }
            });
        }
    }
    /**
     * Shares the hint layout, clears the unread text, sets its own title and, on tap, opens the
     * personal flea market for the current user's product_id.
     */
    static class FleaVH extends AbstractViewHolder<ItemTyped> {

        @BindView(R.id.avatar_view)
        AvatarView mAvatarView;

        @BindView(R.id.unread_tv)
        TextView mUnreadTv;
        @BindView(R.id.type_name)
        TextView mTypeName;

        public FleaVH(ViewGroup parent) {
            super(parent, R.layout.item_star_hint_layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ItemTyped d) {
            mAvatarView.setAvatarResource(R.drawable.icon_star_flea,false,true);
            mUnreadTv.setText("");
            mTypeName.setText(R.string.time_bonus);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalFleaMarketActivity.start(itemView.getContext(), UserManager.getInstance().getUser().product_id);
                }
            });
        }
    }
    /**
     * Conversation row: a tap opens the chat with that user, and a long press asks the listener to
     * delete the conversation.
     */
    static class MsgVH extends AbstractViewHolder<ItemTyped>{
        @BindView(R.id.fame_avatar)
        AvatarView avatar;
        @BindView(R.id.fame_name)
        TextView name;
        @BindView(R.id.content)
        TextView desc;
        @BindView(R.id.time)
        TextView time;

        RequestVH.RequestActionListener listener;

        public MsgVH(ViewGroup view) {
            super(view, R.layout.item_conversation_list);
            ButterKnife.bind(this, itemView);
        }

        public void setListener(RequestVH.RequestActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void bind(final ItemTyped data) {
            final ChatConversationResponse.Conversation model = (ChatConversationResponse.Conversation) data;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatActivity.launch(v.getContext(),model.to_uid,model.name);
                }
            });

            // !is_read is passed as the second flag, so the flag is set only for unread
            // conversations.
            avatar.setAvatarUrl(model.icon, !model.is_read, true);
            name.setText(model.name);
            desc.setText(model.short_msg);
            // updated_at is treated as seconds; multiplying by 1000L works in long arithmetic, so
            // 90 becomes 90000 milliseconds with no int overflow for large values.
            time.setText(TimeFormatter.format(this.contentView.getContext(), model.updated_at * 1000L));

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null && data.getItemType() == 3) {
                        listener.onDeleteItem(data);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

        }

    }
}
