/*
 * Replaces a user's bound bank card by reusing the add-card screen from AddBankcardActivity and
 * its inherited fields. launch opens it for authenticated users; other users get
 * AppConfig.identifyType set to 2 and are sent to UnverifiedActivity. Once created, the screen
 * gets a new title and a pre-filled phone number. Submitting posts the card number, bank code and
 * SMS code to the change endpoint; on success it opens the success screen and closes itself.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.R;
import com.syrator.time.net.http.api.BankApi;

public class ChangeBankCardActivity extends AddBankcardActivity {

    public static void launch(Context context, boolean isAuthed) {
        if (isAuthed) {
            context.startActivity(new Intent(context, ChangeBankCardActivity.class));
        } else {
            // The static flag is written before UnverifiedActivity is launched, so it is already
            // set when that screen starts.
            AppConfig.identifyType = 2;
            UnverifiedActivity.launch(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent setup runs first, so the inherited title bar and phone field are touched only
        // after it.
        super.onCreate(savedInstanceState);
        mTitleBar.setTitle(R.string.change_bank_card);
        // Only a non-empty stored mobile pre-fills the field; a null or empty one leaves it as the
        // parent left it.
        if (!TextUtils.isEmpty(user.mobile)) {
            mEtPhoneNum.setVerifiedInfo(user.mobile);
        }
    }

    @Override
    protected int getActionType() {
        // Returns a fixed action type of 1 in place of the parent's value.
        return 1;
    }

    @Override
    protected void submit() {
        // The parent's submit hook is routed to the change-card request instead of adding a card.
        bindBankcard();
    }

    private void bindBankcard() {
        HttpClient.getInstance().create(BankApi.class).changeBankCard(mEtCardNum.getInputContent(), bankCode, mEtSms.getInputContent()).enqueue(new ProgressCallback<BaseResponse>() {
            @Override
            public boolean onResult(int errCode, @Nullable BaseResponse baseResponse, @Nullable Throwable throwable) {
                return false;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The success screen is started before finish(), so Back from it does not return
                // to this form.
                ChangeBankCardSucActivity.launch(ChangeBankCardActivity.this);
                finish();
            }
        });
    }
}
