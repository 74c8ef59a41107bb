/*
 * Shows a list of chat messages, newest at index 0, and picks one of six row holders per message
 * from three things: whether it still carries a pending publish request, whether the current user
 * sent it, and whether its body is a plain chat or a question. Each holder's bind fills the shared
 * ChatViewHolder views first, and then its bindMedia hook adds the side-specific status and cover
 * sizing. Updates arrive through addMessageIfAbsent, updateMediaState, updateReadState and
 * updateRequest, which change items in place and redraw one row. Row actions go back out through
 * the optional ActionListener.
 */
package com.syrator.time.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.util.TimeFormatter;
import com.syrator.planet.util.DurationFormatter;
import com.syrator.time.R;
import com.syrator.time.util.CostTextUtils;
import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.MessageModel;
import com.syrator.time.model.MessageReadModel;
import com.syrator.time.model.ViewType;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.ui.activity.play.BaseMediaViewerActivity;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.math.BigDecimal;

public class ChatAdapter extends SimpleRecyclerAdapter<MessageModel, AbstractViewHolder<MessageModel>> {
    /**
     * View-type codes returned by getViewType. The constructor gives them 0 to 5, and
     * createChatHolder switches on those same literal numbers, so a change on one side must be
     * made on the other.
     */
    private final int typeLeft;
    private final int typeRight;
    private final int typeLeftQuestion;
    private final int typeRightQuestion;
    private final int typePaidQuestion;
    private final int typeRightSending;
    /**
     * Optional receiver of row actions; each dispatch method skips it while it is null.
     */
    private ActionListener listener;

    public ChatAdapter() {
        typeLeft = 0;
        typeRight = 1;
        typeRightSending = 2;
        typeLeftQuestion = 3;
        typeRightQuestion = 4;
        typePaidQuestion = 5;
    }

