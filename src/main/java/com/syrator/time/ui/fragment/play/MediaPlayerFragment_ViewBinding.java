/*
 * Connects MediaPlayerFragment's player, image, text and button views to its fields and routes
 * eight clickable views to the fragment's single onClick(View). The constructor finds every id in
 * the inflated view and casts the ones held in fields. For each clickable view it also keeps the
 * view privately and installs a debouncing listener, so onClick must tell the clicks apart by the
 * view it receives. unbind nulls the fragment fields, then uses the privately kept views to remove
 * the listeners.
 */
package com.syrator.time.ui.fragment.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.ksyun.media.player.KSYTextureView;
import com.syrator.time.R;

public class MediaPlayerFragment_ViewBinding implements Unbinder {
  private MediaPlayerFragment target;

  /**
   * Clickable views are also kept here so unbind can still detach their listeners after the
   * fragment fields are nulled.
   */
  private View tvLockView;
  private View imgAvatarView;
  private View btnMoreView;
  private View btnQuestionView;
  private View btnChatView;
  private View btnVipView;
  private View btnCloseView;
  private View btnBuyView;

  @UiThread
  public MediaPlayerFragment_ViewBinding(MediaPlayerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.player_texture, "field 'mTextureView'", KSYTextureView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", WebImageView.class);
    target.mImageSticker = Utils.findRequiredViewAsType(source, R.id.imageSticker, "field 'mImageSticker'", WebImageView.class);
    target.mImageBlur = Utils.findRequiredViewAsType(source, R.id.imageBlur, "field 'mImageBlur'", WebImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
    // Clickable views are found untyped first, so one lookup serves both the cast into a field and
    // the listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tvLock, "field 'mTvLock' and method 'onClick'");
    target.mTvLock = Utils.castView(view, R.id.tvLock, "field 'mTvLock'", TextView.class);
    tvLockView = view;
    // The listener passes clicks through doClick while filtering rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target, so it keeps the fragment reachable until
        // it is removed in unbind.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'mImgAvatar' and method 'onClick'");
    target.mImgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'mImgAvatar'", WebImageView.class);
    imgAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.viewCount, "field 'mViewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'mBtnMore' and method 'onClick'");
    target.mBtnMore = Utils.castView(view, R.id.btnMore, "field 'mBtnMore'", ImageView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuestion, "field 'mBtnQuestion' and method 'onClick'");
    target.mBtnQuestion = Utils.castView(view, R.id.btnQuestion, "field 'mBtnQuestion'", ImageView.class);
    btnQuestionView = view;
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
    target.mProgressBarContainer = Utils.findRequiredViewAsType(source, R.id.seekBarContainer, "field 'mProgressBarContainer'", LinearLayout.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'mTvReply'", TextView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'mBottomView'", ConstraintLayout.class);
    target.mImgHeart = Utils.findRequiredViewAsType(source, R.id.imgHeart, "field 'mImgHeart'", ImageView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'mTvLike'", TextView.class);
    target.mTvQuestioner = Utils.findRequiredViewAsType(source, R.id.tvQuestioner, "field 'mTvQuestioner'", TextView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'mTvQuestion'", TextView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'mQuestionView'", ConstraintLayout.class);
    target.mImgQuestioner = Utils.findRequiredViewAsType(source, R.id.imgQuestioner, "field 'mImgQuestioner'", WebImageView.class);
    target.mImgVideoCover = Utils.findRequiredViewAsType(source, R.id.imgVideoCover, "field 'mImgVideoCover'", WebImageView.class);
    target.mImgVideoIcon = Utils.findRequiredViewAsType(source, R.id.imgVideoIcon, "field 'mImgVideoIcon'", ImageView.class);
    // Bound as a plain View with no cast, since no type is given.
    target.mTimeNotEnoughView = Utils.findRequiredView(source, R.id.timeNotEnoughView, "field 'mTimeNotEnoughView'");
    target.mTvLockTitle = Utils.findRequiredViewAsType(source, R.id.tvLockTitle, "field 'mTvLockTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnVip, "field 'mBtnVip' and method 'onClick'");
    target.mBtnVip = Utils.castView(view, R.id.btnVip, "field 'mBtnVip'", ImageView.class);
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnClose and btnBuy get no fragment field, only a listener. The fragment sees them only as
    // the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuy, "method 'onClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclass bindings that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaPlayerFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mImageView = null;
    target.mImageSticker = null;
    target.mImageBlur = null;
    target.mTvText = null;
    target.mTvLock = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mViewCount = null;
    target.mBtnMore = null;
    target.mBtnQuestion = null;
    target.mBtnChat = null;
    target.mProgressBarContainer = null;
    target.mTvReply = null;
    target.mBottomView = null;
    target.mImgHeart = null;
    target.mTvLike = null;
    target.mTvQuestioner = null;
    target.mTvQuestion = null;
    target.mQuestionView = null;
    target.mImgQuestioner = null;
    target.mImgVideoCover = null;
    target.mImgVideoIcon = null;
    target.mTimeNotEnoughView = null;
    target.mTvLockTitle = null;
    target.mBtnVip = null;

    // Each of the eight kept views drops its listener and is released. This frees the listeners
    // that captured the fragment.
    tvLockView.setOnClickListener(null);
    tvLockView = null;
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnQuestionView.setOnClickListener(null);
    btnQuestionView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnVipView.setOnClickListener(null);
    btnVipView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
