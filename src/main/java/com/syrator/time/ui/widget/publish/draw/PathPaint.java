/*
 * Pairs a stroke's Path with the Paint copy it was drawn with, so DrawPenView can replay it. Both
 * are held by reference, so later changes to either object show up here.
 */
package com.syrator.time.ui.widget.publish.draw;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * 路径和画笔
 */
public class PathPaint {

    private Path path;
    private Paint paint;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
