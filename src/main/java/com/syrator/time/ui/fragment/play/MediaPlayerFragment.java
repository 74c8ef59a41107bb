/*
 * Plays a fragment's list of media items in sequence, one at a time, each either a video on a
 * KSYTextureView or an image shown on a timer, with one horizontal progress bar per item.
 * onActivityCreated reads the list from the arguments, builds the bars and loads item 0. Taps on
 * the right half of the screen advance through playNextMedia, and taps on the left half go back
 * through playPreviousMedia. Each path stops the current item, moves mCurrentIndex, then calls
 * loadMedia and showCurrentMedia, and a repeating Handler message advances the active bar every 20
 * ms. Locked items show a blurred cover until fetchMedia or a payment event unlocks them, and the
 * host activity is told about list ends, backward hand-offs and VIP unlocks through
 * PlaybackListener.
 */
package com.syrator.time.ui.fragment.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.eldabex.base.ui.widget.fresco.FrescoFileCache;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.ksyun.media.player.KSYTextureView;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.MediaResponse;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.util.CrashMonitor;
import com.syrator.planet.util.MoreActionsDialog;
import com.syrator.planet.util.TimeFormatter;
import com.syrator.time.R;
import com.syrator.time.util.DisplayUtils;
import com.syrator.time.util.RichTextParser;
import com.syrator.time.event.MediaHolder;
import com.syrator.time.event.MediaWrapper;
import com.syrator.time.event.StringHolder;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.ViewType;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.ThumbUpResponse;
import com.syrator.time.ui.activity.ChatActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;
import com.syrator.time.ui.activity.payment.BasePaymentActivity;
import com.syrator.time.ui.activity.payment.RenewalActivity;
import com.syrator.time.ui.activity.play.MediaListPlayerActivity;
import com.syrator.time.ui.activity.play.PlaybackCallbackAdapter;
import com.syrator.time.ui.activity.play.VideoPlayerPresenter;
import com.syrator.time.ui.widget.GestureListenerAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host passes the start index and item list through newInstance; the fragment keeps its own
 * position in that list and reports to the host only at list boundaries.
 */
public class MediaPlayerFragment extends BaseFragment {
    @BindView(R.id.player_texture)
    KSYTextureView  mTextureView;
    @BindView(R.id.timeNotEnoughView)
    View            mTimeNotEnoughView;
    @BindView(R.id.imgVideoCover)
    WebImageView    mImgVideoCover;
    @BindView(R.id.imgVideoIcon)
    ImageView       mImgVideoIcon;
    @BindView(R.id.tvLockTitle)
    TextView        mTvLockTitle;
    @BindView(R.id.imageView)
    WebImageView    mImageView;
    @BindView(R.id.imageBlur)
    WebImageView    mImageBlur;
    @BindView(R.id.imageSticker)
    WebImageView    mImageSticker;
    @BindView(R.id.tvLock)
    TextView        mTvLock;
    @BindView(R.id.tvText)
    TextView        mTvText;
    @BindView(R.id.seekBarContainer)
    LinearLayout    mProgressBarContainer;
    @BindView(R.id.imgAvatar)
    WebImageView    mImgAvatar;
    @BindView(R.id.tvName)
    TextView        mTvName;
    @BindView(R.id.tvTime)
    TextView        mTvTime;
    @BindView(R.id.viewCount)
    TextView        mViewCount;
    @BindView(R.id.btnVip)
    ImageView       mBtnVip;
    @BindView(R.id.btnChat)
    ImageView       mBtnChat;
    @BindView(R.id.btnMore)
    ImageView       mBtnMore;
    @BindView(R.id.bottomView)
    ConstraintLayout mBottomView;
    @BindView(R.id.tvReply)
    TextView        mTvReply;
    @BindView(R.id.questionView)
    ConstraintLayout mQuestionView;
    @BindView(R.id.btnQuestion)
    ImageView       mBtnQuestion;
    @BindView(R.id.imgQuestioner)
    WebImageView    mImgQuestioner;
    @BindView(R.id.tvQuestioner)
    TextView        mTvQuestioner;
    @BindView(R.id.tvQuestion)
    TextView        mTvQuestion;
    @BindView(R.id.tvLike)
    TextView        mTvLike;
    @BindView(R.id.imgHeart)
    ImageView       mImgHeart;

