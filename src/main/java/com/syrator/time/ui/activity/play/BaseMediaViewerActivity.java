/*
 * Full-screen viewer base for one media item, with picture and video subclasses. start() either
 * follows the item's click_url route or opens the subclass matching the media type, passing the
 * item both as an intent extra and through a static handoff that onCreate prefers. When the
 * subclass accepts the item, bindMedia fills the overlay: unlocked items are refreshed from the
 * server at once, and locked ones wait for a tap on the lock label. A successful unlock runs
 * onMediaLoaded, either from that request or from a payment bus event; it merges the fresh fields,
 * broadcasts them and animates the lock away before calling onUnlocked.
 */
package com.syrator.time.ui.activity.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.log.Logger;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.MediaResponse;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.util.CrashMonitor;
import com.syrator.planet.util.MoreActionsDialog;
import com.syrator.planet.util.TimeFormatter;
import com.syrator.time.R;
import com.syrator.time.util.RichTextParser;
import com.syrator.time.event.MediaHolder;
import com.syrator.time.event.MediaWrapper;
import com.syrator.time.event.StringHolder;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.SendMsgType;
import com.syrator.time.model.ViewType;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.ChatActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.activity.payment.BasePaymentActivity;
import com.syrator.time.ui.activity.payment.RenewalActivity;
import com.syrator.time.ui.activity.publish.PublishActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMediaViewerActivity extends BaseActivity {


  protected final int state = 0;
  @BindView(R.id.imageSticker) WebImageView mImageSticker;
  @BindView(R.id.imageBlur) WebImageView mImageBlur;
  @BindView(R.id.tvText) TextView mTvText;
  @BindView(R.id.imgAvatar) WebImageView mImgAvatar;
  @BindView(R.id.tvName) TextView mTvName;
  @BindView(R.id.tvTime) TextView mTvTime;
  @BindView(R.id.viewCount) TextView mViewCount;
  @BindView(R.id.tvLock) TextView mTvLock;
  @BindView(R.id.btnChat) ImageView mBtnChat;
  @BindView(R.id.btnMore) ImageView mBtnMore;
  @BindView(R.id.viewStub) ViewStub mViewStub;
  @BindView(R.id.seekBar) ProgressBar mSeekBar;
  @BindView(R.id.bottomView) ConstraintLayout mBottomView;
  @BindView(R.id.btnVip) ImageView mBtnVip;
  @BindView(R.id.questionViewStub) ViewStub mQuestionViewStub;
  @BindView(R.id.btnQuestion) ImageView mBtnQuestion;
  private MediaModel media;
  private View lockView;
  // Handed over from start() to the next onCreate(), preferred over the intent extra
  private static MediaModel pendingMedia;
  private View questionView;
  /**
   * Set from the launching intent; when true, tapping the avatar only closes the viewer instead of
   * opening the personal exchange screen again.
   */
  private boolean fromPersonalExchange;

  /**
   * A non-empty click_url takes priority: the route is opened and no viewer starts. Otherwise
   * picture items go to PictureViewerActivity and video items to VideoPlayerActivity.
   */
  public static void start(Context context, MediaModel media) {
    if (media != null && !TextUtils.isEmpty(media.click_url)) {
      Router.openRoute(context, media.click_url);
      return;
    }

    Intent intent = null;
    if (media.getMediaType() == MediaModel.MediaType.img) {
      intent = new Intent(context, PictureViewerActivity.class);
    } else if (media.getMediaType() == MediaModel.MediaType.video) {
      intent = new Intent(context, VideoPlayerActivity.class);
    }
    // Launching from the personal exchange screen marks the intent, so a later avatar tap just
    // finishes instead of stacking another copy of that screen.
    if (context instanceof PersonalExchangeActivity) {
      intent.putExtra("fromPersonalExchange", true);
    }
    intent.putExtra("media", (Parcelable) media);
    // Also stored statically so onCreate can take this same object ahead of the intent extra.
    pendingMedia = media;
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    ButterKnife.bind(this);
    // Paired with unregister in onDestroy; while registered, mediaPaySuccess receives payment
    // results.
    EventBusManager.getInstance().register(this);

    // The static handoff is consumed and cleared, so a viewer created another way falls back to
    // its own intent extra.
    if (pendingMedia != null) {
      media = pendingMedia;
      pendingMedia = null;
    } else {
      media = getIntent().getParcelableExtra("media");
    }

    fromPersonalExchange = getIntent().getBooleanExtra("fromPersonalExchange", false);

    // Subclasses decide whether the item can be shown; when they reject it, no views are filled
    // and no request is made.
    if (isMediaValid(media)) bindMedia();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBusManager.getInstance().unregister(this);
  }

  protected boolean isCurrentUserStar() {
    return UserManager.getInstance().getUser().is_star;
  }

  protected boolean isLocked() {
    return media.is_lock;
  }

  protected abstract boolean isMediaValid(MediaModel media);

  @LayoutRes protected abstract int getLayoutId();

  protected abstract void onUnlocked();

  /**
   * The more-actions dialog covers the media: playback (or the picture timer) holds until onShow.
   */
  public abstract void onHide();

  public abstract void onShow();

  /**
   * Locked items show the blurred cover and the lock label and load nothing until the label is
   * tapped. Unlocked items hide the blur and fetch the online view immediately, with no loading
   * dialog.
   */
  private void bindMedia() {
    if (media.is_lock) {
      mImageBlur.setImageUrl(media.media.blur_cover);
      mTvLock.setText(RichTextParser.buildRichText(media.lock_desc));
      mTvLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_media_lock, 0, 0, 0);
      // The VIP icon replaces the plain lock icon set on the line above.
      if (media.view_type == ViewType.vip) {
        mTvLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_media_lock_vip, 0, 0, 0);
      }
      mTvLock.setVisibility(View.VISIBLE);
    } else {
      mImageBlur.setVisibility(View.GONE);
      loadMedia(media.id, false);
    }

    if (media.media.text != null) {
      mTvText.setText(media.media.text.t);
      if (!TextUtils.isEmpty(media.media.text.c)) {
        String color = media.media.text.c;
        // Colour strings may arrive without the leading hash; for example "ff0000" becomes
        // "#ff0000" before parsing.
        if (!color.startsWith("#")) {
          color = "#" + color;
        }
        mTvText.setTextColor(Color.parseColor(color));
      }
      // oy is a fraction of the screen height: on a 2000-pixel screen, oy 0.25 places the text 500
      // pixels from the top.
      mTvText.setY(AppConfig.screenHeight * media.media.text.oy);
    }

    // The more button needs a share link; onMediaLoaded can still show it later if the server
    // supplies one.
    if (TextUtils.isEmpty(media.share_link)) {
      mBtnMore.setVisibility(View.GONE);
    } else {
      mBtnMore.setVisibility(View.VISIBLE);
    }

    mImgAvatar.setImageUrl(media.user.getAvatarUrl());
    mTvName.setText(media.user.getFullNameOrUserName());
    // created_at is multiplied by a long 1000 before formatting, so the product is computed in
    // long arithmetic and cannot overflow int.
    mTvTime.setText(TimeFormatter.format(this, media.created_at * 1000L));
    // An empty view count is shown as "0".
    mViewCount.setText(String.format(getString(R.string.view_count), TextUtils.isEmpty(media.view_count) ? "0" : media.view_count));

    if (!TextUtils.isEmpty(media.media.sticker)) mImageSticker.setImageUrl(media.media.sticker);

    if (media.show_renewal) {
      mBtnVip.setVisibility(View.VISIBLE);
    } else {
      mBtnVip.setVisibility(View.GONE);
    }

    // Chat and the avatar tap are offered only for star users other than the current user.
    if (media.user.is_star && !TextUtils.equals(media.user.uid, UserManager.getInstance().getUid())) {
      mBtnChat.setVisibility(View.VISIBLE);
      mImgAvatar.setEnabled(true);
    } else {
      mBtnChat.setVisibility(View.GONE);
      mImgAvatar.setEnabled(false);
    }

    // A question gets its panel with a reply action when the current user is the one asked to
    // answer. An answer shows the question it replies to, read from question_obj, without the
    // reply action.
    if (media.getType() == MediaModel.MediaModelType.question) {
      bindQuestion(media, TextUtils.equals(media.answer_uid, UserManager.getInstance().getUid()));
    }

    if (media.getType() == MediaModel.MediaModelType.answer) {
      bindQuestion(media.question_obj, false);
    }
  }

  /**
   * The question panel is inflated once and reused. In reply mode the bottom bar is hidden and the
   * reply label opens the publisher; otherwise the question toggle button is shown. A missing
   * question object hides the question content and is reported to the crash monitor rather than
   * thrown.
   */
  private void bindQuestion(MediaModel mediaModel, boolean isReply) {
    if (questionView == null) {
      questionView = mQuestionViewStub.inflate();
    }
    if (isReply) {
      mBottomView.setVisibility(View.GONE);
      TextView tvReply = questionView.findViewById(R.id.tvReply);
      tvReply.setVisibility(View.VISIBLE);
      tvReply.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Uses the viewed media's owner and id, not mediaModel's, so the answer is addressed to
          // the question on screen.
          PublishActivity.launchWithQuestion(BaseMediaViewerActivity.this, media.user.uid, media.id, SendMsgType.answer);
        }
      });
    } else {
      mBtnQuestion.setVisibility(View.VISIBLE);
    }

    if (mediaModel == null) {
      questionView.findViewById(R.id.questionView).setVisibility(View.GONE);
      CrashMonitor.report(new Throwable("question object null, media id is "+media.id));
    } else {
      WebImageView imgQuestioner = questionView.findViewById(R.id.imgQuestioner);
      TextView tvQuestioner = questionView.findViewById(R.id.tvQuestioner);
      TextView tvQuestion = questionView.findViewById(R.id.tvQuestion);
      // The like count and heart are always hidden in this panel.
      questionView.findViewById(R.id.tvLike).setVisibility(View.GONE);
      questionView.findViewById(R.id.imgHeart).setVisibility(View.GONE);
      imgQuestioner.setImageUrl(mediaModel.user.getAvatarUrl());
      tvQuestioner.setText(mediaModel.user.getFullNameOrUserName());
      tvQuestion.setText(mediaModel.question);
    }
  }

  @OnClick({R.id.btnClose, R.id.tvLock, R.id.btnChat, R.id.imgAvatar, R.id.btnMore, R.id.btnVip, R.id.btnQuestion})
  public void onClick(View view) {
    switch (view.getId()) {
      // Opens the personal exchange screen for this product unless the viewer came from there; the
      // viewer closes in both cases.
      case R.id.imgAvatar:
        if (!fromPersonalExchange) {
          final String productId = media.product_id;
          PersonalExchangeActivity.start(this, productId);
        }
        finish();
        break;
      case R.id.btnClose:
        finish();
        break;
      case R.id.tvLock:
        // The true flag makes loadMedia show a loading dialog and, on success, play the unlock
        // animation.
        loadMedia(media.id, true);
        break;
      case R.id.btnChat:
        ChatActivity.launch(this, media.user.uid, media.user.getFullNameOrUserName());
        finish();
        break;
      case R.id.btnVip:
        RenewalActivity.startRenewal(this, media);
        break;
      case R.id.btnMore:
        // The dialog's pause and resume callbacks map onto onHide and onShow, so subclasses can
        // hold playback while it is open.
        MoreActionsDialog.show(this, media, new MoreActionsDialog.MoreActionsListener() {
          @Override public void onPause() {
            onHide();
          }

          @Override public void onResume() {
            onShow();
          }
        });
        break;
      case R.id.btnQuestion:
        // questionView exists only after bindQuestion ran, so for media without a question the
        // toggle does nothing.
        if (questionView != null) {
          if (questionView.getVisibility() == View.VISIBLE) {
            questionView.setVisibility(View.GONE);
          } else {
            questionView.setVisibility(View.VISIBLE);
          }
        }
        break;
    }
  }

  /**
   * Fetches the server's current view of the item. With unlock false this is a silent refresh;
   * with unlock true a loading dialog is shown and success runs the unlock animation.
   */
  private void loadMedia(String mediaId, final boolean unlock) {
    if (unlock) showLoadingDialog();
    HttpClient.getInstance().create(ExchangeApi.class).getOnlineView(mediaId).enqueue(new ResultCallback<MediaResponse>() {
      @Override public void onSuccess(MediaResponse response) {
        onMediaLoaded(response.data, unlock);
      }

      // Any failure dismisses the dialog. Result code 10311 on an unlock attempt swaps the lock
      // label for a panel showing the view cost and a buy button that leads to the product detail.
      // Every other failure, including a failed silent refresh, goes to the payment flow with the
      // error response.
      @Override public boolean onResult(int code, @Nullable MediaResponse errorResponse, @Nullable Throwable throwable) {
        dismissLoadingDialog();
        if (code == 10311 && unlock) {
          dismissLoadingDialog();
          mTvLock.setVisibility(View.GONE);
          // A ViewStub can be inflated only once, so the panel is inflated and wired on the first
          // 10311 and simply reused after that.
          if (lockView == null) {
            lockView = mViewStub.inflate();
            ((TextView) lockView.findViewById(R.id.tvLockTitle)).setText(String.format(getString(R.string.need_time_unlock), media.view_cost));
            ((Button) lockView.findViewById(R.id.btnBuy)).setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                ProductDetailActivity.start(BaseMediaViewerActivity.this, media.product_id);
                finish();
              }
            });
          }
        } else {
          BasePaymentActivity.startPaymentByError(BaseMediaViewerActivity.this, media, errorResponse);
        }
        return false;
      }
    });
  }

  /**
   * Only the lock, view and share fields are copied onto the local item; the rest of the bound
   * media stays as it was. The full server object is posted as MediaWrapper, and an unlock also
   * posts the item id as StringHolder after starting the animation.
   */
  private void onMediaLoaded(MediaModel onlineMedia, final boolean unlock) {
    media.is_lock = onlineMedia.is_lock;
    media.is_view = onlineMedia.is_view;
    media.view_count = onlineMedia.view_count;
    media.share_link = onlineMedia.share_link;
    media.share_desc = onlineMedia.share_desc;
    media.share_image = onlineMedia.share_image;
    media.share_title = onlineMedia.share_title;
    EventBusManager.getInstance().post(new MediaWrapper(onlineMedia));
    // This only shows the more button and never hides it, so an earlier visible state is kept.
    if (!TextUtils.isEmpty(media.share_link)) {
      mBtnMore.setVisibility(View.VISIBLE);
    }

    if (unlock) {
      dismissLoadingDialog();
      animateUnlock();
      EventBusManager.getInstance().post(new StringHolder(onlineMedia.id));
    }
  }

  /**
   * Slides the lock label's left edge right by its width minus lock_view_animator_end_width over
   * 300 ms while fading it. For example, a 400-pixel label with a 100-pixel end width moves 300
   * pixels as alpha falls from 1 to 0. At the end the label and blur are hidden and onUnlocked
   * runs.
   */
  private void animateUnlock() {
    final int lockViewWidth = mTvLock.getWidth();
    final int lockViewLeft = mTvLock.getLeft();
    Logger.d("lock width: %d, [%d - %d]", lockViewWidth, lockViewLeft, mTvLock.getRight());
    int scale = getResources().getDimensionPixelSize(R.dimen.lock_view_animator_end_width);
    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, lockViewWidth - scale);
    valueAnimator.setDuration(300);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        Logger.i("fraction: " + animation.getAnimatedFraction() + ", value: " + animation.getAnimatedValue());
        mTvLock.setLeft(lockViewLeft + ((Integer) animation.getAnimatedValue()));
        mTvLock.setAlpha(1 - animation.getAnimatedFraction());
      }
    });
    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        // The width is pinned and the text cleared at the start, so only the empty label box
        // changes as its left edge moves.
        mTvLock.setWidth(lockViewWidth);
        mTvLock.setText("");
      }

      @Override public void onAnimationEnd(Animator animation) {
        mTvLock.setVisibility(View.GONE);
        mImageBlur.setVisibility(View.GONE);
        onUnlocked();
      }
    });
    valueAnimator.start();
  }

  /**
   * Delivered on the main thread after a payment succeeds; it follows the same unlock path as a
   * successful tap, including the animation.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void mediaPaySuccess(MediaHolder mediaHolder) {
    onMediaLoaded(mediaHolder.media, true);
  }
}
