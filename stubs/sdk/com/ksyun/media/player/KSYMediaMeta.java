package com.ksyun.media.player;

/**
 * Stand-in for the KSYun player SDK (not served here): network timings of the opened stream, in
 * milliseconds. The stand-in opens nothing over the network, so they stay 0.
 */
public class KSYMediaMeta {
    private long analyzeDnsTime;
    private long connectTime;
    private long firstDataTime;

    public long getAnalyzeDnsTime() {
        return analyzeDnsTime;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public long getFirstDataTime() {
        return firstDataTime;
    }
}