    /**
     * Built only after onActivityCreated finds a non-empty list; onTouch forwards every event to
     * it.
     */
    private GestureDetector             mGestureDetector;
    private Context                     mContext;
    private String                      mMediaUrl;
    private ArrayList<MediaModel>       mMediaList;
    private MediaModel                  mCurrentMedia;
    /**
     * mStartIndex is the listIndex argument from the host, while mCurrentIndex is the position
     * inside this fragment's own mMediaList and also selects the matching child bar in
     * mProgressBarContainer.
     */
    private int                         mStartIndex, mCurrentIndex;
    /**
     * Set after the first video load, so later video items reuse the player with stop, reset and a
     * new data source instead of registering a new presenter.
     */
    private boolean                     mPlayerReady;
    /**
     * Set by the image loader's final-image callback and cleared by each loadMedia, so the image
     * timer never starts before the picture is on screen.
     */
    private boolean                     mImageReady;
    /**
     * Holds the play flag of the latest loadMedia call; canAutoPlay lets a switched-to unlocked
     * item start even when the other start conditions would hold it back.
     */
    private boolean                     mSwitchingMedia;
    /**
     * Cached bar of the current item; null means "look it up again by mCurrentIndex", which each
     * progress and stop method does lazily.
     */
    private ProgressBar                 mCurrentProgressBar;
    private PlaybackListener            mListener;
    /**
     * Set when the list wraps around past its end, so the reloaded first item waits instead of
     * starting on its own.
     */
    private boolean                     mPlaylistRestarted;

    /**
     * The two message kinds on mHandler; each update method reposts its own kind every 20 ms until
     * a stop path removes it.
     */
    private final int MSG_UPDATE_VIDEO_PROGRESS = 0;
    private final int MSG_UPDATE_IMAGE_PROGRESS = 1;
    /**
     * Starts true so no image tick runs until a load or resume explicitly clears it.
     */
    private boolean mImageTimerPaused = true;

    /**
     * Packs the host's list index and the item list into the arguments bundle under "listIndex"
     * and "mediaList", which onActivityCreated reads back.
     */
    public static MediaPlayerFragment newInstance(int listIndex, ArrayList<MediaModel> mediaList) {
        MediaPlayerFragment mediaPlayerFragment = new MediaPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listIndex", listIndex);
        bundle.putParcelableArrayList("mediaList", mediaList);
        mediaPlayerFragment.setArguments(bundle);
        return mediaPlayerFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The listener is taken only from MediaListPlayerActivity hosts; any other host leaves it
        // null, which disables the list-end and previous-item hand-offs.
        if (context instanceof MediaListPlayerActivity) {
            mListener = (PlaybackListener) context;
        }
        // Registered here and unregistered in onDetach, so mediaPaySuccess receives events only
        // while the fragment is attached.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusManager.getInstance().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_player, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Playback always begins at the first item of this fragment's list, regardless of the
        // start index passed in.
        mCurrentIndex = 0;
        mStartIndex = getArguments().getInt("listIndex", 0);
        mMediaList = getArguments().getParcelableArrayList("mediaList");

        // An absent or empty list stops setup here, leaving no gesture detector, no bars and no
        // loaded item.
        if (mMediaList == null || !(mCurrentIndex < mMediaList.size())) {
            return;
        }

        mGestureDetector = new GestureDetector(getContext(), mGestureListener);

        mCurrentMedia = mMediaList.get(mCurrentIndex);
        showCurrentMedia();

        initProgressBars();

        // Loaded with play false, so canAutoPlay alone decides whether this first item starts once
        // ready.
        loadMedia(mCurrentMedia, false);
    }

    /**
     * Switches the visible surface to the item's kind and starts loading it. Videos reuse the
     * player once it exists, and images start their timer from the image-set callback. The URL is
     * read from mCurrentMedia, and every caller sets that to the same item before calling.
     */
    private void loadMedia(MediaModel media, boolean play) {
        mImageReady = false;
        // Stored before the null check, so canAutoPlay sees the flag of this call even when
        // nothing loads.
        mSwitchingMedia = play;
        if (media == null || media.media == null) {
            return;
        }

        try {
            if (isVideo(media)) {
                mTextureView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
                // Set before initVideoPlayer, which reads mMediaUrl as its first data source.
                mMediaUrl = mCurrentMedia.media.video;

                if (!mPlayerReady) {
                    initVideoPlayer();
                    mPlayerReady = true;
                } else {
                    // The player is stopped and reset before the new source is set; prepareAsync
                    // then leads back to the presenter callbacks that decide whether to start.
                    mTextureView.stop();
                    mTextureView.reset();
                    mTextureView.setDataSource(mMediaUrl);
                    mTextureView.prepareAsync();
                }

            } else {
                mImageView.setVisibility(View.VISIBLE);
                mTextureView.setVisibility(View.GONE);
                mMediaUrl = mCurrentMedia.media.cover;
                mImageView.setImage(mMediaUrl, 0, ScalingUtils.ScaleType.FIT_CENTER, FrescoFileCache.ImageEffectType.NONE, FrescoFileCache.ImageRoundMode.NONE, new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String tag, Object info, Animatable anim) {
                        mImageReady = true;
                        // Images that may not start yet keep the timer paused; resumePlayback or
                        // onResume starts it later, because mImageReady is already true by then.
                        if (canAutoPlay()) {
                            mImageTimerPaused = false;
                            updateImageProgress(0);
                        }
                    }
                }, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashMonitor.report(e);
        }
    }

