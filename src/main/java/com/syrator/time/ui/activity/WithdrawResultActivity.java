/*
 * Shows the outcome of a withdrawal from a BankEntity passed in the intent. It lists the arrival
 * time when present, the destination account, the requested amount, fee, tax and net arrival
 * amount, each formatted with price_format. The title bar's left button and the done button both
 * close the screen, and tapping the net-amount label shows the entity's rule text in a dialog.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.net.http.response.WithdrawInfoResponse;

public class WithdrawResultActivity extends BaseActivity {

    @BindView(R.id.arriveView)
    View mArriveView;
    @BindView(R.id.tvArriveTime)
    TextView mTvArriveTime;
    @BindView(R.id.tvAccount)
    TextView mTvAccount;
    @BindView(R.id.tvCount)
    TextView mTvCount;
    @BindView(R.id.tvFee)
    TextView mTvFee;
    @BindView(R.id.tvTaxFee)
    TextView mTvTaxFee;
    @BindView(R.id.tvActualAccount)
    TextView mTextViewActual;
    @BindView(R.id.textView_result)
    TextView mTextViewResult;

    @BindView(R.id.titleBar)
    NHTitleBar mTitleBar;
    private WithdrawInfoResponse.BankEntity bankEntity;

    /**
     * The entity is sent as a Parcelable extra under "entity", the key onCreate reads back.
     */
    public static void start(Context context, WithdrawInfoResponse.BankEntity bankEntity) {
        Intent intent = new Intent(context, WithdrawResultActivity.class);
        intent.putExtra("entity", (Parcelable) bankEntity);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
        ButterKnife.bind(this);

        bankEntity = getIntent().getParcelableExtra("entity");
        // A missing entity closes the screen before any view is filled, so the code below can
        // assume it is present.
        if (bankEntity == null) {
            finish();
        } else {
            mTitleBar.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            // TextUtils.isEmpty treats null and empty alike, so in both cases the arrival row is
            // hidden rather than shown blank.
            if (!TextUtils.isEmpty(bankEntity.arrive_at)) {
                mTvArriveTime.setText(bankEntity.arrive_at);
                mArriveView.setVisibility(View.VISIBLE);
            } else {
                mArriveView.setVisibility(View.GONE);
            }
            mTvAccount.setText(bankEntity.withdraw_bank);
            // The amounts go into the format string as the server sent them, with no rounding
            // here, unlike the figures WithdrawActivity computes.
            mTvCount.setText(String.format(getString(R.string.price_format), bankEntity.withdraw_money));
            mTvFee.setText(String.format(getString(R.string.price_format), bankEntity.withdraw_fee));
            mTvTaxFee.setText(String.format(getString(R.string.price_format), bankEntity.withdraw_tax));
            mTextViewResult.setText(String.format(getString(R.string.price_format), bankEntity.withdraw_arrival_money));
            // This listener is set here because the binding class wires only the done button.
            mTextViewActual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.showTextDialog(WithdrawResultActivity.this,
                            getString(R.string.warm_hint),
                            bankEntity.rule,
                            getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Bound to btnDone by the binding class; it just closes this screen.
     */
    @OnClick(R.id.btnDone)
    public void onClick() {
        finish();
    }
}
