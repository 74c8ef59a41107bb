/*
 * Connects BaseMediaViewerActivity's annotated fields to views in the given layout and routes
 * clicks on seven views to its single onClick method. The constructor looks up each required view
 * by id and casts it to the field's type. For clickable views it also keeps the view, so unbind
 * can detach the listener later. unbind clears every field and listener; a second call throws
 * because the target reference is already gone.
 */
package com.syrator.time.ui.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class BaseMediaViewerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private BaseMediaViewerActivity target;

  /**
   * References kept only so unbind can remove the click listeners installed in the constructor.
   */
  private View imgAvatarView;
  private View tvLockView;
  private View btnChatView;
  private View btnMoreView;
  private View btnVipView;
  private View btnQuestionView;
  private View btnCloseView;

  @UiThread public BaseMediaViewerActivity_ViewBinding(BaseMediaViewerActivity target,
      View source) {
    this.target = target;

    // Required lookups fail with an error naming the field when the layout lacks the id, so every
    // layout a subclass returns from getLayoutId must contain all these views.
    target.mImageSticker = Utils.findRequiredViewAsType(source, R.id.imageSticker, "field 'mImageSticker'", WebImageView.class);
    target.mImageBlur = Utils.findRequiredViewAsType(source, R.id.imageBlur, "field 'mImageBlur'", WebImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
    View view;
    // Clickable views are found first as plain views and then cast, so the same instance serves
    // both as the field and as the stored listener reference.
    view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'mImgAvatar' and method 'onClick'");
    target.mImgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'mImgAvatar'", WebImageView.class);
    imgAvatarView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.viewCount, "field 'mViewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLock, "field 'mTvLock' and method 'onClick'");
    target.mTvLock = Utils.castView(view, R.id.tvLock, "field 'mTvLock'", TextView.class);
    tvLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChat, "field 'mBtnChat' and method 'onClick'");
    target.mBtnChat = Utils.castView(view, R.id.btnChat, "field 'mBtnChat'", ImageView.class);
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'mBtnMore' and method 'onClick'");
    target.mBtnMore = Utils.castView(view, R.id.btnMore, "field 'mBtnMore'", ImageView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", ProgressBar.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'mBottomView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btnVip, "field 'mBtnVip' and method 'onClick'");
    target.mBtnVip = Utils.castView(view, R.id.btnVip, "field 'mBtnVip'", ImageView.class);
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mQuestionViewStub = Utils.findRequiredViewAsType(source, R.id.questionViewStub, "field 'mQuestionViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.btnQuestion, "field 'mBtnQuestion' and method 'onClick'");
    target.mBtnQuestion = Utils.castView(view, R.id.btnQuestion, "field 'mBtnQuestion'", ImageView.class);
    btnQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close button has no field; only its click handler and listener reference are kept.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Marked CallSuper, so any override must call this. Fields are nulled first, then listeners are
   * detached.
   */
  @Override
  @CallSuper public void unbind() {
    BaseMediaViewerActivity target = this.target;
    // Guards against a second call, which finds the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageSticker = null;
    target.mImageBlur = null;
    target.mTvText = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mViewCount = null;
    target.mTvLock = null;
    target.mBtnChat = null;
    target.mBtnMore = null;
    target.mViewStub = null;
    target.mSeekBar = null;
    target.mBottomView = null;
    target.mBtnVip = null;
    target.mQuestionViewStub = null;
    target.mBtnQuestion = null;

    // Removing the listeners drops the views' references to the activity after unbinding.
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    tvLockView.setOnClickListener(null);
    tvLockView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnVipView.setOnClickListener(null);
    btnVipView = null;
    btnQuestionView.setOnClickListener(null);
    btnQuestionView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
