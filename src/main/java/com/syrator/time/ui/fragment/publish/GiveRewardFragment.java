/*
 * Shows a reward or viewing-cost picker for a video being published, then reports the user's
 * choice to the hosting activity through RewardActionListener. onViewCreated reads the message
 * type from the arguments. For each type it fills the title and description, shows or hides the
 * open-send button, and sets the seek arc's range from either the current user's view-cost limits
 * or the target user's reward limits. Each move of the seek arc feeds minReward plus progress into
 * updateReward, which stores the amount and redraws its label. For tostar and question sends, the
 * direct-send button first fetches the target user again before notifying the listener; other
 * sends notify at once.
 */
package com.syrator.time.ui.fragment.publish;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.log.Logger;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.imageview.CropCircleImageView;
import com.eldabex.base.ui.widget.seekbar.SeekArc;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.time.R;
import com.syrator.time.model.CostType;
import com.syrator.time.model.SendMsgType;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.ui.activity.publish.BasePublishActivity;

public class GiveRewardFragment extends BasePublishFragment {

    /**
     * Implemented by the host activity. onSendDirectly receives the value from calculateCost,
     * while onSendOpenly receives the raw slider reward.
     */
    public interface RewardActionListener {
        void onSendDirectly(int reward);

        void onSendOpenly(int reward);

