package com.syrator.time.ui.widget.publish.draw;

import com.syrator.time.util.DisplayUtils;

/**
 * 绘图尺寸
 */
public class DrawDimens {

    /**
     * 光笔
     */
    public static final int PEN_POWER = 2;

    /**
     * 画笔
     */
    public static final int PEN_ORDINARY = 1;

    /**
     * 高亮笔
     */
    public static final int PEN_HIGHLIGHTER = 4;

    /**
     * 画笔宽度
     */
    public interface PenDimens {

        /**
         * 大画笔
         */
        int largeSize = DisplayUtils.dp2px(16.0F);

        /**
         * 中画笔
         */
        int mediumSize = DisplayUtils.dp2px(9.0F);

        /**
         * 小画笔
         */
        int smallSize = DisplayUtils.dp2px(4.0F);

    }

    /**
     * 高亮笔宽度
     */
    public interface HighlighterDimens {

        /**
         * 大高亮笔
         */
        int largeSize = DisplayUtils.dp2px(9.0F);

        /**
         * 中高亮笔
         */
        int mediumSize = DisplayUtils.dp2px(6.0F);

        /**
         * 小高亮笔
         */
        int smallSize = DisplayUtils.dp2px(4.0F);

    }

}
