/*
 * Shows two paid-moment entries, a normal one and a VIP one, and opens the pay settings screen in
 * mode 0 or 1 depending on which is tapped. On every resume it reads the cached user's view type
 * from UserManager. For VIP users it greys out and disables the normal entry; for everyone else it
 * restores that entry. ButterKnife binds the views in onCreate, so the fields can be used only
 * after that call.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.model.ViewType;

public class MomentSettingActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.normal_layout)
    ConstraintLayout mNormalLayout;
    @BindView(R.id.normal_iv)
    ImageView mNormalIv;
    @BindView(R.id.normal_title)
    TextView mNormalTitle;
    @BindView(R.id.normal_desc)
    TextView mNormalDesc;

    /**
     * Starts the screen with no extras, since its state comes from UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MomentSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_setting);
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
        // Refreshing on each resume, not once in onCreate, means a view type changed while this
        // screen was in the background shows when the user returns.
        refreshViewState();
    }

    private void refreshViewState() {
        ViewType viewType = UserManager.getInstance().getUser().getView_type();
        if (viewType == ViewType.vip) { // VIP用户，普通入口不可用
            mNormalLayout.setBackgroundResource(R.drawable.bg_moment_setting_unable);
            mNormalIv.setImageResource(R.drawable.icon_moment_normal_grey);
            int textColor = getResources().getColor(R.color.color_99);
            mNormalTitle.setTextColor(textColor);
            // A disabled layout does not fire its click listener, so onClick never receives
            // normal_layout for a VIP user.
            mNormalLayout.setEnabled(false);
        } else {
            mNormalLayout.setBackgroundResource(R.drawable.bg_moment_setting);
            mNormalIv.setImageResource(R.drawable.icon_moment_normal);
            mNormalTitle.setTextColor(getResources().getColor(R.color.color_ff));
            mNormalLayout.setEnabled(true);
        }
    }

    @OnClick({R.id.normal_layout, R.id.vip_layout, R.id.moment_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.normal_layout:
                // The second argument selects the pay setting mode: 0 for the normal entry, 1 for
                // the VIP entry.
                PaySettingActivity.start(this, 0);
                break;
            case R.id.vip_layout:
                PaySettingActivity.start(this, 1);
                break;
            case R.id.moment_tip:
                break;
        }
    }
}
