/*
 * Pages the conversation list through `BaseListPresenter`, which asks this activity for each page
 * through the `PageRequestListener` callback `onPageChanged`. That callback fetches the page from
 * `ChatApi`, fills `ConversationAdapter` and hands the response's next cursor back to
 * `presenter.loadPage`. `ConversationAdapter` owns the rows. Each holder sends taps to
 * `ChatActivity` and long presses to `confirmDelete`, which removes a row only after the server
 * reports success. The activity stays registered on `EventBusManager` from `onCreate` to
 * `onDestroy`, so `TextHolder` events can mark rows read while it lives.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.planet.util.TimeFormatter;
import com.syrator.time.R;
import com.syrator.time.event.TextHolder;
import com.syrator.time.net.http.api.ChatApi;
import com.syrator.time.net.http.response.ChatConversationResponse;
import com.syrator.time.ui.widget.AvatarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's chat conversations, newest first, 30 a page. A tap opens the chat with that peer; a
 * long press offers to delete the conversation. A conversation read in ChatActivity (which posts
 * the peer's uid in a TextHolder when it closes) loses its unread dot here.
 */
public class ConversationsActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {
    /**
     * Sent with every `getConversations` call; which page comes next follows the cursor returned
     * in each response.
     */
    private static final int PAGE_SIZE = 30;

    NHTitleBar mTitle;
    SPtrFrameLayout mLayoutPtr;
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    RecyclerView mRecyclerView;

    private ConversationAdapter adapter;
    private BaseListPresenter presenter;
    private ChatApi chatApi;

    public static void start(Context context) {
        Intent intent = new Intent(context, ConversationsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversations);
        mTitle = (NHTitleBar) findViewById(R.id.title);
        mLayoutPtr = (SPtrFrameLayout) findViewById(R.id.layout_ptr);
        mLayoutLoadmore = (LoadMoreRecyclerViewContainer) findViewById(R.id.layout_loadmore);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationAdapter();
        mRecyclerView.setAdapter(adapter);
        mLayoutLoadmore.useDefaultFooter();
        // `setListener` makes this activity the one that fetches each page when the presenter asks
        // through `onPageChanged`.
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);

        chatApi = HttpClient.getInstance().create(ChatApi.class);
        // Registration lasts until `onDestroy`, so `onConversationRead` can update rows whenever a
        // chat posts its peer uid.
        EventBusManager.getInstance().register(this);
        // Both the success and the failure callback of the first page dismiss this dialog.
        showLoadingDialog();
        presenter.resetPaging();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onNoNetRetry() {
        super.onNoNetRetry();
        // A retry from the no-network view starts paging again, as in `onCreate`.
        presenter.resetPaging();
    }

    @Override
    public void onPageChanged(String nextPage) {
        // Each request sends the presenter's cursor together with `PAGE_SIZE`.
        chatApi.getConversations(nextPage, PAGE_SIZE).enqueue(new ResultCallback<ChatConversationResponse>() {
            @Override
            public void onSuccess(ChatConversationResponse response) {
                dismissLoadingDialog();
                // A missing body, or a screen already closing, ends the callback with the rows and
                // paging untouched. The dialog has already been dismissed either way.
                if (response == null || response.data == null || isFinishing() || isDestroyed()) {
                    return;
                }
                // A later page is appended; the first page (or a refresh) replaces the rows.
                if (presenter.hasNextPage()) {
                    adapter.addItems(response.data.getList());
                } else {
                    adapter.setItems(response.data.getList());
                }
                hideNoInternet();
                // The response's next value becomes the cursor for the following page request.
                presenter.loadPage(response.data.getNext());
            }

            @Override
            public boolean onResult(int code, @Nullable ChatConversationResponse response, @Nullable Throwable e) {
                dismissLoadingDialog();
                // Every failure, network or server, gives the presenter a null cursor.
                presenter.loadPage(null);
                // Rows already on screen stay; the no-network view only replaces an empty list.
                if (code == -1 && adapter.getItemCount() == 0 && !isFinishing() && !isDestroyed()) {
                    showNoInternet();
                }
                return false;
            }
        });
    }

    /**
     * The row leaves the list only after the server has deleted the conversation.
     */
    private void confirmDelete(final ChatConversationResponse.Conversation conversation) {
        // Only the confirm button has a listener that starts the delete; cancel is given none.
        DialogHelper.showResDialogFull(this, R.string.delete_confirm, -1, R.string.cancel, null, R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialog();
                        // The server is asked to delete by the peer's uid.
                        chatApi.deleteConversation(conversation.to_uid).enqueue(new ProgressCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                dismissLoadingDialog();
                                // `remove` looks the row up with `indexOf`. If the row is no
                                // longer in the list, for example after a refresh replaced the
                                // rows, nothing changes.
                                adapter.remove(conversation);
                            }

                            @Override
                            public boolean onResult(int code, @Nullable BaseResponse response, @Nullable Throwable e) {
                                // On failure the row stays in the list and only the dialog goes.
                                dismissLoadingDialog();
                                return false;
                            }
                        });
                    }
                });
    }

    /**
     * ChatActivity posts the peer's uid when it closes; that conversation is now read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationRead(TextHolder holder) {
        // `holder.text` is the peer's uid; `markRead` clears every unread row that matches it.
        adapter.markRead(holder.text);
    }

    class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {
        private final List<ChatConversationResponse.Conversation> items = new ArrayList<>();

        /**
         * Replaces all rows; a null list leaves the adapter empty.
         */
        void setItems(List<ChatConversationResponse.Conversation> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Appends after the current rows and notifies just that range, so rows already on screen
         * are not rebound. A null or empty page changes nothing.
         */
        void addItems(List<ChatConversationResponse.Conversation> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            int start = items.size();
            items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

        void remove(ChatConversationResponse.Conversation conversation) {
            int index = items.indexOf(conversation);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }

        /**
         * Scans every row, since more than one may carry the uid; only unread matches change and
         * are redrawn. The flag is set on the `Conversation` object itself, so later binds also
         * show it as read.
         */
        void markRead(String toUid) {
            for (int i = 0; i < items.size(); i++) {
                ChatConversationResponse.Conversation conversation = items.get(i);
                if (!conversation.is_read && TextUtils.equals(conversation.to_uid, toUid)) {
                    conversation.is_read = true;
                    notifyItemChanged(i);
                }
            }
        }

        @Override
        public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ConversationHolder(getLayoutInflater().inflate(R.layout.item_conversation_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ConversationHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class ConversationHolder extends RecyclerView.ViewHolder {
        final AvatarView avatar;
        final TextView name;
        final TextView content;
        final TextView time;

        ConversationHolder(View itemView) {
            super(itemView);
            avatar = (AvatarView) itemView.findViewById(R.id.fame_avatar);
            name = (TextView) itemView.findViewById(R.id.fame_name);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
        }

        void bind(final ChatConversationResponse.Conversation conversation) {
            // An unread conversation shows the dot on its avatar.
            avatar.setAvatarUrl(conversation.icon, !conversation.is_read, true);
            name.setText(conversation.name);
            content.setText(conversation.short_msg);
            // updated_at is in seconds.
            time.setText(TimeFormatter.format(itemView.getContext(), conversation.updated_at * 1000L));
            // Both listeners are set on every bind because holders are reused for other rows; each
            // listener captures the conversation bound this time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatActivity.launch(v.getContext(), conversation.to_uid, conversation.name);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDelete(conversation);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }
    }
}