    /**
     * Chooses the view-type code for the item at pos by checking the pending request first, then
     * the sender, then the body type.
     */
    @Override
    public int getViewType(int pos) {
        MessageModel messageModel = items.get(pos);
        // A message carrying a requestModel is checked before the sender, so it never takes the
        // left or plain right types. Example: a pending question (requestModel set, body type not
        // chat) gives 5; a pending chat gives 2; a received chat gives 0; a sent question gives 4.
        if (messageModel.requestModel != null && messageModel.body.getType() != MediaModel.MediaModelType.chat) {
            return typePaidQuestion;
        }
        if (messageModel.requestModel != null) {
            return typeRightSending;
        }
        if (isSelfMessage(messageModel)) {
            if (messageModel.body.getType() == MediaModel.MediaModelType.chat) {
                return typeRight;
            } else {
                return typeRightQuestion;
            }
        } else {
            if (messageModel.body.getType() == MediaModel.MediaModelType.chat) {
                return typeLeft;
            } else {
                return typeLeftQuestion;
            }
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected AbstractViewHolder createHolder(ViewGroup parent, int type) {
        return createChatHolder(parent, type);
    }

    /**
     * Maps a view-type code to its holder and layout; the sending and paid-question rows reuse the
     * layouts of other types. An unknown code leaves holder null and returns it.
     */
    protected ChatViewHolder createChatHolder(ViewGroup parent, int type) {
        ChatViewHolder holder = null;
        switch (type) {
            case 0: {
                holder = new LeftVH(parent, R.layout.item_chat_left);
                break;
            }
            case 1: {
                holder = new RightVH(parent, R.layout.item_chat_right);
                break;
            }
            case 2: {
                holder = new SendStatusVH(parent, R.layout.item_chat_right);
                break;
            }
            case 3: {
                holder = new QuestionLeftVH(parent, R.layout.item_chat_question_left);
                break;
            }
            case 4: {
                holder = new QuestionRightVH(parent, R.layout.item_chat_question_right);
                break;
            }
            case 5: {
                holder = new PaidQuestionVH(parent, R.layout.item_chat_question_right);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    /**
     * Compares the body's sender uid with the logged-in uid. Any exception while doing so, for
     * instance a message without body, user or uid, is swallowed and counts as not self, so such
     * rows show on the left.
     */
    private boolean isSelfMessage(MessageModel messageModel) {
        boolean isself = false;
        try {
            isself = messageModel.body.user.uid.equals(UserManager.getInstance().getUid());
        } catch (Exception e) {
        }
        return isself;
    }

    /**
     * Hands the pending request to onRequestRetry when a listener is set, then removes the row at
     * adapterPosition whether or not a listener exists.
     */
    public void dispatchCancel(MessageModel messageModel, int adapterPosition) {
        if (listener != null) {
            listener.onRequestRetry(messageModel.requestModel);
        }
        removeItem(adapterPosition);
    }

    public void dispatchMessageClick(MessageModel messageModel) {
        if (listener != null) {
            listener.onMessageClick(messageModel);
        }
    }

    /**
     * Passes only the pending request, not the message, to the listener.
     */
    public void dispatchRequestClick(MessageModel messageModel) {
        if (listener != null) {
            listener.onRequestClick(messageModel.requestModel);
        }
    }

    /**
     * Scans every item by msgid before inserting at index 0, so a message delivered twice shows
     * once. TextUtils.equals treats two null ids as equal, so a null-id message is not added while
     * another null-id item exists.
     */
    public void addMessageIfAbsent(MessageModel messageModel) {
        for (MessageModel temp : items) {
            if (TextUtils.equals(temp.msgid, messageModel.msgid)) {
                return;
            }
        }
        addItem(0, messageModel);
    }

    /**
     * Finds the first item whose body id equals the given media id, copies only its view and lock
     * flags, and redraws that single row. model.id must be non-null; with no match nothing
     * changes.
     */
    public void updateMediaState(MediaModel model) {
        for (int i = 0; i < this.items.size(); i++) {
            MessageModel messageModel = this.items.get(i);
            if (model.id.equals(messageModel.body.id)) {
                messageModel.body.is_view = model.is_view;
                messageModel.body.is_lock = model.is_lock;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Matches by msgid rather than media id, copies the lock, view and refund flags from the read
     * model, then redraws the first matching row only.
     */
    public void updateReadState(MessageReadModel messageModel) {
        for (int i = 0; i < this.items.size(); i++) {
            MessageModel temp = this.items.get(i);
            if (!TextUtils.equals(temp.msgid, messageModel.msgid)) {
                continue;
            }
            temp.body.is_lock = messageModel.body.is_lock;
            temp.body.is_view = messageModel.body.is_view;
            temp.body.is_refund = messageModel.body.is_refund;
            notifyItemChanged(i);
            break;
        }
    }

    /**
     * Applies a publish progress or result to the row holding the request with the same id.
     * Returns true when such a row existed; otherwise the request's message is inserted at index 0
     * as a new row and false is returned.
     */
    public boolean updateRequest(PublishRequestModel model) {
        boolean hasFind = false;
        for (int i = 0; i < this.items.size(); i++) {
            MessageModel messageModel = this.items.get(i);
            if (messageModel.requestModel != null && messageModel.requestModel.getId().equals(model.getId())) {
                // Until success the row keeps a requestModel, so getViewType keeps giving it a
                // sending type and the progress ring stays visible. The progress value is scaled
                // by 100 and truncated: 0.456 gives 45.
                if (model.getSendStatus() != PublishStatus.success) {
                    messageModel.requestModel = model;
                    messageModel.body = model.getMessageModel().body;
                    messageModel.progress = (int) (model.getProgressValue() * 100);
                    messageModel.publishStatus = model.getSendStatus();
                    notifyItemChanged(i);
                    hasFind = true;
                    break;
                } else {
                    // Clearing requestModel moves the row out of the sending types on its next
                    // bind, and the type and msgid from the request's message replace the local
                    // ones, so later addMessageIfAbsent and updateReadState calls match this row
                    // by that msgid.
                    messageModel.requestModel = null;
                    messageModel.progress = 100;
                    messageModel.publishStatus = PublishStatus.success;
                    messageModel.body = model.getMessageModel().body;
                    messageModel.type = model.getMessageModel().type;
                    messageModel.msgid = model.getMessageModel().msgid;
                    notifyItemChanged(i);
                    hasFind = true;
                    break;
                }
            }
        }
        if (!hasFind) {
            MessageModel messageModel = model.getMessageModel();
            addItem(0, messageModel);
        }
        return hasFind;
    }

    /**
     * Decides whether the row at pos shows a time stamp. Items run newest first, so pos + 1 is the
     * older neighbour; a header shows when this message is more than 300 seconds newer than that
     * neighbour and the neighbour's time is non-zero. Example: 1000 against 650 differs by 350, so
     * it shows; 1000 against 800 does not. A sole item always shows one, and the last, oldest, of
     * several never does.
     */
    private boolean needsTimeHeader(MessageModel model, int pos) {
        boolean show = true;
        if (this.items.size() == 1) {
            return show;
        }
        if (pos + 1 < this.items.size()) {
            MessageModel last = this.items.get(pos + 1);
            long lastTime = last.body.created_at;
            // 偏差大于5分钟
            boolean timeDiff = model.body.created_at - lastTime > 5 * 60;
            show = timeDiff && lastTime != 0;
        } else {
            show = false;
        }
        return show;
    }

    /**
     * Callbacks reached only through the dispatch methods above, once a listener is set through
     * setListener.
     */
    public interface ActionListener {
        void onRequestRetry(PublishRequestModel requestModel);

        void onMessageClick(MessageModel model);

        void onRequestClick(PublishRequestModel model);
    }

    /**
     * Row for a message still being published: the local thumbnail with a progress ring and a
     * cancel or resend button.
     */
    class SendStatusVH extends ChatViewHolder {
        protected final ImageView actionView;

        public SendStatusVH(ViewGroup parent, int type) {
            super(parent, type);
            // Looked up by id after the shared views are bound, so the layout must also hold an
            // ImageView with id action.
            actionView = (ImageView) itemView.findViewById(R.id.action);
        }

        @Override
        public void bind(final MessageModel model) {
            // The base bind hides the ring and sets statusDesc to GONE, so the ring is shown again
            // only after it returns.
            super.bind(model);
            cover.setImageUrl(model.body.media.getThumbCover());
            play.setVisibility(View.GONE);
            mRingProgressBar.setVisibility(View.VISIBLE);
            mRingProgressBar.setProgress(model.progress);
            if (model.publishStatus == PublishStatus.success) {
                actionView.setVisibility(View.GONE);
            } else {
                // INVISIBLE in place of the base GONE keeps the status label's space while the
                // action button is shown.
                statusDesc.setVisibility(View.INVISIBLE);
                actionView.setVisibility(View.VISIBLE);
            }
            if (model.publishStatus == PublishStatus.fail) {
                actionView.setImageResource(R.drawable.icon_resend_chat);
            } else {
                actionView.setImageResource(R.drawable.icon_cancel_chat);
            }
            // publishStatus is read at tap time, not bind time, so a status changed since the last
            // bind decides the action. A resend first sets prepare, so a second tap before the
            // next update takes the cancel branch.
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.publishStatus == PublishStatus.fail) {
                        model.publishStatus = PublishStatus.prepare;
                        dispatchRequestClick(model);
                    } else {
                        // cancel
                        dispatchCancel(model, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Row for a question still being published: the sending row plus the question text.
     */
    class PaidQuestionVH extends SendStatusVH {
        private final TextView questionTv;

        public PaidQuestionVH(ViewGroup parent, int type) {
            super(parent, type);
            questionTv = (TextView) itemView.findViewById(R.id.question_tv);
        }

        @Override
        public void bind(final MessageModel model) {
            super.bind(model);
            questionTv.setText(model.body.question);

            // Runs after the base bind and sets the reward label again as plain text, replacing
            // the coloured span set there. It shows when the cost is positive or the price is
            // above zero.
            if (model.body.reward_cost > 0 || !isFreeReward(model.body)) {
                dashang.setVisibility(View.VISIBLE);
                String reward = CostTextUtils.buildCostLabel(context, R.string.give_reward_arg, model.body.reward_cost, model.body.reward_price, model.body.cost_type);
                dashang.setText(reward);
            } else {
                dashang.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Question or answer the current user sent. Its bindMedia replaces RightVH's, so the cover box
     * is not resized and the status uses text colours instead of backgrounds.
     */
    class QuestionRightVH extends RightVH {
        TextView questionTv;
        FrameLayout questionLayout;
        private final TextView viewCostTv;

        public QuestionRightVH(ViewGroup parent, int type) {
            super(parent, type);
            questionTv = (TextView) itemView.findViewById(R.id.question_tv);
            questionLayout = (FrameLayout) itemView.findViewById(R.id.question_layout);
            viewCostTv = (TextView) itemView.findViewById(R.id.viewcost_tv);
        }

        @Override
        public void bind(final MessageModel model) {
            super.bind(model);

            String tempLabel = model.body.getQuestion();
            // Answers show their question through the reply format string; other types show the
            // question as it is.
            String text = model.body.getType() == MediaModel.MediaModelType.answer ? context.getString(R.string.reply, model.body.getQuestion()) : tempLabel;
            questionTv.setText(text);
            if (model.body.reward_cost > 0 || !isFreeReward(model.body)) {
                dashang.setVisibility(View.VISIBLE);
                String reward = CostTextUtils.buildCostLabel(context, R.string.give_reward_arg, model.body.reward_cost, model.body.reward_price, model.body.cost_type);
                dashang.setText(reward);
            } else {
                dashang.setVisibility(View.GONE);
            }
            // A tap on the question block opens the media viewer for the body; a long press goes
            // to the listener.
            questionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseMediaViewerActivity.start(context, model.body);
                }
            });
            questionLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dispatchMessageClick(model);
                    // Consumed, so the click listener does not also fire when the finger lifts.
                    return true;
                }
            });
        }

        /**
         * Runs inside the base bind, before this class's bind sets dashang again, so hiding
         * dashang here does not decide its final visibility.
         */
        @Override
        protected void bindMedia(MessageModel model, MediaModel media) {
            cover.setImageUrl(model.body.media.getThumbCover());
            // Without to_user_star the row shows only the view price, when it is non-zero. With
            // it, a status is shown whose checks run refund, answered, viewed, then arrived, so a
            // refunded and answered question shows as refunded.
            if (!model.body.to_user_star) {
                dashang.setVisibility(View.GONE);
                if (media.view_cost != 0) {
                    viewCostTv.setVisibility(View.VISIBLE);
                    viewCostTv.setText(CostTextUtils.buildCostLabel(context, R.string.need_cost_arg, media.view_cost, media.view_price, media.cost_type));
                } else {
                    viewCostTv.setVisibility(View.GONE);
                }
            } else {
                viewCostTv.setVisibility(View.GONE);
                statusDesc.setVisibility(View.VISIBLE);
                if (media.is_refund) {
                    refoundCost.setVisibility(View.VISIBLE);
                    refoundCost.setText(CostTextUtils.buildCostLabel(context, R.string.refound_cost_arg, model.body.refund_cost, model.body.refund_price, model.body.cost_type));
                    statusDesc.setText(R.string.msg_unreviewed);
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_f06c));
                } else if (media.is_answered) {
                    statusDesc.setText(R.string.msg_answered);
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_3d96ff));
                } else if (media.is_view) {
                    statusDesc.setText(R.string.msg_reviewed);
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_80));
                } else {
                    statusDesc.setText(R.string.msg_arrived);
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_3d96ff));
                }
            }
        }
    }

