/*
 * Connects a KSYTextureView player to a screen by configuring playback once and turning player
 * events into PlaybackCallback calls. The constructor registers five listeners on the view
 * (prepared, buffering, info, error and completion), and each one reads the shared view field only
 * when an event arrives. setView can therefore come after construction; until it does, or while it
 * is null, events are only logged. The activity is kept for one error path, which shows a dialog
 * and then finishes that activity.
 */
package com.syrator.time.ui.activity.play;

import android.app.Activity;
import android.content.DialogInterface;

import com.eldabex.base.log.Logger;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.syrator.time.R;
import com.syrator.time.util.MediaDebugLogger;

/**
 * One presenter per texture view; it replaces any listeners already set on that view.
 */
public class VideoPlayerPresenter {
    private KSYTextureView textureView;
    private Activity activity;
    /**
     * Callback target; it may be null, and every listener checks it before use.
     */
    private PlaybackCallback view;
    /**
     * Logs the media details first and notifies the view afterwards, so the log is written even
     * when no view is attached.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Logger.tag("VideoPlayerPresenter").debug("onPrepared()");
            MediaDebugLogger.logMediaInfo(iMediaPlayer);
            if (view != null)
                view.onPrepared();
        }
    };
    /**
     * Reports buffered progress, not playback position, through onSeek.
     */
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            long duration = textureView.getDuration();
            // The percentage is scaled by the total duration in long arithmetic so the product
            // cannot overflow int before the division; for example, a duration of 200000 at 25
            // percent gives 200000 * 25 / 100 = 50000.
            long progress = duration * percent / 100L;
            if (view != null)
                view.onSeek((int) progress);
        }
    };
    /**
     * Fires when playback reaches the end; with looping on, whether it still fires depends on the
     * player.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Logger.tag("VideoPlayerPresenter").info("OnCompletionListener, play complete.");
            if (view != null)
                view.onComplete();
        }
    };

    /**
     * Defaults to looping playback.
     */
    public VideoPlayerPresenter(Activity activity, KSYTextureView textureView) {
        this(activity, textureView, true);
    }

    /**
     * Field initializers, including infoListener and errorListener declared further down, run
     * before this body, so none of the listeners registered here is null.
     */
    public VideoPlayerPresenter(Activity activity, KSYTextureView textureView, boolean isLoop) {
        this.activity = activity;
        this.textureView = textureView;
        // Keeps the screen on from the moment the view is configured, not only once playback
        // starts.
        this.textureView.setKeepScreenOn(true);
        this.textureView.setLooping(isLoop);
        // Registering these listeners replaces any listeners set earlier on the same view.
        this.textureView.setOnBufferingUpdateListener(bufferingUpdateListener);
        this.textureView.setOnPreparedListener(preparedListener);
        this.textureView.setOnInfoListener(infoListener);
        this.textureView.setOnErrorListener(errorListener);
        this.textureView.setOnCompletionListener(completionListener);
        this.textureView.setScreenOnWhilePlaying(true);
        //设置缓冲区最大时长
        this.textureView.setBufferTimeMax(10.0f);
        //自动选择硬解或软解
        this.textureView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
    }

    /**
     * Can be called at any time, and callbacks pick up the new value on their next event; passing
     * null silences callbacks without unregistering the listeners.
     */
    public void setView(PlaybackCallback view) {
        this.view = view;
    }

    /**
     * Turns player info codes, named by the log text beside each case, into view callbacks;
     * unlisted codes fall through to a generic log line.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Only codes 10001, 701, 702, 3 and 50001 do more than log: one rotates the texture,
            // and the others reach the view.
            switch (what) {
                case 10002:
                    Logger.tag("VideoPlayerPresenter").debug("音频开始播放 %d,  extra %d", what, extra);
                    break;
                case 10001:
                    // extra is passed straight through as the rotation in degrees for the texture
                    // itself.
                    textureView.setRotateDegree(extra);
                    Logger.tag("VideoPlayerPresenter").debug("视频方向改变 %d,  extra %d", what, extra);
                    break;
                case 701:
                    Logger.tag("VideoPlayerPresenter").debug("播放器开始缓存数据 %d,  extra %d", what, extra);
                    // The start of buffering maps to onStart and its end maps to onStop, which can
                    // be used to show and hide a loading indicator.
                    if (view != null)
                        view.onStart();
                    break;
                case 702:
                    Logger.tag("VideoPlayerPresenter").debug("播放器缓存完毕 %d,  extra %d", what, extra);
                    if (view != null)
                        view.onStop();
                    break;
                case 3:
                    Logger.tag("VideoPlayerPresenter").debug("视频开始渲染 %d,  extra %d", what, extra);
                    // The size is read here, when rendering starts, because the video dimensions
                    // are available by this point.
                    Logger.log("width: %d, height: %d", iMediaPlayer.getVideoWidth(), iMediaPlayer.getVideoHeight());
                    //横向视频需要旋转显示
                    if (iMediaPlayer.getVideoWidth() > iMediaPlayer.getVideoHeight() && view != null)
                        view.onRotate(270);
                    // A wider-than-tall frame first asks the view to rotate by 270, then reports
                    // that rendering has started; for example, 1920x1080 triggers the rotation,
                    // while 720x1280 goes straight to onRenderingStart.
                    if (view != null)
                        view.onRenderingStart();
                    break;
                case 800:
                    Logger.tag("VideoPlayerPresenter").debug("视频封装有误 %d,  extra %d", what, extra);
                    break;
                case 801:
                    Logger.tag("VideoPlayerPresenter").debug("此视频不能seek %d,  extra %d", what, extra);
                    break;
                case 802:
                    Logger.tag("VideoPlayerPresenter").debug("已获得新的元数据 %d,  extra %d", what, extra);
                    break;
                case 1:
                    Logger.tag("VideoPlayerPresenter").debug("未指定的播放器信息 %d,  extra %d", what, extra);
                    break;
                case 41000:
                    Logger.tag("VideoPlayerPresenter").debug("播放器使用硬解播放视频 %d,  extra %d", what, extra);
                    break;
                case 41001:
                    Logger.tag("VideoPlayerPresenter").debug("播放器使用软解播放视频 %d,  extra %d", what, extra);
                    break;
                case 901:
                    Logger.tag("VideoPlayerPresenter").debug("不支持此字幕 %d,  extra %d", what, extra);
                    break;
                case 902:
                    Logger.tag("VideoPlayerPresenter").debug("读取字幕超时 %d,  extra %d", what, extra);
                    break;
                case 40020:
                    Logger.tag("VideoPlayerPresenter").debug("建议reload %d,  extra %d", what, extra);
                    break;
                // A successful reload is reported to the view as onRelease.
                case 50001:
                    Logger.tag("VideoPlayerPresenter").debug("reload成功 %d,  extra %d", what, extra);
                    if (view != null)
                        view.onRelease();
                    break;
                case 700:
                    Logger.tag("VideoPlayerPresenter").debug("视频复杂，解码器效率不足 %d,  extra %d", what, extra);
                    break;
                default:
                    Logger.tag("VideoPlayerPresenter").debug("onInfo info %d, extra %d", what, extra);
                    break;
            }
            // Returns false for every code, so this listener never marks an info event as handled.
            return false;
        }
    };

    /**
     * Logs each error code with its description and, apart from the not-found case, asks the view
     * to refresh.
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case 1:
                    Logger.tag("VideoPlayerPresenter").debug("未知的播放器错误 %d,  extra %d", what, extra);
                    break;
                case 100:
                    Logger.tag("VideoPlayerPresenter").debug("多媒体服务器出错 %d,  extra %d", what, extra);
                    break;
                case 200:
                    Logger.tag("VideoPlayerPresenter").debug("流媒体封装格式并不支持渐进播放 %d,  extra %d", what, extra);
                    break;
                case -110:
                    Logger.tag("VideoPlayerPresenter").debug("操作超时 %d,  extra %d", what, extra);
                    break;
                case -1004:
                    Logger.tag("VideoPlayerPresenter").debug("文件或网络相关操作错误 %d,  extra %d", what, extra);
                    break;
                case -1007:
                    Logger.tag("VideoPlayerPresenter").debug("码流实际编码标准与文件描述不一致 %d,  extra %d", what, extra);
                    break;
                case -1010:
                    Logger.tag("VideoPlayerPresenter").debug("播放器不支持相应编码格式 %d,  extra %d", what, extra);
                    break;
                case -10001:
                    Logger.tag("VideoPlayerPresenter").debug("不支持的流媒体协议 %d,  extra %d", what, extra);
                    break;
                case -10002:
                    Logger.tag("VideoPlayerPresenter").debug("DNS解析失败 %d,  extra %d", what, extra);
                    break;
                case -10003:
                    Logger.tag("VideoPlayerPresenter").debug("创建socket失败 %d,  extra %d", what, extra);
                    break;
                case -10004:
                    Logger.tag("VideoPlayerPresenter").debug("连接服务器失败 %d,  extra %d", what, extra);
                    break;
                case -10005:
                    Logger.tag("VideoPlayerPresenter").debug("http请求返回400 %d,  extra %d", what, extra);
                    break;
                case -10006:
                    Logger.tag("VideoPlayerPresenter").debug("http请求返回401 %d,  extra %d", what, extra);
                    break;
                case -10007:
                    Logger.tag("VideoPlayerPresenter").debug("http请求返回403 %d,  extra %d", what, extra);
                    break;
                case -10008:
                    // The not-found case shows a dialog whose button closes the activity, so it
                    // does not follow the shared refresh path below.
                    Logger.tag("VideoPlayerPresenter").debug("http请求返回404 %d,  extra %d", what, extra);
                    //资源不存在时提示并关闭页面
                    DialogHelper.showResDialog(activity, 0, R.string.media_not_found, R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Finishes the same activity that was passed to the constructor; this
                            // is the listener's only use of activity.
                            activity.finish();
                        }
                    }).show();
                    // Returning here skips onRefresh, so a missing resource leads only to the
                    // dialog and no reload.
                    return true;
                case -10009:
                    Logger.tag("VideoPlayerPresenter").debug("http请求返回4xx %d,  extra %d", what, extra);
                    break;
                case -10010:
                    Logger.tag("VideoPlayerPresenter").debug("http请求返回5xx %d,  extra %d", what, extra);
                    break;
                case -10011:
                    Logger.tag("VideoPlayerPresenter").debug("无效的媒体数据 %d,  extra %d", what, extra);
                    break;
                case -10012:
                    Logger.tag("VideoPlayerPresenter").debug("不支持的视频编码类型 %d,  extra %d", what, extra);
                    break;
                case -10013:
                    Logger.tag("VideoPlayerPresenter").debug("不支持的音频编码类型 %d,  extra %d", what, extra);
                    break;
                case -10016:
                    Logger.tag("VideoPlayerPresenter").debug("视频解码失败 %d,  extra %d", what, extra);
                    break;
                case -10017:
                    Logger.tag("VideoPlayerPresenter").debug("音频解码失败 %d,  extra %d", what, extra);
                    break;
                case -10018:
                    Logger.tag("VideoPlayerPresenter").debug("多次3xx跳转 %d,  extra %d", what, extra);
                    break;

                default:
                    Logger.tag("VideoPlayerPresenter").debug("onError errorCode %d, extra %d", what, extra);
                    break;
            }
            // Every error except the not-found case reaches this point, including codes without a
            // case of their own.
            if (view != null)
                view.onRefresh();
            return false;
        }
    };
}
