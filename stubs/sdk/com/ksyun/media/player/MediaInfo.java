package com.ksyun.media.player;

/**
 * Stand-in for the KSYun player SDK (not served here): what the player knows about the opened
 * media.
 */
public class MediaInfo {
    public String mVideoDecoderImpl;
    public String mAudioDecoderImpl;
    public KSYMediaMeta mMeta;
}
