/*
 * Collects the details for binding a bank card: holder name, ID number, card number, phone and an
 * SMS code. It then submits them through BankApi and moves to SetPayPwdActivity on success. Every
 * input reports changes to onInputChanged, which funnels into updateConfirmButton. That method
 * detects a new card number, clears bankCode, starts a bank lookup once the number has 16 or more
 * characters, and enables confirm only when all inputs are filled and a bank code is known. The
 * bank code can also come from a bottom bank-list dialog. Scan results arrive as EventBus events
 * on the main thread and are written into the card, name and ID fields.
 */
package com.syrator.time.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.event.BankCardHolder;
import com.syrator.time.event.IdCardHolder;
import com.syrator.time.net.http.api.BankApi;
import com.syrator.time.net.http.response.BankInfoResponse;
import com.syrator.time.net.http.response.BankListResponse;
import com.syrator.time.ui.adapter.BankListViewHolder;
import com.syrator.time.ui.widget.NHEditTextCursorInRight;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBankcardActivity extends BaseActivity implements NHEditTextCursorInRight.InputChangeListener {
    @BindView(R.id.titleBar) NHTitleBar mTitleBar;
    @BindView(R.id.etPerson) NHEditTextCursorInRight mEtPerson;
    @BindView(R.id.etIdNum) NHEditTextCursorInRight mEtIdNum;
    @BindView(R.id.etCardNum) NHEditTextCursorInRight mEtCardNum;
    @BindView(R.id.imgIcon) WebImageView imgIcon;
    @BindView(R.id.tvBankName) TextView mTvBankName;
    @BindView(R.id.tvBankDes) TextView mTvBankDes;
    @BindView(R.id.etPhoneNum) NHEditTextCursorInRight mEtPhoneNum;
    @BindView(R.id.etSms) NHEditTextCursorInRight mEtSms;
    @BindView(R.id.btnConfirm) Button mBtnConfirm;

    /**
     * Set only by fillBankInfo, from a card lookup or a pick in the bank list, and cleared when the
     * entered card number changes. While it is empty,
     * confirm stays disabled.
     */
    protected String bankCode;
    /**
     * Current user from UserManager, read in onCreate to pass an already known name and ID number
     * to setVerifiedInfo.
     */
    protected BaseUser user;
    /**
     * Created on the first showBankList call and reused afterwards.
     */
    private Dialog bankListDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddBankcardActivity.class);
        context.startActivity(intent);
    }

    /**
     * Last non-empty card number seen by updateConfirmButton. It is compared with the input to
     * detect a change, and with lookup replies to drop stale ones.
     */
    private String cardNumber;
    /**
     * Minimum length that starts a lookup: the 15th character sends nothing, while the 16th and
     * every later change each send one query.
     */
    private final int cardNumberLength = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; it is needed for scanBankCard and scanIdCard to
        // receive events.
        EventBusManager.getInstance().register(this);

        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEtPerson.setCallbackListener(this);
        mEtIdNum.setCallbackListener(this);
        mEtCardNum.setCallbackListener(this);
        mEtPhoneNum.setCallbackListener(this);
        mEtSms.setCallbackListener(this);

        // getActionType is the subclass hook; the base class passes 0.
        mEtSms.setActionType(getActionType());

        user = UserManager.getInstance().getUser();
        if (!TextUtils.isEmpty(user.name)) {
            mEtPerson.setVerifiedInfo(user.name);
        }
        if (!TextUtils.isEmpty(user.id_number)) {
            mEtIdNum.setVerifiedInfo(user.id_number);
        }
    }

    // 子类可重写，返回验证码输入框的操作类型
    protected int getActionType() {
        return 0;
    }

    /**
     * Called on every input change and after fillBankInfo. It updates the lookup state, forwards
     * the current values to the SMS field, then sets the confirm button's look and enabled state.
     */
    public void updateConfirmButton() {
        // An empty input leaves cardNumber at its last value. bankCode is cleared on change, so
        // confirm stays disabled until a new lookup or pick succeeds.
        if (!TextUtils.isEmpty(mEtCardNum.getInputContent()) && !TextUtils.equals(mEtCardNum.getInputContent(), cardNumber)) {
            cardNumber = mEtCardNum.getInputContent();
            bankCode = null;
            // Example: at 15 characters only cardNumber changes. At 16 a query starts, and a 17th
            // character starts another, while queryBankInfo discards the first reply.
            if (cardNumber.length() >= cardNumberLength) {
                queryBankInfo(mEtCardNum.getInputContent());
            }
        }

        // The SMS field receives the tracked cardNumber and the current bankCode, which may be
        // null while a lookup is pending.
        mEtSms.setVerifyInfo(mEtPerson.getInputContent(),
                mEtIdNum.getInputContent(), cardNumber, bankCode, mEtPhoneNum.getInputContent());
        // All six conditions must hold; a filled card field with no bankCode still keeps confirm
        // disabled.
        if (mEtPerson.hasInputContent() && mEtIdNum.hasInputContent() && mEtCardNum.hasInputContent() &&
                !TextUtils.isEmpty(bankCode) && mEtPhoneNum.hasInputContent() && mEtSms.hasInputContent()) {
            mBtnConfirm.setBackgroundResource(R.drawable.button_selector_blue);
            mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setBackgroundColor(getResources().getColor(R.color.color_e6));
            mBtnConfirm.setTextColor(getResources().getColor(R.color.color_99));
            mBtnConfirm.setEnabled(false);
        }
    }


    @OnClick({R.id.btnConfirm, R.id.rlBankCard})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                submit();
                break;

            case R.id.rlBankCard:
                showBankList();
                break;
        }
    }

    /**
     * Overridable step run by confirm; here it only binds the card.
     */
    protected void submit() {
        bindBankcard();
    }

    private void bindBankcard() {
        // Reads every value straight from the inputs at click time, together with bankCode.
        HttpClient.getInstance().create(BankApi.class).submitBankCardBinding(
                mEtPerson.getInputContent(), mEtIdNum.getInputContent(), mEtCardNum.getInputContent()
                , bankCode, mEtPhoneNum.getInputContent(), mEtSms.getInputContent())
                .enqueue(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // After a successful binding the next screen opens before this one
                        // finishes, so the user lands on SetPayPwdActivity.
                        SetPayPwdActivity.start(AddBankcardActivity.this);
                        AddBankcardActivity.this.finish();
                    }

                    @Override
                    public boolean onResult(int errorCode, @Nullable BaseResponse response, @Nullable Throwable throwable) {
                        return false;
                    }
                });
    }

    /**
     * The parameter keeps the queried number. The reply is applied only if the field still holds
     * that number, so an answer for an older number is ignored.
     */
    private void queryBankInfo(final String cardNumber) {
        HttpClient.getInstance().create(BankApi.class).getBankInfo(cardNumber).enqueue(
                new ResultCallback<BankInfoResponse>() {
                    @Override
                    public void onSuccess(BankInfoResponse data) {
                        if (data.data != null && TextUtils.equals(cardNumber, AddBankcardActivity.this.cardNumber)) {
                            fillBankInfo(data.data);
                        }
                    }

                    @Override
                    public boolean onResult(int errorCode, @Nullable BankInfoResponse response, @Nullable Throwable throwable) {
                        return false;
                    }
                });
    }


    /**
     * Shared by the lookup reply and a list pick. It sets bankCode and the bank's icon, name and
     * notice, then re-runs updateConfirmButton, which starts no new query because cardNumber is
     * unchanged.
     */
    private void fillBankInfo(BankInfoResponse.DataEntity dataEntity) {
        bankCode = dataEntity.code;
        imgIcon.setImageUrl(dataEntity.icon);
        mTvBankName.setText(dataEntity.name);
        mTvBankDes.setText(dataEntity.notice);
        updateConfirmButton();
    }

    /**
     * Builds the dialog and fetches the bank list only on the first call; later calls just show it
     * again with whatever the first fetch loaded.
     */
    private void showBankList() {
        if (bankListDialog == null) {
            bankListDialog = new Dialog(this);
            // requestFeature must come before setContentView, which Android enforces for window
            // features.
            bankListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_bank_list, null);
            TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankListDialog.dismiss();
                }
            });
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            final SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter() {
                @Override
                protected AbstractViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
                    return new BankListViewHolder(parent, R.layout.item_bank);
                }

                @Override
                protected void onBindItemHolder(AbstractViewHolder holder, final Object item) {
                    super.onBindItemHolder(holder, item);
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items come from BankListResponse and are cast to
                            // BankInfoResponse.DataEntity, so picking one sets bankCode exactly as
                            // a lookup result does.
                            fillBankInfo((BankInfoResponse.DataEntity) item);
                            bankListDialog.dismiss();
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            bankListDialog.setContentView(contentView);

            WindowManager.LayoutParams lp = bankListDialog.getWindow().getAttributes();
            lp.windowAnimations = R.style.DialogAnimationSlideBottom;
            bankListDialog.setCanceledOnTouchOutside(true);//外部点击取消
            bankListDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//透明背景
            bankListDialog.getWindow().setGravity(Gravity.BOTTOM);
            // Width spans the screen and height is half of it; for example, a 1920-pixel screen
            // gives 960. setAttributes then applies these values along with the bottom gravity.
            lp = bankListDialog.getWindow().getAttributes();
            lp.width = AppConfig.screenWidth; //宽度为屏幕宽度
            lp.height = AppConfig.screenHeight / 2; //高度为屏幕高度的一半
            bankListDialog.getWindow().setAttributes(lp);

            // The dialog is shown before the list request, so it opens empty and fills in when
            // onSuccess passes the data to the adapter.
            bankListDialog.show();

            HttpClient.getInstance().create(BankApi.class).getBankList().enqueue(new ResultCallback<BankListResponse>() {
                @Override
                public void onSuccess(BankListResponse data) {
                    adapter.setData(data.data);
                }

                @Override
                public boolean onResult(int errorCode, @Nullable BankListResponse response, @Nullable Throwable throwable) {
                    return false;
                }
            });
        } else {
            bankListDialog.show();
        }
    }

    @Override
    public void onInputChanged() {
        updateConfirmButton();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanBankCard(BankCardHolder bankCardHolder) {
        // Writes the scanned card number into the field; EventBus delivers it on the main thread,
        // as the annotation requests.
        mEtCardNum.setContent(bankCardHolder.bankCardInfo.getCardNumber());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanIdCard(IdCardHolder idCardHolder) {
        // Fills both the name and the ID number from one scan result.
        mEtPerson.setContent(idCardHolder.idCardInfo.getName());
        mEtIdNum.setContent(idCardHolder.idCardInfo.getNumber());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
