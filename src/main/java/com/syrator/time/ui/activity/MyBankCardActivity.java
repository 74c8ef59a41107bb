/*
 * Shows the user's bound bank card: holder name, ID number, bank icon, bank name, card type, card
 * number and a description, all reloaded from BankApi whenever the screen resumes. A successful
 * reply with data fills the views, enables the change button and records whether the card's
 * face-auth type is allNeed. Tapping change opens ChangeBankCardActivity with the negation of that
 * flag.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.net.http.api.BankApi;
import com.syrator.time.net.http.response.MyBankCardResponse;

public class MyBankCardActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.tvCardHolder)
    TextView mTvCardHolder;
    @BindView(R.id.cardHolder)
    RelativeLayout mCardHolder;
    @BindView(R.id.tvIdNumber)
    TextView mTvIdNumber;
    @BindView(R.id.iconBank)
    WebImageView mIconBank;
    @BindView(R.id.tvBankName)
    TextView mTvBankName;
    @BindView(R.id.tvBankDes)
    TextView mTvBankDes;
    @BindView(R.id.tvCardNumber)
    TextView mTvCardNumber;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.tvChange)
    TextView mTvChange;

    /**
     * Starts true and is updated on every reload. It is true only when the latest response has the
     * face-auth type allNeed.
     */
    private boolean allNeedFaceAuth = true;

    /**
     * Starts the screen with no extras, since the screen fetches the card itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyBankCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.bind(this);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a card changed on another screen appears when the user
        // returns.
        loadBankCard();
    }

    private void loadBankCard() {
        showLoadingDialog();
        // Requests the card with no arguments; only a successful reply touches the views.
        HttpClient.getInstance().create(BankApi.class)
                .getMyBankCard()
                .execute(new ProgressCallback<MyBankCardResponse>() {

                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public boolean onResult(int code, @Nullable MyBankCardResponse obj, @Nullable Throwable error) {
                        return false;
                    }

                    @Override
                    public void onSuccess(MyBankCardResponse response) {
                        // A null response or null data leaves every view, the change button and
                        // the flag as they were before.
                        if (response != null && response.data != null) {
                            // The change button is enabled only once a card has loaded, and
                            // nothing in this class disables it again.
                            mTvChange.setEnabled(true);
                            mTvCardHolder.setText(response.data.real_name);
                            mTvIdNumber.setText(response.data.id_card_no);
                            mIconBank.setImageUrl(response.data.icon);
                            mTvBankName.setText(response.data.name);
                            mTvBankDes.setText(response.data.bank_card_type);
                            mTvCardNumber.setText(response.data.bank_card_no);
                            mTvDesc.setText(response.data.desc);
                            // Only allNeed sets the flag true.
                            allNeedFaceAuth = response.data.getFaceAuthType() == MyBankCardResponse.FaceAuthType.allNeed;
                        }
                    }
                });
    }

    @OnClick(R.id.tvChange)
    public void onClick() {
        // Passes the negation of the flag. Before any load the flag holds its default of true, so
        // a tap passes false. After a reply, allNeed passes false and every other face-auth type
        // passes true.
        ChangeBankCardActivity.launch(this, allNeedFaceAuth ? false : true);
    }
}
