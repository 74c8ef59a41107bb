/*
 * Bundles one committed stroke for the undo and redo stacks: its path and paint for replay, its
 * pen style and the descriptive StrokeInfo.
 */
package com.syrator.time.ui.widget.publish.draw;

public class StrokeRecord {

    private StrokeInfo info; // 笔迹样式

    /**
     * One of the DrawDimens pen constants; rebuildBitmap adds the white core when it is PEN_POWER.
     */
    private int type; // 笔触类型

    private PathPaint stroke; // 路径、画笔

    public void setInfo(StrokeInfo info) {
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PathPaint getStroke() {
        return stroke;
    }

    public void setStroke(PathPaint stroke) {
        this.stroke = stroke;
    }
}
