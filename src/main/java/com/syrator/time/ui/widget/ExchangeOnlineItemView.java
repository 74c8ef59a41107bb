/*
 * Shows one online media item in a frame. It inflates item_exchange_online, binds the views, and
 * in setData fills the avatar, name and cover from a MediaModel. Locked media show the blurred
 * cover under a lock overlay whose icon depends on the view type, while unlocked media show the
 * thumbnail cover. Tapping anywhere on the item opens the media viewer for a logged-in user and
 * the login screen otherwise.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.time.R;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.ViewType;
import com.syrator.time.ui.activity.play.BaseMediaViewerActivity;

/**
 * 在线交易单个Item View
 */
public class ExchangeOnlineItemView extends FrameLayout {
    @BindView(R.id.cover)
    WebImageView mCover;
    @BindView(R.id.avatar)
    WebImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.lock_layout)
    LinearLayout mLockLayout;
    @BindView(R.id.lock_iv)
    ImageView mLockIv;

    public ExchangeOnlineItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ExchangeOnlineItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExchangeOnlineItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExchangeOnlineItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    protected void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_online, this, false);
        addView(view);
        // Binds against this frame, whose hierarchy now holds the inflated layout, so the ids are
        // found through it.
        ButterKnife.bind(this);
    }

    public void setData(final MediaModel model) {

        // model.user and model.media are read without checks, so both must be non-null.
        mAvatar.setImageUrl(model.user.getAvatarUrl());
        mName.setText(model.user.getFullNameOrUserName());

        if (model.is_lock) {
            mCover.setImageUrl(model.media.blur_cover);
            // VIP-only media get the VIP icon; any other view type gets the plain lock icon.
            if (model.view_type == ViewType.vip) {
                mLockIv.setImageResource(R.drawable.icon_moment_vip);
            } else {
                mLockIv.setImageResource(R.drawable.icon_media_lock);
            }
            mLockLayout.setVisibility(VISIBLE);
        } else {
            // Hiding the overlay for unlocked items clears it from an earlier locked bind.
            mLockLayout.setVisibility(GONE);
            mCover.setImageUrl(model.media.getThumbCover());
        }

        // The click goes on the whole item and replaces any earlier listener; login state is
        // checked when tapped, not when bound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    BaseMediaViewerActivity.start(getContext(), model);
                } else {
                    LoginActivity.start(getContext());
                }
            }
        });
    }
}
