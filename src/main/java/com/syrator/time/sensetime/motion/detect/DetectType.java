/*
 * Single-instance enum holding action keyword strings, a fixed buffer size of 512, and a lookup
 * that turns the space-separated ACTUAL_DETECT_LIST into numeric action codes.
 */
package com.syrator.time.sensetime.motion.detect;

public enum DetectType {
    INSTANCE;

    public static final String BLINK = "BLINK";

    public static final String MOUTH = "MOUTH";

    public static final String YAW = "YAW";

    public static final String NOD = "NOD";

    public static final String DEFAULT_DETECT_LIST = "BLINK MOUTH NOD YAW";
    public static final String ACTUAL_DETECT_LIST = "MOUTH YAW BLINK";

    public int getBufferSize() {
        return 512;
    }

    /**
     * Splits the list on whitespace and maps BLINK to 0, MOUTH to 1, YAW to 2 and NOD to 3, so
     * "MOUTH YAW BLINK" gives {1, 2, 0}; an unknown word keeps the array default 0.
     */
    public int[] getDetectIndices() {
        String[] indexStrs = ACTUAL_DETECT_LIST.split("\\s+");
        int[] indices = new int[indexStrs.length];
        for (int i = 0; i < indexStrs.length; ++i) {
            if (BLINK.equals(indexStrs[i])) {
                indices[i] = 0;
            } else if (MOUTH.equals(indexStrs[i])) {
                indices[i] = 1;
            } else if (YAW.equals(indexStrs[i])) {
                indices[i] = 2;
            } else if(NOD.equals(indexStrs[i])) {
                indices[i] = 3;
            }
        }
        return indices;
    }
}
