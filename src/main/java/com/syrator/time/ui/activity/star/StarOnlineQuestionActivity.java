/*
 * Lists question items fetched page by page from ExchangeApi together with the user's own
 * unfinished uploads, in one RecyclerView. The activity binds PublishService; once it connects,
 * the list is filled with pending requests whose "to" parameter is "moment" (view type 1), and
 * then the first question page (view type 0) is requested. BaseListPresenter asks for further
 * pages through onPageChanged. Main-thread EventBus handlers keep rows current: publish events
 * add, refresh or remove request rows, and media events flag question rows as viewed or answered.
 * Retry and cancel taps on request rows reach the service and adapter through
 * RequestActionListener.
 */
package com.syrator.time.ui.activity.star;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.model.HttpModel;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.planet.util.TimeFormatter;
import com.syrator.time.R;
import com.syrator.time.event.MediaWrapper;
import com.syrator.time.event.PublishRequestHolder;
import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.ItemTyped;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.StarQuestionResponse;
import com.syrator.time.service.PublishService;
import com.syrator.time.ui.activity.play.BaseMediaViewerActivity;
import com.syrator.time.ui.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarOnlineQuestionActivity extends BaseActivity implements
        BaseListPresenter.PageRequestListener {

    /**
     * Starts the screen with no extras; all content is loaded after the service connects.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, StarOnlineQuestionActivity.class));
    }

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mContainer;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mPtrFrameLayout;

    private StarQuestionAdapter adapter;
    private ExchangeApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_question);
        // Views must be bound before setupViews, which uses every bound field.
        ButterKnife.bind(this);
        setupViews();
        EventBusManager.getInstance().register(this);
        // This dialog is dismissed in the onStart hook of the first request's callback.
        showLoadingDialog();
        // setupViews has already bound the service, so the null check in bindPublishService turns
        // this call into a no-op.
        bindPublishService();
    }

    private void setupViews() {
        mContainer.init();
        // The presenter is given the list, pull-to-refresh and load-more views, and reports page
        // requests back through the PageRequestListener set next.
        presenter = new BaseListPresenter(mRecyclerView, mPtrFrameLayout, mContainer);
        presenter.setListener(this);
        adapter = new StarQuestionAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Request rows are redrawn with notifyItemChanged on every progress event; turning change
        // animations off, or making them instant, keeps those rows from cross-fading on each
        // update.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } else {
            mRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        presenter.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Retry hands the request back to the service; cancel only removes the row, because
        // RequestVH has already cancelled the request before calling onItemCancel.
        adapter.setActionListener(new RequestVH.RequestActionListener() {
            @Override
            public void onItemRetry(PublishRequestModel model) {
                publishService.publish(model);
            }

            @Override
            public void onItemCancel(int position) {
                adapter.removeData(position);
            }
        });
        bindPublishService();
    }

    /**
     * Created in setupViews and fed each downloaded page in onPageChanged.
     */
    BaseListPresenter presenter;
    /**
     * Null until onServiceConnected runs.
     */
    private PublishService publishService;
    /**
     * Non-null once bindService has been called; it ensures a single bind and tells onDestroy
     * whether to unbind.
     */
    private ServiceConnection serviceConnection;

    private void bindPublishService() {
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    PublishService.PublishBinder binder = (PublishService.PublishBinder) iBinder;
                    publishService = binder.getService();
                    // Pending rows are put in with setDataList, which replaces the list, before
                    // the first page is requested; a null lastId marks that request as the first
                    // page.
                    loadPendingRequests();
                    onPageChanged(null);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            };
            bindService(new Intent(this, PublishService.class),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    private void loadPendingRequests() {
        if (publishService != null) {
            List<PublishRequestModel> models = publishService.getPendingModels();
            List<ItemTyped> datas = new ArrayList<>();
            for (PublishRequestModel model : models) {
                // Keeps only requests whose "to" parameter equals "moment", ignoring case; for
                // example, of three pending requests with to = moment, MOMENT and chat, two rows
                // are shown.
                if (model.getRequestParams().get("to").equalsIgnoreCase("moment")) {
                    RequestModel requestModel = new RequestModel();
                    requestModel.setData(model);
                    datas.add(requestModel);
                }
            }
            // Replaces whatever the adapter held, so this suits only the initial fill.
            adapter.setDataList(datas);
        }
    }

    @Override
    public void onPageChanged(String lastId) {
        // A null or empty lastId means the first page, and the dialog appears only then and only
        // on an empty list, so refreshes over existing rows and later pages load without it.
        if (TextUtils.isEmpty(lastId) && adapter.getDataCount() == 0) {
            showLoadingDialog();
        }
        if (api == null) {
            // The API proxy is built on first use and reused for later pages.
            api = HttpClient.getInstance().create(ExchangeApi.class);
        }
        api.getStarQuestions(lastId)
                .enqueue(new ProgressCallback<StarQuestionResponse>() {
                    @Override
                    public void onSuccess(StarQuestionResponse response) {
                        // Responses that arrive while the activity is finishing or destroyed are
                        // dropped, so no views of a closing screen are touched.
                        if (response != null && response.data != null && !isFinishing() && !isDestroyed()) {
                            presenter.appendData(response.data);
                        }
                    }

                    @Override
                    public boolean onFailure(int statusCode,
                                     @Nullable StarQuestionResponse errorResponse,
                                     @Nullable Throwable exception) {
                        // The no-internet view appears only for status -1 on an empty list; when
                        // rows are already shown, a failure leaves them in place.
                        if (statusCode == -1 &&
                                adapter.getDataCount() == 0 &&
                                !isFinishing() &&
                                !isDestroyed()) {
                            showNoInternet();
                        }
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Both the first-load dialog and the pull-to-refresh indicator are cleared
                        // here, whichever one started the request.
                        dismissLoadingDialog();
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Holds both row kinds in one list; each item's getItemType chooses its holder.
     */
    static class StarQuestionAdapter extends SimpleRecyclerAdapter<ItemTyped, AbstractViewHolder<ItemTyped>> {

        public StarQuestionAdapter() {
        }

        /**
         * Passed to each RequestVH when it is created, so it must be set before request rows are
         * built; later changes do not reach existing holders.
         */
        private RequestVH.RequestActionListener listener;

        public void setActionListener(RequestVH.RequestActionListener listener) {
            this.listener = listener;
        }

        // view type 0: question item, 1: pending upload request
        @Override
        public AbstractViewHolder<ItemTyped> createHolder(ViewGroup parent, int viewType) {
            AbstractViewHolder viewHolder = null;
            // Any other view type leaves the holder null.
            switch (viewType) {
                case 0:
                    viewHolder = new VH(parent, R.layout.item_star_question);
                    break;
                case 1:
                    RequestVH requestVH = new RequestVH(parent);
                    viewHolder = requestVH;
                    requestVH.bindData(listener);
                    break;
            }
            return viewHolder;
        }

        @Override
        public int getViewType(int position) {
            return dataList.get(position).getItemType();
        }
    }

    /**
     * Renders one question row; bindData casts every item to StarQuestionResponse.StarOnlineModel,
     * so any other item type fails with ClassCastException.
     */
    static class VH extends AbstractViewHolder<ItemTyped> {
        @BindView(R.id.cover)
        WebImageView cover;
        @BindView(R.id.media_type)
        ImageView media_type;
        @BindView(R.id.avatar)
        WebImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.cost)
        TextView cost;

        public VH(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(ItemTyped item) {
            final StarQuestionResponse.StarOnlineModel data = (StarQuestionResponse.StarOnlineModel) item;
            avatar.setImageUrl(data.user.avatar);
            name.setText(data.user.getFullNameOrUserName());
            // created_at is in seconds; for example, 1500000000 becomes 1500000000000 ms before it
            // is formatted.
            time.setText(TimeFormatter.format(itemView.getContext(), data.created_at * 1000L));
            message.setText(data.question);
            // Answered takes priority over viewed, so an item that is both shows the answered
            // label and background.
            if (data.is_answered) {
                status.setText(R.string.msg_answered);
                status.setBackgroundResource(R.drawable.send_yisongda);
            } else if (data.is_view) {
                status.setText(R.string.msg_reviewed);
                status.setBackgroundResource(R.drawable.send_yiyuedu);
            } else {
                status.setText(R.string.msg_unreviewed);
                status.setBackgroundResource(R.drawable.send_weichakan);
            }
            // Shows reward_cost followed by a fixed suffix.
            cost.setText(data.reward_cost + "秒");
            cover.setImageUrl(data.getCover());
            // The media-type badge is hidden for images and shown for every other media type.
            media_type.setVisibility(data.getMediaType() == MediaModel.MediaType.img ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseMediaViewerActivity.start(itemView.getContext(), data);
                }
            });
        }
    }

    /**
     * Adapter item for one pending upload: it copies the fields a row displays from a
     * PublishRequestModel and keeps the model for retry and cancel.
     */
    static class RequestModel implements HttpModel, ItemTyped {
        public long id;
        public PublishStatus status;
        public float progress;
        public String cover;

        private PublishRequestModel model;

        /**
         * Also called on each publish event for the same id to refresh the copied fields in place.
         */
        public void setData(PublishRequestModel model) {
            this.model = model;
            this.id = model.getId();
            this.status = model.getSendStatus();
            this.progress = model.getProgressValue();
            // Takes the local path of the first upload marked as cover; if none is marked, cover
            // keeps its earlier value, which is null on the first call.
            for (PublishRequestModel.UploadModel uploadModel : model.getFileUploadResult()) {
                if (uploadModel.fileType == PublishRequestModel.UploadFileType.cover) {
                    cover = uploadModel.localPath;
                    break;
                }
            }
        }


        @Override
        public int getItemType() {
            // Type 1 selects RequestVH in the adapter.
            return 1;
        }

        public void cancel() {
            model.cancel();
        }
    }

    /**
     * Row for one pending upload, showing its cover, status text, progress and a cancel-or-retry
     * button.
     */
    static class RequestVH extends AbstractViewHolder<ItemTyped> {

        @BindView(R.id.avatar_view)
        AvatarView mAvatarView;
        @BindView(R.id.status_tv)
        TextView mStatusTv;
        @BindView(R.id.control_btn)
        ImageView mControlBtn;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;

        /**
         * The last cover loaded, so progress rebinds do not reload the same image.
         */
        private String coverUrl;

        interface RequestActionListener {
            void onItemRetry(PublishRequestModel model);

            void onItemCancel(int position);
        }

        private RequestActionListener listener;

        public RequestVH(ViewGroup parent) {
            super(parent, R.layout.item_star_upload);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(RequestActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void bindData(ItemTyped i) {
            final RequestModel model = (RequestModel) i;
            // The cover is reloaded only when it changed; with no cover at all, coverUrl stays
            // null and the load repeats on every bind.
            if (coverUrl == null || !TextUtils.equals(coverUrl, ((RequestModel) i).cover)) {
                coverUrl = model.cover;
                mAvatarView.setAvatarUrl(model.cover, false, false);
            }
            // Statuses other than the four listed keep the text and icon from the previous bind.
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
            }
            // progress is a fraction; for example, 0.456 × 100 = 45.6, which truncates to 45.
            mProgressBar.setProgress((int) (model.progress * 100));
            mControlBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap reads the status of the model captured at bind time: a failed upload
                    // retries at once, and any other status asks for confirmation before
                    // cancelling.
                    if (model.status == PublishStatus.fail) {
                        if (listener != null) {
                            listener.onItemRetry(model.model);
                        }
                    } else {
                        DialogHelper.showResDialogFull(itemView.getContext(), R.string.comfirm_cancel_title, R.string.confirm_cancel_desc,
                                R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The request is cancelled first, then its row is removed
                                        // through the activity; NO_POSITION means the holder has
                                        // left the list, and then only the cancel happens.
                                        model.cancel();
                                        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                                            listener.onItemCancel(getAdapterPosition());
                                        }
                                    }
                                });
                    }
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaUpdated(MediaWrapper wrapper) {
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            ItemTyped itemTyped = adapter.getDataList().get(i);
            if (itemTyped.getItemType() == 0) {
                MediaModel model = (MediaModel) itemTyped;
                if (model.id.equals(wrapper.getMedia().id)){
                    model.is_view = true;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaAnswered(PublishRequestHolder holder) {
        // Only successful publishes count: the question whose id equals the sent message's
        // question_id is flagged as answered. The same event also reaches onEventUpdate.
        if (holder.request.getSendStatus() == PublishStatus.success) {
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                ItemTyped itemTyped = adapter.getDataList().get(i);
                if (itemTyped.getItemType() == 0) {
                    MediaModel model = (MediaModel) itemTyped;
                    if (model.id.equals(holder.request.getMessageModel().body.question_id)) {
                        model.is_answered = true;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Refreshes the upload row with the same request id and removes it once the request succeeds.
     * When no row matches an unfinished request bound for "moment", a new row is inserted at the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdate(PublishRequestHolder holder) {
        List<ItemTyped> list = adapter.getDataList();
        // Set on refresh and on removal alike, so a success event for a known row never leads to
        // the insert below.
        boolean updated = false;
        for (int i = 0; i < list.size(); i++) {
            ItemTyped item = list.get(i);
            if (item.getItemType() == 1) {
                if (((RequestModel) item).id == holder.request.getId()) {
                    if (holder.request.getSendStatus() != PublishStatus.success) {
                        ((RequestModel) item).setData(holder.request);
                        adapter.notifyItemChanged(i);
                    } else {
                        adapter.removeData(i);
                    }
                    updated = true;
                }
            }
        }
        // For example, an uploading request with id 7 and no row gets a new row at position 0; the
        // next event for 7 refreshes it, and its success event removes it.
        if (!updated && holder.request.getSendStatus() != PublishStatus.success
                && "moment".equalsIgnoreCase(holder.request.getRequestParams().get("to"))) {
            RequestModel model = new RequestModel();
            model.setData(holder.request);
            adapter.addData(0, model);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        // serviceConnection is non-null only after bindService was called, so unbinding happens
        // only when a bind was made.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

}
