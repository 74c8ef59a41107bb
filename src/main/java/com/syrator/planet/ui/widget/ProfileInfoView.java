/*
 * Custom RelativeLayout that inflates a profile header and switches it between a logged-in view
 * filled from a BaseUser and a logged-out view offering a login button. Construction inflates the
 * layout, binds child views through ButterKnife and renders once with no user; setUser stores the
 * user and re-renders. refreshViews is the single place that sets visibility and content, so each
 * call fully restates which group of child views is shown.
 */
package com.syrator.planet.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.time.R;
import com.syrator.time.ui.activity.EditIDActivity;

public class ProfileInfoView extends RelativeLayout {
    /**
     * Null means the logged-out state; every render branches on it.
     */
    private BaseUser user;
    /**
     * Kept for starting activities from click listeners.
     */
    private Context context;

    @BindView(R.id.profile_imageView)
    WebImageView mCoverImageView;
    @BindView(R.id.avatar_view)
    WebImageView mAvatarView;
    @BindView(R.id.login_button)
    TextView mLoginButton;
    @BindView(R.id.user_name_view)
    TextView mUserNameView;
    @BindView(R.id.fameid)
    TextView mFameid;
    @BindView(R.id.invest_info_view)
    LinearLayout mInvestInfoView;
    @BindView(R.id.invest_people_num)
    TextView mInvestPeopleNum;
    @BindView(R.id.asserts_amount)
    TextView mAssertsAmount;
    @BindView(R.id.fameid_layout)
    LinearLayout mFameidLayout;
    @BindView(R.id.edit_iv)
    Button mEditIv;
    @BindView(R.id.time_assert_amount)
    TextView mTimeAssertAmount;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.assert_layout)
    LinearLayout mAssertLayout;
    @BindView(R.id.vip_icon)
    ImageView mVipIcon;

    public ProfileInfoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ProfileInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public ProfileInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children here, which must happen
        // before binding so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.profile_info_view, this);
        // Fills the @BindView fields; using any of them earlier would hit null.
        ButterKnife.bind(this);
        mLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
        // No user is set yet during construction, so this first render always shows the logged-out
        // state.
        refreshViews();
    }

    /**
     * Replacing the user with null switches the view back to the logged-out state.
     */
    public void setUser(BaseUser user) {
        this.user = user;
        refreshViews();
    }

    @SuppressLint("SetTextI18n")
    public void refreshViews() {
        if (user != null) {
            mAssertLayout.setVisibility(View.VISIBLE);
            mInvestInfoView.setVisibility(View.VISIBLE);
            mFameidLayout.setVisibility(View.VISIBLE);
            mFameid.setText(user.username);
            mAvatarView.setImageUrl(user.getAvatarUrl());
            mCoverImageView.setImageUrl(user.cover);
            mUserNameView.setText(user.getFullNameOrUserName());
            mUserNameView.setVisibility(View.VISIBLE);
            // Both branches set the icon's visibility, so a previous user's VIP icon never
            // lingers.
            if (user.super_vip) {
                mVipIcon.setImageResource(R.drawable.icon_vip_small);
                mVipIcon.setVisibility(View.VISIBLE);
            } else {
                mVipIcon.setVisibility(View.GONE);
            }
            mLoginButton.setVisibility(View.GONE);
            mInvestPeopleNum.setText(user.invest_count);
            mAssertsAmount.setText(user.total_asset);
            if (user.edit_signin) {
                mEditIv.setVisibility(View.VISIBLE);
                // A fresh listener is attached on each refresh; it opens the ID editor using the
                // stored context.
                mEditIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditIDActivity.start(context);
                    }
                });
            } else {
                mEditIv.setVisibility(View.GONE);
            }
            mTimeAssertAmount.setText(user.time_value);
        } else {
            mAssertLayout.setVisibility(View.GONE);
            mInvestInfoView.setVisibility(View.GONE);
            // Logged-out state points the cover at a fixed local resource URI and clears its
            // placeholder image.
            mCoverImageView.setImageURI("res:///2130837875");
            mCoverImageView.setPlaceholderImage((Bitmap) null, (ScalingUtils.ScaleType) null);
            mUserNameView.setVisibility(View.GONE);
            mLoginButton.setVisibility(View.VISIBLE);
            mFameidLayout.setVisibility(View.GONE);
            mVipIcon.setVisibility(View.GONE);
            // The edit button is hidden here, so its old listener cannot be reached until a user
            // with edit_signin is set.
            mEditIv.setVisibility(View.GONE);
        }
    }
}
