/*
 * Loading step that fetches one bonus and forwards to either the opening screen or the detail
 * screen. start puts the id in the "id" extra, and loadData reads it back and stores the request
 * in the inherited request field. Both callbacks dismiss the loading dialog once they finish.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.model.BonusModel;
import com.syrator.time.net.http.api.BonusApi;
import com.syrator.time.net.http.response.OpenBonusResponse;

public class GetBonusInfoActivity extends BaseLoadingActivity {

    protected String bonusId;

    public static void start(Context context, String bonusId) {
        Intent intent = new Intent(context, GetBonusInfoActivity.class);
        intent.putExtra("id", bonusId);
        context.startActivity(intent);
    }

    /**
     * Reads the id straight from the intent rather than from the injected bonusId; both come from
     * the same "id" extra.
     */
    @Override
    protected void loadData() {
        String id = readBonusId();

        request = HttpClient.getInstance().create(BonusApi.class).getBonusInfo(id);
        request.enqueue(new ProgressCallback<OpenBonusResponse>() {
            @Override
            public void onSuccess(OpenBonusResponse result) {
                // Opens when the user has not joined and either the status is openable or the
                // bonus belongs to another user. Example: not joined, not openable, own bonus
                // gives details; joined always gives details. result.data is used without a null
                // check.
                if (!result.data.is_join && (result.data.status == BonusModel.BonusStatus.openable
                        || !UserManager.getInstance().isSameUser(result.data.user))) {
                    OpenBonusActivity.start(currentActivity, result.data);
                } else {
                    BonusDetailActivity.start(currentActivity, result.data);
                }
                dismissLoadingDialog();
            }

            @Override
            public boolean onFailure(int responseCode, @Nullable OpenBonusResponse result, @Nullable Throwable e) {
                // A message is shown only when an error body was parsed; otherwise the dialog just
                // closes.
                if (result != null) {
                    ToastUtils.show(result.getErrorMessage());
                }
                dismissLoadingDialog();
                return false;
            }
        });
    }

    private String readBonusId() {
        return getIntent().getStringExtra("id");
    }
}