    /**
     * Plain chat the current user sent; also the base of QuestionRightVH.
     */
    class RightVH extends ChatViewHolder {
        @BindView(R.id.cover_container)
        ViewGroup coverContainer;

        public RightVH(ViewGroup parent, int type) {
            super(parent, type);
        }

        @Override
        public void bind(MessageModel model) {
            super.bind(model);
        }

        @Override
        protected void bindMedia(MessageModel model, MediaModel media) {
            cover.setImageUrl(model.body.media.getThumbCover());
            // The status appears only when to_user_star is set; otherwise it stays at the GONE the
            // base bind set. Refund wins over viewed, and when neither is set the row reads
            // arrived.
            if (model.body.to_user_star) {
                statusDesc.setVisibility(View.VISIBLE);
                if (media.is_refund) {
                    statusDesc.setText(R.string.msg_unreviewed);
                    statusDesc.setBackgroundResource(R.drawable.send_weichakan);
                    refoundCost.setVisibility(View.VISIBLE);
                    refoundCost.setText(CostTextUtils.buildCostLabel(context, R.string.refound_cost_arg, model.body.refund_cost, model.body.refund_price, model.body.cost_type));
                } else if (media.is_view) {
                    statusDesc.setText(R.string.msg_reviewed);
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_ff));
                    statusDesc.setBackgroundResource(R.drawable.send_yiyuedu);
                } else {
                    statusDesc.setText(R.string.msg_arrived);
                    statusDesc.setBackgroundResource(R.drawable.send_yisongda);
                }
            }

