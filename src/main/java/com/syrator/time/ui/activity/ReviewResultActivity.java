/*
 * Shows one outcome screen for the disclaimer review. It shows a submitted-success view when
 * started through start with reviewSuc set; otherwise the view is chosen from the current user's
 * disclaimer status (init, recheck or fail). Each variant sets an icon, title, body and a button
 * that reopens RecordDisclaimerActivity, opens the market record list or just finishes.
 * buildEntryIntent uses the user's verification state to route to UnverifiedActivity, to this
 * screen or nowhere. It also writes the global AppConfig.identifyType that the wording and the
 * success button read later.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.planet.config.AppConfig;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.model.DisclaimerType;
import com.syrator.time.ui.activity.market.MarketRecordListActivity;

/**
 * 审核结果展示 Activity
 */
public class ReviewResultActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView mImageView;

    @BindView(R.id.tvResult)
    TextView mTvResult;

    @BindView(R.id.tvContent)
    TextView mTvContent;

    @BindView(R.id.button)
    Button mButton;

    /**
     * Returns null when no screen is needed. For type 0 with face_auth 0 this happens before
     * identifyType is set. A real-verified user who canEnter also gets null.
     */
    public static Intent buildEntryIntent(Context context,int type) {
        Intent i = null;
        // The user from UserManager is dereferenced directly, so a logged-in user is assumed.
        BaseUser user = UserManager.getInstance().getUser();
        if(type == 0 && user.face_auth == 0)
            return i;
        // identifyType is global. onCreate reads it to pick withdraw wording (1), and the success
        // button reads it to open the market list (0).
        AppConfig.identifyType = type;
        // Verification is checked before canEnter: an unverified user goes to UnverifiedActivity
        // whatever canEnter returns.
        if(!user.isRealVerification) {
            i = new Intent(context, UnverifiedActivity.class);
        }
        else if(!user.canEnter()){
            // Opened without reviewSuc, so onCreate takes the status-driven branch.
            i = new Intent(context, ReviewResultActivity.class);
        }
        return i;
    }

    public static void start(Context context,String desc) {
        Intent intent = new Intent(context, ReviewResultActivity.class);
        // reviewSuc selects the success layout; desc replaces its default body text when it is
        // non-empty.
        intent.putExtra("reviewSuc",true);
        intent.putExtra("desc",desc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review_result);

        ButterKnife.bind(this);

        // These stay empty if the status matches none of the three cases, which leaves blank texts
        // and a button with no listener set here.
        String result = "";
        String tipsContent = "";
        String buttonText = "";
        final BaseUser user = UserManager.getInstance().getUser();
        // A missing extra reads as false, so intents from buildEntryIntent show status-based
        // content.
        boolean reviewSuc =  getIntent().getBooleanExtra("reviewSuc",false);
        if(reviewSuc){
            result = getString(R.string.submit_success);
            String desc = getIntent().getStringExtra("desc");
            tipsContent = TextUtils.isEmpty(desc) ? getString(R.string.disclaimer_result_success) : desc;
            buttonText = getString(R.string.done);

            mImageView.setImageResource(R.drawable.ic_disclaimer_success);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a first-time disclaimer user who entered with identifyType 0 is sent to
                    // the record list. Everyone else just closes.
                    if(user.getDisclaimer_status() == DisclaimerType.first && AppConfig.identifyType == 0)
                        MarketRecordListActivity.launch(ReviewResultActivity.this);
                    finish();
                }
            });
        }else{
            // recheck reuses the init icon with a button that only closes; init and fail both send
            // the user back to record again.
            switch (user.getDisclaimer_status()) {
                case init:
                    result = getString(R.string.disclaimer_init_title);
                    // identifyType 1 switches to the withdraw wording; any other value uses the
                    // general text.
                    tipsContent = AppConfig.identifyType == 1 ? getString(R.string.disclaimer_init_content_to_withdraw) : getString(R.string.disclaimer_init_content);
                    buttonText = getString(R.string.disclaimer_init_button_text);

                    mImageView.setImageResource(R.drawable.ic_disclaimer_init);
                    mButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordDisclaimerActivity.start(ReviewResultActivity.this);
                            finish();
                        }
                    });
                    break;
                case recheck:
                    result = getString(R.string.disclaimer_reviewing_title);
                    tipsContent = getString(R.string.disclaimer_reviewing_content);
                    buttonText = getString(R.string.disclaimer_reviewing_button_text);

                    mImageView.setImageResource(R.drawable.ic_disclaimer_init);
                    mButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    break;
                case fail:
                    result = getString(R.string.disclaimer_fail_title);
                    tipsContent = AppConfig.identifyType == 1 ? getString(R.string.disclaimer_fail_content_to_withdraw) : getString(R.string.disclaimer_fail_content);
                    buttonText = getString(R.string.disclaimer_fail_button_text);

                    mImageView.setImageResource(R.drawable.ic_disclaimer_fail);
                    // Only the fail case changes the button background.
                    mButton.setBackgroundResource(R.drawable.bg_black);
                    mButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordDisclaimerActivity.start(ReviewResultActivity.this);
                            finish();
                        }
                    });
                    break;
            }
        }
        // Texts are applied once after the branch, so each case only has to fill the three
        // strings.
        mTvResult.setText(result);
        mTvContent.setText(tipsContent);
        mButton.setText(buttonText);

    }

}
