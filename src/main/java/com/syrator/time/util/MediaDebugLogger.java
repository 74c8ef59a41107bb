/*
 * Writes debug log lines about a media player's current stream under the tag MediaDebugUtils. The
 * first line names the video and audio decoder implementations. Further lines give the DNS lookup,
 * HTTP connect and first-packet timings from the media meta. Nothing is logged when the player has
 * no MediaInfo, and only the decoder line appears when the meta is missing.
 */
package com.syrator.time.util;

import com.eldabex.base.log.Logger;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaMeta;
import com.ksyun.media.player.MediaInfo;

public class MediaDebugLogger {

    public static void logMediaInfo(IMediaPlayer mediaPlayer) {
        MediaInfo mediaInfo = mediaPlayer.getMediaInfo();
        if (mediaInfo != null) {

            // 获取媒体信息
            Logger.tag("MediaDebugUtils").debug("媒体文件信息：video %s, audio %s",
                    mediaInfo.mVideoDecoderImpl,
                    mediaInfo.mAudioDecoderImpl
            );

            KSYMediaMeta meta = mediaInfo.mMeta;
            if (meta != null) {
                // 分析DNS解析耗时
                Logger.tag("MediaDebugUtils").debug("DNS解析耗时：" + meta.getAnalyzeDnsTime());
                // 分析建立Http连接耗时
                Logger.tag("MediaDebugUtils").debug("建立Http连接耗时：" + meta.getConnectTime());
                // 分析获取Http首个数据包耗时
                Logger.tag("MediaDebugUtils").debug("获取Http首个数据包耗时：" + meta.getFirstDataTime());
            }
        }
    }

}