            // The cover box gets dp_190 wide by dp_130 high when width exceeds height, and the
            // swapped size otherwise, so a square 500 by 500 media gets the taller box. The
            // LayoutParams object is changed in place.
            ViewGroup.LayoutParams layoutParams = coverContainer.getLayoutParams();
            if (model.body.media.width > model.body.media.height) {
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_190);
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_130);
            } else {
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_130);
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_190);
            }
        }
    }

    /**
     * Question or answer from another user. It builds on LeftVH's bind for the cover image but
     * replaces its bindMedia, so the cover box keeps its layout size.
     */
    class QuestionLeftVH extends LeftVH {
        private final TextView questionTv;
        FrameLayout questionLayout;
        private final TextView viewCountTv;

        public QuestionLeftVH(ViewGroup parent, int type) {
            super(parent, type);
            questionTv = (TextView) itemView.findViewById(R.id.question_tv);
            questionLayout = (FrameLayout) itemView.findViewById(R.id.question_layout);
            viewCountTv = (TextView) itemView.findViewById(R.id.viewcount_tv);
        }

        @Override
        public void bind(final MessageModel model) {
            super.bind(model);

            String tempLabel = model.body.getQuestion();
            String text = model.body.getType() == MediaModel.MediaModelType.answer ? context.getString(R.string.reply, model.body.getQuestion()) : tempLabel;
            questionTv.setText(text);
            questionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseMediaViewerActivity.start(context, model.body);
                }
            });
            questionLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dispatchMessageClick(model);
                    return true;
                }
            });
        }

        @Override
        protected void bindMedia(MessageModel model, MediaModel media) {
            // The status shows only when the logged-in user is a star. Anyone else sees the view
            // count instead, with 0 for an empty count.
            if (UserManager.getInstance().getUser().is_star) {
                statusDesc.setVisibility(View.VISIBLE);
                if (media.is_refund) {
                    statusDesc.setText(R.string.msg_unreviewed);
                    refoundCost.setVisibility(View.VISIBLE);
                    // The refund tip is formatted with the question refund page address from
                    // ServerConfig, where LeftVH uses the message refund page.
                    refoundCost.setText(context.getString(R.string.msg_refund_tip, ServerConfig.getInstance().getUrl(context, ServersResult.WebPageType.questionrefund)));
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_f06c));
                } else if (media.is_answered) {
                    statusDesc.setText(R.string.msg_answered);
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_3d96ff));
                } else if (media.is_view) {
                    statusDesc.setText(R.string.msg_reviewed);
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_33));
                } else {
                    // An unviewed question also reads as unreviewed, but in blue rather than the
                    // refund colour.
                    statusDesc.setText(R.string.msg_unreviewed);
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_3d96ff));
                }
            } else {
                dashang.setVisibility(View.GONE);
                viewCountTv.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(media.view_count)) {
                    viewCountTv.setText(context.getString(R.string.accelerate_views, "0"));
                } else {
                    viewCountTv.setText(context.getString(R.string.accelerate_views, media.view_count));
                }
            }
        }
    }

    /**
     * Plain chat from another user; also the base of QuestionLeftVH.
     */
    class LeftVH extends ChatViewHolder {
        @BindView(R.id.cover_container)
        ViewGroup coverContainer;

        public LeftVH(ViewGroup parent, int type) {
            super(parent, type);
        }

        @Override
        public void bind(MessageModel model) {
            super.bind(model);
            // Set after the base bind, so this cover URL is the one that stays, also on locked
            // rows where the base bind put a blurred cover.
            cover.setImageUrl(model.body.getCover());
        }

        @Override
        protected void bindMedia(MessageModel model, MediaModel mod) {
            // The status shows only for a logged-in star user: a refund reads unreviewed with a
            // link to the message refund page, then viewed, and otherwise unreviewed.
            if (UserManager.getInstance().getUser().is_star) {
                statusDesc.setVisibility(View.VISIBLE);
                if (mod.is_refund) {
                    statusDesc.setText(R.string.msg_unreviewed);
                    statusDesc.setBackgroundResource(R.drawable.send_weichakan);
                    refoundCost.setVisibility(View.VISIBLE);
                    refoundCost.setText(context.getString(R.string.msg_refund_tip, ServerConfig.getInstance().getUrl(context, ServersResult.WebPageType.msgrefund)));
                } else if (mod.is_view) {
                    statusDesc.setText(R.string.msg_reviewed);
                    statusDesc.setTextColor(context.getResources().getColor(R.color.color_ff));
                    statusDesc.setBackgroundResource(R.drawable.send_yiyuedu);
                } else {
                    statusDesc.setText(R.string.msg_unreviewed);
                    statusDesc.setBackgroundResource(R.drawable.send_weichakan);
                }
            }

            // Same orientation rule as RightVH: wider than tall gives the wide box, anything else
            // the tall one.
            ViewGroup.LayoutParams layoutParams = coverContainer.getLayoutParams();
            if (model.body.media.width > model.body.media.height) {
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_190);
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_130);
            } else {
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_130);
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_190);
            }
        }
    }

    class ChatViewHolder extends AbstractViewHolder<MessageModel> {
        @BindView(R.id.time)
        TextView timeTv;
        @BindView(R.id.cover)
        WebImageView cover;
        @BindView(R.id.dashang)
        TextView dashang;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.avatar)
        WebImageView avatar;
        @BindView(R.id.lock_layout)
        LinearLayout lock_layout;
        @BindView(R.id.question_time)
        TextView questionTime;
        @BindView(R.id.refound_time)
        TextView refoundCost;
        @BindView(R.id.status_des)
        TextView statusDesc;
        @BindView(R.id.ring_progress)
        RingProgressBar mRingProgressBar;
        @BindView(R.id.lock_icon)
        ImageView lockIcon;

        public ChatViewHolder(ViewGroup parent, int type) {
            super(parent, type);
            // Every layout used by the row types must contain all of these ids, since each binding
            // is required.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final MessageModel model) {
            MediaModel mod = model.body;

            if (mod != null) {
                // Reset for recycled rows; SendStatusVH shows the ring again after this bind
                // returns.
                mRingProgressBar.setVisibility(View.GONE);
                duration.setText("");
                // Duration text only for videos that carry a duration; otherwise the empty string
                // set above clears any earlier value.
                if (!TextUtils.isEmpty(mod.media.duration) && mod.getMediaType() == MediaModel.MediaType.video) {
                    duration.setText(DurationFormatter.formatSeconds(mod.media.duration));
                }
                if (mod.getMediaType() == MediaModel.MediaType.video) {
                    play.setVisibility(View.VISIBLE);
                } else {
                    play.setVisibility(View.GONE);
                }

                if (mod.reward_cost > 0 || !isFreeReward(mod)) {
                    dashang.setVisibility(View.VISIBLE);
                    String label = CostTextUtils.buildCostLabel(context, R.string.give_reward_arg, mod.reward_cost, mod.reward_price, mod.cost_type);
                    SpannableString spannableString = new SpannableString(label);
                    // Colours the label from index 3 to its end, so the label must be at least 3
                    // characters long; for a 10-character label, characters 3 to 9 take the
                    // colour.
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_317fff)), 3, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    dashang.setText(spannableString);
                } else {
                    dashang.setVisibility(View.GONE);
                }
                avatar.setImageUrl(mod.user.avatar);

                // The lock overlay appears only on other users' locked media; the sender always
                // sees their own media unlocked.
                if (mod.is_lock && !isSelfMessage(model)) {
                    lock_layout.setVisibility(View.VISIBLE);
                    if (mod.view_type == ViewType.vip) {
                        lockIcon.setImageResource(R.drawable.icon_moment_vip);
                        questionTime.setVisibility(View.GONE);
                        // 0 is a fully transparent ARGB colour, so the VIP lock has no dark
                        // backing.
                        lock_layout.setBackgroundColor(0);
                    } else {
                        questionTime.setVisibility(View.VISIBLE);
                        lockIcon.setImageResource(R.drawable.icon_media_lock);
                        questionTime.setText(CostTextUtils.buildCostLabel(context, 0, mod.view_cost, mod.view_price, mod.cost_type));
                        lock_layout.setBackgroundColor(context.getResources().getColor(R.color.color_33));
                    }

                    // A locked row hides the play icon even for videos, and switches to the
                    // blurred cover when one is given.
                    play.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mod.media.blur_cover)) {
                        cover.setImageUrl(mod.media.blur_cover);
                    }
                } else {
                    lock_layout.setVisibility(View.GONE);
                }
                // Both labels are hidden before bindMedia, so a recycled row shows them only when
                // the subclass's status logic asks for it.
                statusDesc.setVisibility(View.GONE);
                refoundCost.setVisibility(View.GONE);

                bindMedia(model, mod);
            }

            // getAdapterPosition gives the row's current index in items for the neighbour check.
            // created_at is treated as seconds: it is multiplied by 1000 for the formatter, which
            // matches the 5 * 60 gap in needsTimeHeader.
            if (needsTimeHeader(model, getAdapterPosition())) {
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(TimeFormatter.format(timeTv.getContext(), model.body.created_at * 1000));
            } else {
                timeTv.setVisibility(View.GONE);
            }
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows still holding a requestModel ignore taps on the cover.
                    if (model.requestModel == null) {
                        BaseMediaViewerActivity.start(context, model.body);
                    }
                }
            });
            cover.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dispatchMessageClick(model);
                    return true;
                }
            });
        }

        /**
         * Hook for side-specific status and cover sizing. It is called at the end of bind only
         * when the body is non-null, after both status labels are hidden; the base does nothing.
         */
        protected void bindMedia(MessageModel model, MediaModel mod) {
        }
    }

    /**
     * Treats an empty price, or one whose decimal value is zero or below, as free: "0.00" is free,
     * "1.5" is not. A non-empty price must be a decimal string, or the BigDecimal constructor
     * throws NumberFormatException.
     */
    private boolean isFreeReward(MediaModel mod) {
        return TextUtils.isEmpty(mod.reward_price) || new BigDecimal(mod.reward_price).compareTo(BigDecimal.ZERO) <= 0;
    }
}
