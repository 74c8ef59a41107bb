/*
 * Shows a form for openly asking the target user a question: their avatar, name, a fee line with
 * the amount highlighted, a note, and a counter of trimmed characters. The confirm button is
 * enabled only while the trimmed text is non-empty. Confirm re-fetches the target user from the
 * server, then runs the base class's funds check. If funds suffice, it reports the cost and text
 * to the host's PublishListener; otherwise the base class shows its not-enough panel. targetUser
 * is set by the base onViewCreated before onActivityCreated reads it, and the listener is taken in
 * onAttach.
 */
package com.syrator.time.ui.fragment.publish;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.time.R;
import com.syrator.time.model.CostType;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.ui.activity.publish.BasePublishActivity;

public class AskQuestionOpenlyFragment extends BasePublishFragment {
    @BindView(R.id.btnConfirm)
    Button mBtnConfirm;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.tvDes)
    TextView mTvDes;
    @BindView(R.id.tvFee)
    TextView mTvFee;
    @BindView(R.id.imgAvatar)
    WebImageView mImgAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvInputCount)
    TextView mTvInputCount;
    
    private String questionText;
    private PublishListener listener;
    private int reward;

    /**
     * The "toUser" key is read back by BasePublishFragment.onViewCreated and "reward" by
     * onActivityCreated, so the keys must stay in step.
     */
    public static AskQuestionOpenlyFragment newInstance(BaseUser toUser,int reward) {
        Bundle args = new Bundle();
        args.putParcelable("toUser",toUser);
        args.putInt("reward",reward);
        AskQuestionOpenlyFragment fragment = new AskQuestionOpenlyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if a BasePublishActivity host does not implement
        // PublishListener; for any other host the listener stays null and confirm and cancel just
        // skip the callback.
        if (context instanceof BasePublishActivity) {
            listener = (PublishListener) context;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mcontentView = inflater.inflate(R.layout.layout_open_question, container, false);
        ButterKnife.bind(this, mcontentView);
        // The field starts empty, so confirm starts disabled; onEditTextChanged re-enables it once
        // there is text.
        updateConfirmState(false);
        return mcontentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reward = getArguments().getInt("reward");
        mImgAvatar.setImageUrl(targetUser.getAvatarUrl());
        mTvName.setText(targetUser.getFullNameOrUserName());
        String feeStr;
        String costDigits;
        int length;
        // length is how many trailing characters belong to the amount; the span below colors the
        // last length+1 characters, e.g. a cost of 30 in a 10-character string colors indices 7 to
        // 9.
        if (targetUser.getCost_type() == CostType.time) {
            feeStr = String.format(getString(R.string.ask_question_openly_time), targetUser.question_cost);
            costDigits = String.valueOf(targetUser.question_cost);
            length = costDigits.length();
        } else if (targetUser.getCost_type() == CostType.cash) {
            //付费提问
            feeStr = String.format(getString(R.string.ask_question_openly_cash), targetUser.question_price);
            length = targetUser.question_price.length();
        } else {
            // Any other cost type leaves the fee view with its layout text, since the empty check
            // below skips it.
            feeStr = null;
            length = 0;
        }
        if (!TextUtils.isEmpty(feeStr)) {
            SpannableStringBuilder style = new SpannableStringBuilder(feeStr);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3d96ff)), feeStr.length() - length - 1, feeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvFee.setText(style);
        }
        // The display name fills both format arguments of the note.
        mTvDes.setText(String.format(getString(R.string.ask_question_openly_note), targetUser.getFullNameOrUserName(),targetUser.getFullNameOrUserName()));
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for an Enter key event consumes it, so Enter cannot act on the
                // field; other editor actions return false and keep their default handling.
                if(event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER) return true;
                return false;
            }
        });
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input dismisses the not-enough panel shown by checkEnoughFunds;
                // returning false lets the EditText still take the touch for focus and cursor.
                if (mTimeNotEnoughView.getVisibility()==View.VISIBLE){
                    mTimeNotEnoughView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        mEditText.requestFocus();
        KeyboardUtils.showSoftInput(mEditText);
    }

    @OnTextChanged(value = R.id.editText,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditTextChanged(Editable s) {
        // questionText is assigned inside the condition, so it always holds the latest trimmed
        // text; whitespace-only input counts as empty and disables confirm.
        if (s != null && !TextUtils.isEmpty(questionText = s.toString().trim())) {
            updateConfirmState(true);
            updateInputCount(questionText.length());
        } else {
            updateConfirmState(false);
            updateInputCount(0);
        }
    }

    private void updateInputCount(int length) {
        // Shows e.g. "12/50"; this method only displays the count, it does not cap the input.
        mTvInputCount.setText(length + "/50");
    }

    @OnClick({R.id.btnConfirm, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                submitQuestion();
                break;
            case R.id.tvCancel:
                KeyboardUtils.hideSoftInput(mEditText);
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    /**
     * Sets both enabled state and look, so the button's appearance always matches whether it can
     * be clicked.
     */
    private void updateConfirmState(boolean enabled) {
        mBtnConfirm.setEnabled(enabled);
        if (enabled) {
            mBtnConfirm.setBackgroundResource(R.drawable.bg_blue);
            mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtnConfirm.setBackgroundColor(getResources().getColor(R.color.color_99));
            mBtnConfirm.setTextColor(getResources().getColor(R.color.color_cc));
        }
    }

    private void submitQuestion() {
        // The button is disabled before the request; the callback's onStart re-enables it and
        // hides the progress dialog.
        mBtnConfirm.setEnabled(false);
        showLoading();
        // Fetches the target user again so the funds check and cost use server values rather than
        // the ones passed in the arguments.
        HttpClient.getInstance().create(UserApi.class).getUser(targetUser.uid).enqueue(new ProgressCallback<UserResult>() {

            @Override
            public void onStart() {
                mBtnConfirm.setEnabled(true);
                hideProgressDialog();
            }

            @Override
            public boolean onResult(int code, @Nullable UserResult result, @Nullable Throwable error) {
                return false;
            }

            @Override
            public void onSuccess(UserResult userResult) {
                // Replacing targetUser also changes what the base class's buy button reads on its
                // next click.
                targetUser = userResult.data;
                // calculateCost turns the reward into cents for cash users. On the else path the
                // panel may already be visible from checkEnoughFunds, and the keyboard is hidden;
                // a null listener also lands here.
                if (checkEnoughFunds(targetUser,reward) && listener != null) {
                    listener.onQuestionSubmitted(calculateCost(targetUser,reward), questionText);
                }else {
                    KeyboardUtils.hideSoftInput(mEditText);
                }
            }
        });
    }

    /**
     * Implemented by the host activity: onQuestionSubmitted gets the converted cost and the
     * trimmed text, and onCancel is called after the keyboard is hidden.
     */
    public interface PublishListener {
        void onQuestionSubmitted(int askCost, String text);

        void onCancel();
    }
}