    /**
     * Adds one equally weighted bar per list item, so bar i in the container always pairs with
     * item i; a three-item list gives three bars each taking a third of the width minus the right
     * margin.
     */
    private void initProgressBars() {
        for (int i = 0; i < mMediaList.size(); i++) {
            ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(false);
            Drawable drawable = getResources().getDrawable(R.drawable.player_progress_drawable);
            progressBar.setProgressDrawable(drawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = DisplayUtils.getDimensionPixelSize(R.dimen.player_seekbar_margin);
            layoutParams.weight = 1;

            mProgressBarContainer.addView(progressBar, layoutParams);
        }
    }

    /**
     * Wires the presenter callbacks to this fragment before the first data source is set, then
     * prepares asynchronously. An IOException from setDataSource skips prepareAsync, so no
     * callback follows.
     */
    private void initVideoPlayer() {
        new VideoPlayerPresenter(getActivity(), mTextureView, false).setView(new PlaybackCallbackAdapter() {
            @Override
            public void onHide() {
                // Each time the presenter calls onHide, the same canAutoPlay check as for images
                // decides between starting with the progress loop and pausing.
                mTextureView.setVideoScalingMode(2);
                if (canAutoPlay()) {
                    mTextureView.start();
                    updateVideoProgress();
                } else {
                    mTextureView.pause();
                }
            }

            @Override
            public void onRotate(int rotateDegree) {
                mTextureView.setRotateDegree(rotateDegree);
            }

            // The progress loop is cancelled first, because it reposts itself and would otherwise
            // keep writing the finished video's position into a bar that no longer belongs to the
            // current item.
            @Override
            public void onComplete() {
                mHandler.removeMessages(MSG_UPDATE_VIDEO_PROGRESS);
                if (mCurrentProgressBar != null) {
                    mCurrentProgressBar.setProgress(mCurrentProgressBar.getMax());
                }
                playNextMedia();
            }

            @Override
            public void onSeek(int progress) {
                super.onSeek(progress);
            }
        });

        // The first video URL is set here; later videos go through the reset path in loadMedia.
        try {
            mTextureView.setDataSource(mMediaUrl);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mTextureView.prepareAsync();
    }

    // Starts at once when switching to an unlocked item; otherwise only when nothing holds playback back
    private boolean canAutoPlay() {
        // Autoplay holds when switching to an unlocked item. Otherwise it needs all of these to be
        // false: the playlist was just restarted, the item is locked, this fragment was opened at
        // a list index above 0 and is still on its first item, or the listener's current index is
        // above 0.
        return (mSwitchingMedia && !mCurrentMedia.is_lock)
                || !(mPlaylistRestarted || mCurrentMedia.is_lock
                || (mStartIndex > 0 && mCurrentIndex == 0)
                || (mListener != null && mListener.getCurrentIndex() > 0));
    }

    /**
     * Returning the detector's result matters for the first event: onDown returns true, so the
     * touch sequence keeps arriving here and a tap can complete.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private GestureDetector.OnGestureListener mGestureListener = new GestureListenerAdapter() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The screen is split at half of AppConfig.screenWidth; with a width of 1080, taps at
            // rawX 539 or less go back, taps above 540 go forward, and a tap exactly at 540 does
            // nothing.
            if (e.getRawX() < AppConfig.screenWidth / 2) {
                playPreviousMedia();
            } else if (e.getRawX() > AppConfig.screenWidth / 2) {
                if (mCurrentProgressBar == null) {
                    mCurrentProgressBar = (ProgressBar) mProgressBarContainer.getChildAt(mCurrentIndex);;
                }
                // The bar is filled before moving on so a skipped item shows as complete, and
                // playNextMedia stops with clearProgress false to keep it filled.
                mCurrentProgressBar.setProgress(mCurrentProgressBar.getMax());  // set progress to max
                playNextMedia();
            }
            return false;
        }
    };

    /**
     * Advances to the next item with play true. Past the last item, the host is told, every bar is
     * reset and item 0 is reloaded with play false and mPlaylistRestarted set, so it shows but
     * does not start. Without a listener, the index is left one past the end and nothing is
     * loaded.
     */
    private void playNextMedia() {
        Logger.d("playNextMedia >>>");
        // Stopping happens before mCurrentIndex moves, because stopPlayback checks mCurrentMedia
        // to decide which loop to cancel.
        stopPlayback(false);
        mPlaylistRestarted = false;
        mCurrentIndex++;
        mCurrentProgressBar = null;
        if (mCurrentIndex < mMediaList.size()) {
            mCurrentMedia = mMediaList.get(mCurrentIndex);
            loadMedia(mCurrentMedia, true);
            showCurrentMedia();
        } else if (mListener != null) {
            mListener.onPlaylistFinished();
            for (int i = 0; i < mProgressBarContainer.getChildCount(); ++i) {
                ((ProgressBar) mProgressBarContainer.getChildAt(i)).setProgress(0);
            }
            mCurrentIndex = 0;
            mCurrentMedia = mMediaList.get(mCurrentIndex);
            mCurrentProgressBar = null;

            // Set just before loadMedia so canAutoPlay holds this reloaded first item back; the
            // next forward tap or restartPlaylist clears it.
            mPlaylistRestarted = true;
            loadMedia(mCurrentMedia, false);
            showCurrentMedia();
        }
    }

    /**
     * At the fragment's first item, control passes back to the host only when it was opened at a
     * start index above 0 and has a listener; otherwise the tap does nothing.
     */
    private void playPreviousMedia() {
        if (mCurrentIndex == 0) {
            if (mStartIndex > 0 && mListener != null) {
                stopPlayback(true);
                mListener.onPreviousRequested();
            }
        } else {
            // Both the leaving item's bar and the previous item's bar are cleared, so going back
            // from item 2 to item 1 shows bars 1 and 2 at zero and replays item 1 from its start.
            stopPlayback(true);
            mCurrentIndex--;
            mCurrentProgressBar = (ProgressBar) mProgressBarContainer.getChildAt(mCurrentIndex);
            mCurrentProgressBar.setProgress(0);
            mCurrentMedia = mMediaList.get(mCurrentIndex);
            loadMedia(mCurrentMedia, true);
            showCurrentMedia();
        }
    }

    /**
     * Cancels only the loop matching the current item's type: video pauses the player, and an
     * image pauses its timer. clearProgress additionally zeroes the current item's bar.
     */
    private void stopPlayback(boolean clearProgress) {
        if (isVideo(mCurrentMedia)) {
            mHandler.removeMessages(MSG_UPDATE_VIDEO_PROGRESS);
            mTextureView.pause();
        } else {
            mImageTimerPaused = true;
            mHandler.removeMessages(MSG_UPDATE_IMAGE_PROGRESS);
        }

        if (clearProgress) {
            if (mCurrentProgressBar == null) {
                mCurrentProgressBar = (ProgressBar) mProgressBarContainer.getChildAt(mCurrentIndex);
            }
            mCurrentProgressBar.setProgress(0);
        }
    }

    /**
     * Reached from the question video cover, it resets every bar and replays from item 0 with play
     * true, clearing mPlaylistRestarted first so canAutoPlay is not held back by it.
     */
    private void restartPlaylist() {
        mPlaylistRestarted = false;
        stopPlayback(true);
        mCurrentIndex = 0;
        mCurrentProgressBar = null;
        for (int i = 0; i < mProgressBarContainer.getChildCount(); ++i) {
            ((ProgressBar) mProgressBarContainer.getChildAt(i)).setProgress(0);
        }
        mCurrentMedia = mMediaList.get(mCurrentIndex);
        loadMedia(mCurrentMedia, true);
        showCurrentMedia();
    }

    /**
     * Runs both progress loops on the main thread: a video tick rereads the player position, and
     * an image tick adds 20 to the bar, matching the 20 ms delay of each repost.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_VIDEO_PROGRESS) {
                updateVideoProgress();
            } else if (msg.what == MSG_UPDATE_IMAGE_PROGRESS) {
                updateImageProgress(20);
            }
        }
    };

    /**
     * Copies the player's duration and position into the current bar as its max and progress, so
     * the bar fraction follows the video; for example, position 3000 of duration 12000 shows a
     * quarter filled. Returns without rescheduling when no bar exists for mCurrentIndex.
     */
    private void updateVideoProgress() {
        if (mCurrentProgressBar == null) {
            if (mCurrentIndex < mProgressBarContainer.getChildCount()) {
                mCurrentProgressBar = (ProgressBar) mProgressBarContainer.getChildAt(mCurrentIndex);
            } else {
                return;
            }
        }

        mCurrentProgressBar.setMax((int) mTextureView.getDuration());
        mCurrentProgressBar.setProgress((int) mTextureView.getCurrentPosition());

        Logger.i("[%d, %d] video progress: %d", mStartIndex, mCurrentIndex, mCurrentProgressBar.getProgress());

        // mHandler is null after onDestroy, which ends the loop; removing before sending keeps a
        // single pending tick even when this is called again while running.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_VIDEO_PROGRESS);
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_VIDEO_PROGRESS, 20);
        }
    }

