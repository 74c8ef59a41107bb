/*
 * Records a stroke's geometry and style as data only. It has setters and lazily created point
 * lists, and DrawPenView fills it during a touch.
 */
package com.syrator.time.ui.widget.publish.draw;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔迹样式
 */
public class StrokeInfo {

    private int color;

    private float strokeWidth;

    private boolean highlighter; // 是否是高亮笔

    private Point startPoint; // 起点

    /**
     * One entry per accepted move: the previous touch sample, in view coordinates.
     */
    private List<Point> points; // 路径线点的集合

    /**
     * One entry per accepted move: the midpoint where that quadratic segment ends.
     */
    private List<Point> controlPoints; // 控制点集合

    private Point endPoint; // 终点

    /**
     * Set to (0, minus the bitmap draw offset), the shift applied to the stored path; the points
     * here stay unshifted.
     */
    private Point offsetPoint; // Y轴位移

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setHighlighter(boolean highlighter) {
        this.highlighter = highlighter;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public List<Point> getPoints() {
        if (points == null)
            points = new ArrayList<>();
        return points;
    }

    public List<Point> getControlPoints() {
        if (controlPoints == null)
            controlPoints = new ArrayList<>();
        return controlPoints;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    public void setOffset(Point point) {
        offsetPoint = point;
    }
}
