package com.syrator.time.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class AvatarView extends SquareProgressView {
    /**
     * Added once in initView and reused by both avatar setters.
     */
    WebImageView avatarImage;


    public AvatarView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.icon_border_small);
        // The parent is passed only for layout params and the view is added explicitly; the
        // layout's root must be a WebImageView or the cast fails.
        avatarImage = (WebImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_avatar_view, this, false);
        addView(avatarImage);
        setProgress(100);
    }

    public void setAvatarUrl(String url, boolean hasRemain, boolean isShowProgressFrame) {
        if (isShowProgressFrame) {
            if (hasRemain) {
                setBackgroundResource(R.drawable.icon_border_color_small);
            } else {
                setBackgroundResource(R.drawable.icon_border_small);
            }
            // The 3dp inset is only applied here; calling later with isShowProgressFrame false
            // keeps any margins already set.
            int margin = getResources().getDimensionPixelSize(R.dimen.dp_3);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(margin, margin, margin, margin);
            avatarImage.setLayoutParams(params);
        }
        avatarImage.setImageUrl(url);
    }

    public void setAvatarResource(@DrawableRes int resId, boolean hasRemain, boolean isShowProgressFrame) {
        if (isShowProgressFrame) {
            if (hasRemain) {
                setBackgroundResource(R.drawable.icon_border_color_small);
            } else {
                setBackgroundResource(R.drawable.icon_border_small);
            }
            int margin = getResources().getDimensionPixelSize(R.dimen.dp_3);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(margin, margin, margin, margin);
            avatarImage.setLayoutParams(params);
        }
        avatarImage.setImageUrl("res://"+getContext().getPackageName()+"/"+resId);
    }

    /**
     * 以反向进度显示（100 - progress）
     * @param progress
     */
    @Override
    public void setProgress(double progress) {
        // For example, 30 is passed on as 70 and 100 as 0.
        super.setProgress(100-progress);
    }
}