    /**
     * Adds time to the bar and reposts every 20 ms; callers pass 0 to start, and ticks pass 20.
     * From 0 the bar needs 250 ticks to reach 5000, so an image stays about five seconds. On
     * reaching 5000, it clamps and advances.
     */
    private void updateImageProgress(int time) {
        if (mCurrentProgressBar == null) {
            if (mCurrentIndex < mProgressBarContainer.getChildCount()) {
                mCurrentProgressBar = (ProgressBar) mProgressBarContainer.getChildAt(mCurrentIndex);
                // The 5000 maximum is set only when the bar is looked up here, not when a bar was
                // already cached.
                mCurrentProgressBar.setMax(5000);
            } else {
                return;
            }
        }

        // The bar is still resolved first, so a paused call caches it before returning.
        if (mImageTimerPaused) {
            mHandler.removeMessages(MSG_UPDATE_IMAGE_PROGRESS);
            return;
        }

        int progress = mCurrentProgressBar.getProgress();
        progress += time;

        Logger.w("[%d, %d] image progress: %d", mStartIndex, mCurrentIndex, progress);

        // With progress 4980, adding 20 gives 5000, which takes the else branch, so the final tick
        // completes the item rather than drawing 5000 and waiting another tick.
        if (progress < 5000) {
            mCurrentProgressBar.setProgress(progress);
            if (mHandler != null) {
                mHandler.removeMessages(MSG_UPDATE_IMAGE_PROGRESS);
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE_PROGRESS, 20);
            }
        } else {
            mHandler.removeMessages(MSG_UPDATE_IMAGE_PROGRESS);
            mCurrentProgressBar.setProgress(5000);
            playNextMedia();
        }
    }

    /**
     * Redraws the overlays for mCurrentMedia: lock state, caption, avatar and name, time, view
     * count, sticker, VIP, chat and question panels. Unlocked items also trigger a background
     * fetchMedia to refresh their counts.
     */
    private void showCurrentMedia() {
        if (mCurrentMedia.is_lock) {
            mImageBlur.setVisibility(View.VISIBLE);
            mImageBlur.setImageUrl(mCurrentMedia.media.blur_cover);
            mTvLock.setText(RichTextParser.buildRichText(mCurrentMedia.lock_desc));
            mTvLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_media_lock, 0, 0, 0);
            // VIP items swap in the VIP lock icon over the plain one set just above.
            if (mCurrentMedia.view_type == ViewType.vip) {
                mTvLock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_media_lock_vip, 0, 0, 0);
            }
            mTvLock.setVisibility(View.VISIBLE);
        } else {
            mImageBlur.setVisibility(View.GONE);
            mTvLock.setVisibility(View.GONE);
            // requestPlay is false, so this refresh shows no loading indicator and does not start
            // playback through applyMediaUpdate.
            fetchMedia(mCurrentMedia.id, false);
        }

        if (mCurrentMedia.media.text != null) {
            mTvText.setText(mCurrentMedia.media.text.t);
            if (!TextUtils.isEmpty(mCurrentMedia.media.text.c)) {
                String clr = mCurrentMedia.media.text.c;
                // A color given without its leading '#' gets one added, so "ff0000" becomes
                // "#ff0000" before parsing.
                if (!clr.startsWith("#")) {
                    clr = "#" + clr;
                }
                mTvText.setTextColor(Color.parseColor(clr));
            }
            // oy is a fraction of the screen height; with a height of 1920 and oy 0.25, the
            // caption is placed at y = 480.
            mTvText.setY(AppConfig.screenHeight * mCurrentMedia.media.text.oy);
            mTvText.setVisibility(View.VISIBLE);
        } else {
            mTvText.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mCurrentMedia.share_link)) {
            mBtnMore.setVisibility(View.GONE);
        } else {
            mBtnMore.setVisibility(View.VISIBLE);
        }

        mTimeNotEnoughView.setVisibility(View.GONE);
        mImgAvatar.setImageUrl(mCurrentMedia.user.getAvatarUrl());
        mTvName.setText(mCurrentMedia.user.getFullNameOrUserName());
        // The 1000L literal makes the multiplication run in long arithmetic, so a large created_at
        // value does not overflow int.
        mTvTime.setText(TimeFormatter.format(mContext, mCurrentMedia.created_at * 1000L));

        // getString needs the fragment attached, so the view count is left unchanged when it is
        // not.
        if (isAdded()) {
            mViewCount.setText(String.format(getString(R.string.view_count),
                    TextUtils.isEmpty(mCurrentMedia.view_count) ? "0" : mCurrentMedia.view_count));
        }

        if (!TextUtils.isEmpty(mCurrentMedia.media.sticker)) {
            mImageSticker.setImageUrl(mCurrentMedia.media.sticker);
            mImageSticker.setVisibility(View.VISIBLE);
        } else {
            mImageSticker.setVisibility(View.GONE);
        }

        if (mCurrentMedia.show_renewal) {
            mBtnVip.setVisibility(View.VISIBLE);
        } else {
            mBtnVip.setVisibility(View.GONE);
        }

        // Chat, and the avatar's click, are offered only for star users other than the signed-in
        // user.
        if (mCurrentMedia.user.is_star && !TextUtils.equals(mCurrentMedia.user.uid, UserManager.getInstance().getUid())) {
            mBtnChat.setVisibility(View.VISIBLE);
            mImgAvatar.setEnabled(true);
        } else {
            mBtnChat.setVisibility(View.GONE);
            mImgAvatar.setEnabled(false);
        }

        // Each item starts from the default bottom bar with the question widgets hidden; the
        // question branches below then re-enable what applies.
        mBottomView.setVisibility(View.VISIBLE);
        mTvReply.setVisibility(View.GONE);
        mQuestionView.setVisibility(View.GONE);
        mBtnQuestion.setVisibility(View.GONE);

        // When the signed-in user is the one to answer, the bottom bar gives way to the reply
        // label.
        if (mCurrentMedia.getType() == MediaModel.MediaModelType.question) {
            if (TextUtils.equals(mCurrentMedia.answer_uid, UserManager.getInstance().getUid())) {
                mBottomView.setVisibility(View.GONE);
                mTvReply.setVisibility(View.VISIBLE);
            }

            bindQuestion(mCurrentMedia, false);
        }

        // An answer shows its question together with a replay cover; an answer without a question
        // object shows no question panel.
        if (mCurrentMedia.getType() == MediaModel.MediaModelType.answer && mCurrentMedia.question_obj != null) {
            bindQuestion(mCurrentMedia.question_obj, true);
        }
    }

    /**
     * Fills the question panel from the given item. The like state and the like target come from
     * mCurrentMedia, not from the question item. renewable adds the question's video cover, which
     * replays the list from the start when tapped.
     */
    private void bindQuestion(MediaModel media, boolean renewable) {
        if (media == null) {
            CrashMonitor.report(new Throwable("question object is null, media id: " + mCurrentMedia.id));
            return;
        }

        mQuestionView.setVisibility(View.VISIBLE);
        mImgQuestioner.setImageUrl(media.user.getAvatarUrl());

        mTvQuestioner.setText(media.user.getFullNameOrUserName());
        mTvQuestion.setText(media.question);

        // The panel is made visible above, before this call, because updateLikeView skips its
        // update while the panel is gone.
        updateLikeView(mCurrentMedia.is_thumbup, mCurrentMedia.thumbup_count);
        mImgHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart is disabled for the request and re-enabled from onStart.
                mImgHeart.setEnabled(false);
                HttpClient.getInstance().create(ExchangeApi.class).thumbUpExchange(mCurrentMedia.id).enqueue(new ProgressCallback<ThumbUpResponse>() {
                    @Override
                    public void onStart() {
                        mImgHeart.setEnabled(true);
                    }

                    @Override
                    public boolean onResult(int rc, @Nullable ThumbUpResponse result, @Nullable Throwable error) {
                        return false;
                    }

                    @Override
                    public void onSuccess(ThumbUpResponse response) {
                        if (response != null && response.data != null) {
                            updateLikeView(response.data.is_thumbup, response.data.thumbup_count);
                            // The new like state is written to every item in the list, so all
                            // items share a single like count and state.
                            updateThumbUp(response.data.is_thumbup, response.data.thumbup_count);
                        }
                    }
                });
            }
        });

        // The cover and play icon share one listener that replays the list through
        // restartPlaylist.
        if (renewable) {
            mImgVideoCover.setImageUrl(media.media.cover);
            mImgVideoCover.setVisibility(View.VISIBLE);
            mImgVideoIcon.setVisibility(View.VISIBLE);

            View.OnClickListener retryListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    restartPlaylist();
                }
            };
            mImgVideoCover.setOnClickListener(retryListener);
            mImgVideoIcon.setOnClickListener(retryListener);
        } else {
            mImgVideoCover.setVisibility(View.GONE);
            mImgVideoIcon.setVisibility(View.GONE);
        }

        mBtnQuestion.setVisibility(View.VISIBLE);
    }

    /**
     * Overwrites the like flag and count on every list item with the same values.
     */
    private void updateThumbUp(boolean is_thumbup, String thumbup_count) {
        for (MediaModel media : mMediaList) {
            media.is_thumbup = is_thumbup;
            media.thumbup_count = thumbup_count;
        }
    }

    /**
     * Updates the count and heart icon only while the question panel is not gone, so calls made
     * while it is hidden change nothing.
     */
    private void updateLikeView(boolean is_thumbup, String thumbup_count) {
        if (mQuestionView.getVisibility() != View.GONE) {
            mTvLike.setText(thumbup_count);
            if (is_thumbup) {
                mImgHeart.setImageResource(R.drawable.icon_heart_like);
            } else {
                mImgHeart.setImageResource(R.drawable.icon_heart_def);
            }
        }
    }

    /**
     * Requests the item's current state. A success for an item that is no longer current is
     * ignored; otherwise it updates the item through applyMediaUpdate. requestPlay shows a loading
     * indicator and, on success, unlocks and starts playback.
     */
    private void fetchMedia(final String mediaId, final boolean requestPlay) {
        if (requestPlay) {
            showLoading();
        }
        HttpClient.getInstance().create(ExchangeApi.class).getOnlineView(mediaId).enqueue(new ProgressCallback<MediaResponse>() {
            @Override
            public void onSuccess(MediaResponse result) {
                // the answer for an item the user has already stepped past belongs to that item
                if (TextUtils.equals(mediaId, mCurrentMedia.id)) {
                    applyMediaUpdate(result.data, requestPlay);
                }
            }

            @Override
            public boolean onResult(int rc, @Nullable MediaResponse result, @Nullable Throwable error) {
                hideProgressDialog();
                // Only for result code 10311 on a play request is the lock label replaced by the
                // not-enough-time view, titled with the item's view cost; any other result,
                // including one from a background refresh, goes to
                // BasePaymentActivity.startPaymentByError.
                if (rc == 10311 && requestPlay) {
                    hideProgressDialog();
                    mTvLock.setVisibility(View.GONE);
                    mTimeNotEnoughView.setVisibility(View.VISIBLE);
                    if (isAdded()) {
                        mTvLockTitle.setText(String.format(getString(R.string.need_time_unlock), mCurrentMedia.view_cost));
                    }
                } else {
                    BasePaymentActivity.startPaymentByError(getContext(), mCurrentMedia, result);
                }
                return false;
            }
        });
    }

    /**
     * Merges five server fields into mCurrentMedia, which is the shared list entry, so the change
     * persists when the user returns to this item. On a play request it also removes the lock with
     * an animation and then resumes playback.
     */
    private void applyMediaUpdate(MediaModel media, boolean requestPlay) {
        mCurrentMedia.is_lock = media.is_lock;
        mCurrentMedia.is_view = media.is_view;
        mCurrentMedia.view_count = media.view_count;
        mCurrentMedia.is_thumbup = media.is_thumbup;
        mCurrentMedia.thumbup_count = media.thumbup_count;

        updateLikeView(mCurrentMedia.is_thumbup, mCurrentMedia.thumbup_count);

        // Other subscribers receive the fresh server copy, not the merged local item.
        EventBusManager.getInstance().post(new MediaWrapper(media));

        if (!TextUtils.isEmpty(mCurrentMedia.share_link)) {
            mBtnMore.setVisibility(View.VISIBLE);
        }

        // The StringHolder event with the item id is posted only when the update came from a play
        // request or a payment.
        if (requestPlay) {
            hideProgressDialog();
            animateLockHide();
            EventBusManager.getInstance().post(new StringHolder(media.id));
        }
    }

    /**
     * Handles a completed payment on the main thread as a play request for the current item. A VIP
     * payment also clears the lock on every locked VIP item in the list and tells the host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaPaySuccess(MediaHolder holder) {
        applyMediaUpdate(holder.media, true);
        if (holder.media.view_type == ViewType.vip) {
            for (MediaModel media : mMediaList) {
                if (media.view_type == ViewType.vip && media.is_lock) {
                    media.is_lock = false;
                }
            }
            if (mListener != null) {
                mListener.onVipUnlocked();
            }
        }
    }

    /**
     * Over 300 ms, moves the lock label's left edge right while fading it out, leaving a strip of
     * lock_view_animator_end_width. For example, with a width of 400 and an end width of 100, the
     * left edge moves from 0 to 300 px. At the end, it hides the label, restores its layout and
     * resumes playback.
     */
    private void animateLockHide() {
        final int oldWidth = mTvLock.getWidth();
        final int oldLeft = mTvLock.getLeft();
        final int oldRight = mTvLock.getRight();
        Logger.d("lock width: %d, [%d - %d]", oldWidth, oldLeft, oldRight);

        ValueAnimator va = ValueAnimator.ofInt(0,
                oldWidth - getResources().getDimensionPixelSize(R.dimen.lock_view_animator_end_width));
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Logger.i("fraction: " + animation.getAnimatedFraction() + ", value: " + animation.getAnimatedValue());
                // The left edge is moved directly while the right edge stays put, so the label
                // shrinks from the left as alpha falls from 1 to 0.
                mTvLock.setLeft((int) animation.getAnimatedValue() + oldLeft);
                mTvLock.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The width is fixed and the text cleared before the first frame, so moving the
                // left edge does not rewrap text or let the label resize itself.
                mTvLock.setWidth(oldWidth);
                mTvLock.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvLock.setVisibility(View.GONE);
                mTvLock.setAlpha(1.0f);
                // Restore the lock view's centered layout
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topToTop = R.id.albumActionParentLayout;
                layoutParams.bottomToBottom = R.id.albumActionParentLayout;
                layoutParams.leftToLeft = R.id.albumActionParentLayout;
                layoutParams.rightToRight = R.id.albumActionParentLayout;
                mTvLock.setLayoutParams(layoutParams);

                // Playback resumes only after the blur is hidden, so the unlocked item starts
                // visibly.
                mImageBlur.setVisibility(View.GONE);

                resumePlayback();
            }
        });
        va.start();
    }

    /**
     * Starts the current item regardless of canAutoPlay: video starts with its progress loop, and
     * an image starts its timer only once loaded. An unloaded image is started later by its load
     * callback, when canAutoPlay allows.
     */
    private void resumePlayback() {
        if (isVideo(mCurrentMedia)) {
            mTextureView.start();
            updateVideoProgress();
        } else {
            if (mImageReady) {
                mImageTimerPaused = false;
                updateImageProgress(0);
            }
        }
    }

    /**
     * A hook for the host; locked items are left paused.
     */
    public void onTryPlay() {
        Logger.d("onTryPlay()");
        if (!mCurrentMedia.is_lock) {
            resumePlayback();
        }
    }

    /**
     * A hook for the host; it pauses video only while it is playing and always pauses the image
     * timer. Progress stays where it is, so resumePlayback continues from the same point.
     */
    public void onStopPlay() {
        Logger.d("onStopPlay()");
        if (isVideo(mCurrentMedia)) {
            if (mTextureView.isPlaying()) {
                mTextureView.pause();
                mHandler.removeMessages(MSG_UPDATE_VIDEO_PROGRESS);
            }
        } else {
            mImageTimerPaused = true;
            mHandler.removeMessages(MSG_UPDATE_IMAGE_PROGRESS);
        }
    }

    /**
     * The visible surface decides the kind here rather than isVideo, since the texture view is
     * shown only for video items.
     */
    @Override
    public void onPause() {
        super.onPause();
        // runInBackground is given false.
        if (mTextureView != null && mTextureView.getVisibility() == View.VISIBLE) {
            mTextureView.runInBackground(false);
        } else {
            mHandler.removeMessages(MSG_UPDATE_IMAGE_PROGRESS);
            mImageTimerPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCurrentMedia == null) {
            return;
        }
        if (mTextureView != null && mTextureView.getVisibility() == View.VISIBLE) {
            mTextureView.runInForeground();
            if (!mCurrentMedia.is_lock) {
                mTextureView.start();
            }
        } else {
            // An image resumes only when it is unlocked, its timer is paused and its picture is
            // loaded, so a running timer is not restarted and an unloaded image waits for its
            // callback.
            if (!(mCurrentMedia.is_lock || !mImageTimerPaused || !mImageReady)) {
                mImageTimerPaused = false;
                updateImageProgress(0);
            }
        }
    }

    /**
     * Every video-versus-image decision except the lifecycle and dialog checks goes through this
     * test.
     */
    private boolean isVideo(MediaModel media) {
        return media.getMediaType() == MediaModel.MediaType.video;
    }

    /**
     * btnClose, btnBuy, imgAvatar and btnChat all finish the host activity, the last three after
     * starting their own screen where they have one.
     */
    @OnClick({R.id.imgAvatar, R.id.btnClose, R.id.btnBuy, R.id.tvLock, R.id.btnChat, R.id.btnVip, R.id.btnMore, R.id.btnQuestion})
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog pauses and resumes playback with the same rules as onPause and onResume,
            // without the background and foreground player switch.
            case R.id.btnMore:
                MoreActionsDialog.show(getContext(), mCurrentMedia, new MoreActionsDialog.MoreActionsListener() {
                    @Override
                    public void onPause() {
                        if (mTextureView != null && mTextureView.getVisibility() == View.VISIBLE) {
                            mTextureView.pause();
                        } else {
                            mHandler.removeMessages(MSG_UPDATE_IMAGE_PROGRESS);
                            mImageTimerPaused = true;
                        }
                    }

                    @Override
                    public void onResume() {
                        if (mTextureView != null && mTextureView.getVisibility() == View.VISIBLE) {
                            if (!mCurrentMedia.is_lock) {
                                mTextureView.start();
                            }
                        } else {
                            if (!(mCurrentMedia.is_lock || !mImageTimerPaused || !mImageReady)) {
                                mImageTimerPaused = false;
                                updateImageProgress(0);
                            }
                        }
                    }
                });
                break;
            case R.id.btnVip:
                RenewalActivity.startRenewal(mContext, mCurrentMedia);
                break;
            case R.id.tvLock:
                fetchMedia(mCurrentMedia.id, true);
                break;
            case R.id.btnClose:
                getActivity().finish();
                break;
            case R.id.btnBuy:
                ProductDetailActivity.start(mContext, mCurrentMedia.product_id);
                getActivity().finish();
                break;
            // The avatar is enabled only for star users other than the signed-in user.
            case R.id.imgAvatar:
                getActivity().finish();
                break;
            // Toggles the question panel; updateLikeView skips its update while the panel is gone.
            case R.id.btnQuestion:
                if (mQuestionView != null) {
                    if (mQuestionView.getVisibility() == View.VISIBLE) {
                        mQuestionView.setVisibility(View.GONE);
                    } else {
                        mQuestionView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btnChat:
                ChatActivity.launch(getContext(), mCurrentMedia.user.uid, mCurrentMedia.user.getFullNameOrUserName());
                getActivity().finish();
                break;
        }
    }

    /**
     * Cancels both loops before releasing the player, so no pending tick reads a released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(MSG_UPDATE_VIDEO_PROGRESS);
        mHandler.removeMessages(MSG_UPDATE_IMAGE_PROGRESS);
        // Nulling the handler is what the null checks in the progress methods test to stop
        // rescheduling.
        mHandler = null;
        if (mTextureView != null) {
            mTextureView.release();
            mTextureView = null;
        }
        mListener = null;
    }

    /**
     * Implemented by the host activity. getCurrentIndex feeds canAutoPlay, while the other three
     * methods are called at the list end, on a backward tap past the first item, and after a VIP
     * payment.
     */
    public interface PlaybackListener {
        void onPlaylistFinished();
        void onPreviousRequested();
        int getCurrentIndex();
        void onVipUnlocked();
    }
}