        void onClose();
    }

    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.seekArc)
    SeekArc mSeekArc;

    @BindView(R.id.tvReward)
    TextView mTvReward;

    @BindView(R.id.imgAvatar)
    CropCircleImageView mImgAvatar;
    @BindView(R.id.btnSendDirectly)
    Button mBtnSendDirectly;
    @BindView(R.id.btnSendOpenly)
    Button mBtnSendOpenly;

    /**
     * Stays null unless the host is a BasePublishActivity; every call on it checks for null first.
     */
    private RewardActionListener listener;
    private SendMsgType        msgType;
    /**
     * Floor of the reward range, added to the seek arc's progress; it stays 0 while setRewardRange
     * only receives non-positive minimums.
     */
    private int                minReward;
    /**
     * Last amount passed to updateReward; setRewardRange restores the seek arc from it when it is
     * positive.
     */
    private int                reward;

    /**
     * Stores the user under "toUser" and the type under "msgType". onViewCreated reads msgType
     * from getArguments() without a null check, so the fragment must be created here.
     */
    public static Fragment newInstance(BaseUser baseUser, SendMsgType sendMsgType) {
        Fragment fragment = new GiveRewardFragment();
        Bundle b          = new Bundle();
        b.putParcelable("toUser", baseUser);
        b.putSerializable("msgType", sendMsgType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a BasePublishActivity host becomes the listener, and it must also implement
        // RewardActionListener or the cast throws ClassCastException. Other hosts leave listener
        // null, so close and open send do nothing.
        if (context instanceof BasePublishActivity) {
            this.listener = (RewardActionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_give_reward, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.msgType = (SendMsgType) getArguments().getSerializable("msgType");
        mSeekArc.setOnSeekArcChangeListener(new SeekArc.SeekListener() {
            @Override
            public void onStart(SeekArc seekArc) {

            }
            @Override
            public void onProgress(SeekArc seekArc, int progress, boolean fromUser) {
                Logger.debug("seekArc progress: " + progress);
                // Progress counts from zero, so with minReward 10 a progress of 30 gives a reward
                // of 40.
                updateReward(minReward + progress);
            }

            @Override
            public void onStop(SeekArc seekArc) {

            }
        });

        // Replies and moments price the current user's own video, so they use the current user's
        // view-cost range and avatar and hide open sending. A type matching none of the branches
        // leaves the views as inflated.
        if (msgType == SendMsgType.touser ||
                msgType == SendMsgType.answer) {
            mTvTitle.setText(String.format(getString(R.string.reply_video_to), targetUser.getFullNameOrUserName()));
            updateViewCostHint();
            mBtnSendOpenly.setVisibility(View.GONE);
            setRewardRange(currentUser.getViewCostMin(), currentUser.getViewCostMax());
            loadAvatar(currentUser.getAvatarUrl());
        } else if (msgType == SendMsgType.tostar ||
                msgType == SendMsgType.question) {
            mTvTitle.setText(String.format(getString(R.string.send_video_to), targetUser.getFullNameOrUserName()));
            String webUrl = null;
            // The refund page URL defaults to msgrefund and is replaced by questionrefund for
            // question sends.
            String url = ServerConfig.getInstance().getUrl(getContext(), ServersResult.WebPageType.msgrefund);
            if (msgType == SendMsgType.question) {
                url = ServerConfig.getInstance().getUrl(getContext(), ServersResult.WebPageType.questionrefund);
            }
            // Length of the cost text, used to end the highlight span below.
            int webUrlLength = 0;
            if (targetUser.getCost_type() == CostType.time) {
                webUrl = String.format(getString(R.string.give_reward_time_des), targetUser.chat_cost, url);
                webUrlLength = String.valueOf(targetUser.chat_cost).length();
            } else if (targetUser.getCost_type() == CostType.cash) {
                webUrl = String.format(getString(R.string.give_reward_cash_des), targetUser.chat_price, url);
                webUrlLength = targetUser.chat_price.length();
            }
            if (!TextUtils.isEmpty(webUrl)) {
                // highlight the cost value that follows the fixed prefix of the description
                SpannableStringBuilder span = new SpannableStringBuilder(webUrl);
                // With a cost text of "50" the span runs from index 9 to end 12, colouring
                // characters 9 through 11. A cost type matching neither branch leaves webUrl null
                // and the content text unchanged.
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3d96ff)), 9, 10 + webUrlLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvContent.setText(span);
            }
            mBtnSendOpenly.setVisibility(View.VISIBLE);
            // Sends to another user take that user's reward limits and avatar, and allow open
            // sending.
            setRewardRange(targetUser.getRewardCostMin(), targetUser.getRewardCostMax());
            loadAvatar(targetUser.getAvatarUrl());
        } else if (msgType == SendMsgType.moment) {
            mTvTitle.setText(R.string.send_video_to_all);
            updateViewCostHint();
            mBtnSendOpenly.setVisibility(View.GONE);
            setRewardRange(currentUser.getViewCostMin(), currentUser.getViewCostMax());
            loadAvatar(currentUser.getAvatarUrl());
        }
    }

    private void updateViewCostHint() {
        if (currentUser.getCost_type() == CostType.time) {
            mTvContent.setText(R.string.set_view_cost_des);
        } else if (currentUser.getCost_type() == CostType.cash) {
            mTvContent.setText(R.string.set_view_price_des);
        }
    }

    private void loadAvatar(String url) {
        mImgAvatar.setImageUrl(url);
    }

    /**
     * The seek arc's max becomes max minus min, so min 10 and max 100 give progress 0 to 90; a
     * non-positive max disables the arc instead. A positive earlier reward is shown again and the
     * arc moved to match it; otherwise the label starts at min.
     */
    private void setRewardRange(int min, int max) {
        if (min > 0) {
            minReward = min;
        }
        if (max <= 0) {
            mSeekArc.setEnabled(false);
        } else {
            mSeekArc.setMax(max - min);
        }
        if (reward > 0) {
            updateReward(reward);
            mSeekArc.setProgress(reward - minReward);
        } else {
            updateReward(min);
        }
    }

    private void updateReward(int reward) {
        this.reward = reward;
        // Zero on a reply, answer or moment means free to view, shown at 20sp. For tostar and
        // question a zero still goes through the amount wording.
        if (reward == 0 && (msgType == SendMsgType.touser || msgType == SendMsgType.answer || msgType == SendMsgType.moment)) {
            mTvReward.setText(R.string.free_to_view);
            mTvReward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mTvReward.setTextColor(getResources().getColor(R.color.color_33));
        } else {
            String tvRewardHint = null;
            // The wording follows the target's cost type when rewarding another user and the
            // current user's when charging viewers. An unmatched cost type leaves the hint null
            // and the label's earlier text in place.
            if (msgType == SendMsgType.tostar || msgType == SendMsgType.question) {
                if (targetUser.getCost_type() == CostType.time) {
                    tvRewardHint = String.format(getString(R.string.publish_give_reward_time), reward);
                } else if (targetUser.getCost_type() == CostType.cash) {
                    tvRewardHint = String.format(getString(R.string.publish_give_reward_cash), reward);
                }
            } else {
                if (currentUser.getCost_type() == CostType.time) {
                    tvRewardHint = String.format(getString(R.string.charge_for_time), reward);
                } else if (currentUser.getCost_type() == CostType.cash) {
                    tvRewardHint = String.format(getString(R.string.charge_for_cash), reward);
                }
            }
            if (!TextUtils.isEmpty(tvRewardHint)) {
                SpannableStringBuilder span = new SpannableStringBuilder(tvRewardHint);
                // Both spans skip the first two characters and the last one: for a 7-character
                // hint they cover indices 2 to 5.
                span.setSpan(new AbsoluteSizeSpan(40, true), 2, tvRewardHint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_33)), 2, tvRewardHint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvReward.setText(span);
            }
            // These size and colour apply to the whole label; the spans above override them for
            // the styled middle.
            mTvReward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvReward.setTextColor(getResources().getColor(R.color.color_58));
        }
    }

    @OnClick({R.id.btnClose, R.id.btnSendDirectly, R.id.btnSendOpenly})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                if (listener != null) {
                    listener.onClose();
                }

                break;
            case R.id.btnSendDirectly:
                // Rewards to another user go through a fresh fetch of the target user. Other sends
                // charge using the current user's cost type.
                if (msgType == SendMsgType.tostar ||
                        msgType == SendMsgType.question) {
                    fetchUserAndSend();
                } else {
                    if (listener != null) {
                        listener.onSendDirectly(calculateCost(currentUser, reward));
                    }
                }
                break;
            case R.id.btnSendOpenly:
                if (listener != null) {
                    // Open sends pass the raw slider amount, not the result of calculateCost.
                    listener.onSendOpenly(reward);
                }
                break;
        }
    }

    private void fetchUserAndSend() {
        // Blocks repeated requests while one is in flight; onStart() enables the button again.
        mBtnSendDirectly.setEnabled(false);
        showLoading();
        UserApi api = HttpClient.getInstance().create(UserApi.class);
        // The fetched user replaces targetUser before checkEnoughFunds and calculateCost use it;
        // if the check fails, the listener is not called.
        api.getUser(targetUser.uid).enqueue(new ResultCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                targetUser = result.data;
                if (checkEnoughFunds(targetUser, reward)) {
                    if (listener != null) {
                        listener.onSendDirectly(calculateCost(targetUser, reward));
                    }
                }
            }

            @Override
            public boolean onResult(int errcode, @Nullable UserResult result, @Nullable Throwable exception) {
                return false;
            }

            @Override
            public void onStart() {
                mBtnSendDirectly.setEnabled(true);
                hideProgressDialog();
            }
        });
    }
}
