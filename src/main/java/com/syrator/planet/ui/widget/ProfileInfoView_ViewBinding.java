/*
 * Binds and releases the child views of a ProfileInfoView. ButterKnife.bind locates this class by
 * its target name plus _ViewBinding and calls the constructor, which looks each field's view up by
 * id in the given root and assigns it; unbind later drops every reference. The two must be paired:
 * one construction, then at most one unbind.
 */
package com.syrator.planet.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class ProfileInfoView_ViewBinding implements Unbinder {
    private ProfileInfoView target;

    /**
     * Each lookup throws if the id is absent from the inflated layout or the view has the wrong
     * class; the quoted field name appears in that error message.
     */
    @UiThread
    public ProfileInfoView_ViewBinding(ProfileInfoView target, View view) {
        this.target = target;

        target.mCoverImageView = Utils.findRequiredViewAsType(view, R.id.profile_imageView, "field 'mCoverImageView'", WebImageView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar_view, "field 'mAvatarView'", WebImageView.class);
        target.mLoginButton = Utils.findRequiredViewAsType(view, R.id.login_button, "field 'mLoginButton'", TextView.class);
        target.mUserNameView = Utils.findRequiredViewAsType(view, R.id.user_name_view, "field 'mUserNameView'", TextView.class);
        target.mFameid = Utils.findRequiredViewAsType(view, R.id.fameid, "field 'mFameid'", TextView.class);
        target.mInvestInfoView = Utils.findRequiredViewAsType(view, R.id.invest_info_view, "field 'mInvestInfoView'", LinearLayout.class);
        target.mInvestPeopleNum = Utils.findRequiredViewAsType(view, R.id.invest_people_num, "field 'mInvestPeopleNum'", TextView.class);
        target.mAssertsAmount = Utils.findRequiredViewAsType(view, R.id.asserts_amount, "field 'mAssertsAmount'", TextView.class);
        target.mFameidLayout = Utils.findRequiredViewAsType(view, R.id.fameid_layout, "field 'mFameidLayout'", LinearLayout.class);
        target.mEditIv = Utils.findRequiredViewAsType(view, R.id.edit_iv, "field 'mEditIv'", Button.class);
        target.mTimeAssertAmount = Utils.findRequiredViewAsType(view, R.id.time_assert_amount, "field 'mTimeAssertAmount'", TextView.class);
        // mLine is declared as plain View, so no type check or cast is needed.
        target.mLine = Utils.findRequiredView(view, R.id.line, "field 'mLine'");
        target.mAssertLayout = Utils.findRequiredViewAsType(view, R.id.assert_layout, "field 'mAssertLayout'", LinearLayout.class);
        target.mVipIcon = Utils.findRequiredViewAsType(view, R.id.vip_icon, "field 'mVipIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of silently succeeding.
        ProfileInfoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling every field releases the views so the target no longer holds the view
            // hierarchy; after this, calling refreshViews on the target would fail on null fields.
            target.mCoverImageView = null;
            target.mAvatarView = null;
            target.mLoginButton = null;
            target.mUserNameView = null;
            target.mFameid = null;
            target.mInvestInfoView = null;
            target.mInvestPeopleNum = null;
            target.mAssertsAmount = null;
            target.mFameidLayout = null;
            target.mEditIv = null;
            target.mTimeAssertAmount = null;
            target.mLine = null;
            target.mAssertLayout = null;
            target.mVipIcon = null;
        }
    }
}
