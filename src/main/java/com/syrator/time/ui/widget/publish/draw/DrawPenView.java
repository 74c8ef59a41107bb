/*
 * Provides a touch drawing surface. Finished strokes are painted into an offscreen bitmap and
 * recorded on the current page's undo stack in the DrawSettings singleton. On touch down a Path
 * and a StrokeRecord with a copy of the pen paint are started, and moves extend the path with
 * quadratic segments. Up or cancel shifts the path into bitmap coordinates, paints it into the
 * bitmap, pushes the record, clears the redo stack and posts a DrawStrokeEvent. onDraw shows the
 * bitmap centered vertically, plus the stroke still in progress, and rebuildBitmap repaints every
 * recorded stroke from scratch. onSizeChanged must run with a positive size before onDraw or
 * rebuildBitmap, since both use the bitmap and canvas it creates.
 */
package com.syrator.time.ui.widget.publish.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.ScreenUtils;
import com.syrator.planet.event.EventBusManager;
import com.syrator.time.R;
import com.syrator.time.event.DrawStrokeEvent;
import com.syrator.time.ui.widget.publish.ViewTouchCallback;

public class DrawPenView extends View {

    /**
     * Kept for the transparent color resource lookup in onDraw.
     */
    private Context context;

    /**
     * 高亮笔相对于画笔的大小比例
     */
    private final float highlighterRatio = 0.6f;

    /**
     * When false, touches are not drawn and onTouchEvent returns false, so the event is not
     * consumed.
     */
    private boolean userInteractionEnabled = true;

    public DrawPenView(Context context) {
        super(context);
        init(context);
    }

    public DrawPenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawPenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Skipped in the layout editor preview. Clears the current page's undo and redo stacks, so
     * creating a view discards that page's stroke history in the shared settings.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            this.context = context;

            initPaint();
            bitmapPaint = new Paint(Paint.DITHER_FLAG);

            DrawSettings.getInstance().getUndoStack().clear();
            DrawSettings.getInstance().getRedoStack().clear();
        }
    }

    /**
     * Live pen; its values come from DrawSettings and are copied into each stroke on touch down.
     */
    private Paint penPaint = null;
    /**
     * Created lazily by getHighLighterPaint; null until the light pen is first used.
     */
    private Paint highlighterPaint = null;
    /**
     * Used only to draw the offscreen bitmap in onDraw.
     */
    private Paint bitmapPaint = null;

    private void initPaint() {
        penPaint = new Paint();
        penPaint.setAntiAlias(true);//消除锯齿
        penPaint.setDither(true);//使用抖动效果
        penPaint.setColor(DrawSettings.getInstance().penColor);//设置默认的画笔颜色
        penPaint.setStyle(Paint.Style.STROKE);//设置画笔的风格，空心或者实心
        penPaint.setStrokeJoin(Paint.Join.ROUND);//定义画笔拐点的形状
        penPaint.setStrokeCap(Paint.Cap.ROUND);//定义画笔笔触的形状
        penPaint.setStrokeWidth(DrawSettings.getInstance().penWidth);//设置画笔的大小
    }

    /**
     * 更新画笔、高亮笔的大小
     */
    public void updateStrokeWidth() {
        penPaint.setStrokeWidth(DrawSettings.getInstance().penWidth);
        // The highlighter paint is updated only if it already exists; otherwise it takes the
        // current width when created.
        if (highlighterPaint != null)
            highlighterPaint.setStrokeWidth(DrawSettings.getInstance().penWidth * highlighterRatio);

        postInvalidate();
    }

    /**
     * 更新画笔的颜色
     */
    public void updateColor() {
        // Only the pen color changes; the light pen core stays white.
        penPaint.setColor(DrawSettings.getInstance().penColor);

        postInvalidate();
    }

    /**
     * 设置画笔的风格，普通/荧光笔
     */
    public void setPenStyle(boolean highlight) {
        if (highlight) {
            getHighLighterPaint();
            // Light pen: the colored stroke is blurred by a 4 dp mask, and onDraw adds the white
            // core from the highlighter paint over it.
            penPaint.setMaskFilter(new BlurMaskFilter(ScreenUtils.dp2px(getContext(), 4.0F), BlurMaskFilter.Blur.NORMAL));
            DrawSettings.getInstance().penStyle = DrawDimens.PEN_POWER;
        } else {
            penPaint.setMaskFilter(null);
            DrawSettings.getInstance().penStyle = DrawDimens.PEN_ORDINARY;
        }

        postInvalidate();
    }

    /**
     * Copies the current pen paint on first call, then makes it white, unblurred and 60 percent as
     * wide, so a 10 px pen gets a 6 px core. Later calls return the same object.
     */
    private Paint getHighLighterPaint() {
        if (highlighterPaint == null) {
            highlighterPaint = new Paint(penPaint);
            highlighterPaint.setColor(Color.WHITE);
            highlighterPaint.setStrokeWidth(DrawSettings.getInstance().penWidth * highlighterRatio);
            highlighterPaint.setMaskFilter(null);
        }
        return highlighterPaint;
    }

    /**
     * Stroke in progress, in view coordinates; null when no finger is down.
     */
    private Path path = null;

    private StrokeRecord currentStroke = null;
    private StrokeInfo currentInfo = null;

    /**
     * Holds all committed strokes; created once, at the first positive size.
     */
    private Bitmap bitmap = null;

    /**
     * 底部 bitmap 绘制的 top 坐标起始点
     */
    private int bottomBitmapDrawHeight = 0;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isInEditMode()) {
            Logger.debug("[%d, %d] - [%d, %d]", w, h, oldw, oldh);
            if (w > 0 && h > 0) {
                // Later size changes keep the first bitmap, which is why onDraw centers it
                // vertically.
                if (bitmap == null)
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                if (bitmapCanvas == null)
                    bitmapCanvas = new Canvas(bitmap);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            canvas.drawColor(context.getResources().getColor(R.color.transparent));
            int nCanvasHeight = canvas.getHeight();
            int nBitmapHeight = bitmap.getHeight();
            // Example: a 1000 px canvas and an 800 px bitmap give 100, so the bitmap is drawn 100
            // px down and finished strokes are shifted up by 100 to match.
            bottomBitmapDrawHeight = (nCanvasHeight - nBitmapHeight) / 2;
            Logger.debug("nCanvasHeight: %d, nBitmapHeight: %d, mBottomBitmapDrawHeight: %d",
                    nCanvasHeight, nBitmapHeight, bottomBitmapDrawHeight);
            canvas.drawBitmap(bitmap, 0, bottomBitmapDrawHeight, bitmapPaint);

            if (path != null) {
                Logger.info("draw Path.");
                canvas.drawPath(path, penPaint);

                // Light pen: a second, narrower white pass on top of the blurred stroke.
                if (DrawSettings.getInstance().penStyle == DrawDimens.PEN_POWER) {
                    Logger.verbose("draw light Path.");
                    canvas.drawPath(path, getHighLighterPaint());
                }
            }
        }
    }

    /**
     * Minimum movement in pixels before a segment is added; smaller moves are ignored.
     */
    private final float moveThreshold = 4;
    /**
     * Last accepted touch sample and start of the next segment.
     */
    int startX, startY;

    public ViewTouchCallback viewTouchCallback;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With drawing disabled in settings but interaction enabled, the touch is consumed without
        // drawing.
        if (!DrawSettings.getInstance().enabled || !userInteractionEnabled)
            return userInteractionEnabled;
        // Any other pen style value is ignored the same way.
        if (DrawSettings.getInstance().penStyle != DrawDimens.PEN_ORDINARY
                && DrawSettings.getInstance().penStyle != DrawDimens.PEN_HIGHLIGHTER
                && DrawSettings.getInstance().penStyle != DrawDimens.PEN_POWER)
            return userInteractionEnabled;

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();

                currentStroke = new StrokeRecord();

                path.moveTo(x, y);

                PathPaint pathPaint = new PathPaint();
                // A copy, so later color or width changes do not alter this stroke when
                // rebuildBitmap replays it.
                pathPaint.setPaint(new Paint(penPaint));
                // The record shares this path object, so the offset applied on touch up also moves
                // the stored path.
                pathPaint.setPath(path);

                currentInfo = new StrokeInfo();
                currentInfo.setColor(penPaint.getColor());
                currentInfo.setStrokeWidth(penPaint.getStrokeWidth());
                currentInfo.setStartPoint(new Point(x, y));
                // Only PEN_HIGHLIGHTER marks the info; the light pen style PEN_POWER leaves it
                // false.
                if (DrawSettings.getInstance().penStyle == DrawDimens.PEN_HIGHLIGHTER)
                    currentInfo.setHighlighter(true);
                else
                    currentInfo.setHighlighter(false);

                currentStroke.setStroke(pathPaint);
                currentStroke.setType(DrawSettings.getInstance().penStyle);

                startX = x;
                startY = y;

                postInvalidate();

                if (viewTouchCallback != null)
                    viewTouchCallback.onViewTouchBegin(this);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end point and last segment use the last accepted sample, not the up
                // position, so movement below the threshold since then is dropped.
                currentInfo.setEndPoint(new Point(startX, startY));

                path.lineTo(startX, startY);

                // Converts view to bitmap coordinates: with a 100 px offset, a touch at y 300
                // lands at bitmap y 200.
                currentInfo.setOffset(new Point(0, -bottomBitmapDrawHeight));

                path.offset(0, -bottomBitmapDrawHeight);

                bitmapCanvas.drawPath(path, penPaint);
                if (DrawSettings.getInstance().penStyle == DrawDimens.PEN_POWER)
                    bitmapCanvas.drawPath(path, getHighLighterPaint());

                currentStroke.setInfo(currentInfo);

                // A new stroke discards any redo history.
                DrawSettings.getInstance().getUndoStack().add(currentStroke);
                DrawSettings.getInstance().getRedoStack().clear();

                EventBusManager.getInstance().post(new DrawStrokeEvent());

                // Stops onDraw drawing the live path; the record still holds it.
                path = null;

                postInvalidate();

                if (viewTouchCallback != null)
                    viewTouchCallback.onViewTouchUp(this);

                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - startX);
                float dy = Math.abs(y - startY);

                // Example: from (10,10) to (14,11), dx is 4 and meets the threshold. The segment
                // uses (10,10) as control point and ends at the midpoint (12,10), and (14,11)
                // becomes the next start.
                if (dx >= moveThreshold || dy > moveThreshold) {
                    // Stores the previous sample in points and the segment's end midpoint in
                    // controlPoints.
                    currentInfo.getPoints().add(new Point(startX, startY));
                    currentInfo.getControlPoints().add(new Point((startX + x) / 2, (startY + y) / 2));
                    path.quadTo(startX, startY, (startX + x) / 2, (startY + y) / 2);
                    startX = x;
                    startY = y;
                }

                postInvalidate();

                if (viewTouchCallback != null)
                    viewTouchCallback.onViewTouchMoved(this);

                break;
        }

        return userInteractionEnabled;
    }

    /**
     * 设置画笔
     */
    public void setPaint(Paint paint) {
        // Null rebuilds the pen from DrawSettings, dropping any blur set by setPenStyle, while
        // penStyle stays as it was.
        if (paint == null) {
            initPaint();
            postInvalidate();
        } else {
            // The given object is used directly, so later update calls change the caller's paint.
            penPaint = paint;
            postInvalidate();
        }
    }

    /**
     * 重绘
     */
    public void redraw() {
        rebuildBitmap();
    }

    private Canvas bitmapCanvas = null;

    /**
     * Needs bitmapCanvas from onSizeChanged. Makes a blank bitmap of the current size and replays
     * the current page's undo stack oldest first, each stroke with its saved paint. Light pen
     * strokes get a white core built from their own paint, not from the shared highlighter paint.
     */
    public void rebuildBitmap() {
        bitmap = Bitmap.createBitmap(bitmapCanvas.getWidth(), bitmapCanvas.getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas.setBitmap(bitmap);

        for (StrokeRecord record : DrawSettings.getInstance().getUndoStack()) {
            bitmapCanvas.drawPath(record.getStroke().getPath(), record.getStroke().getPaint());

            if (record.getType() == DrawDimens.PEN_POWER) {
                // Same derivation as getHighLighterPaint: white, unblurred, 60 percent of the
                // stroke's width.
                Paint paint = new Paint(record.getStroke().getPaint());
                paint.setColor(Color.WHITE);
                paint.setMaskFilter(null);
                paint.setStrokeWidth(paint.getStrokeWidth() * highlighterRatio);
                bitmapCanvas.drawPath(record.getStroke().getPath(), paint);
            }
        }

        postInvalidate();
    }

    public void setUserInteractionEnabled(boolean enabled) {
        userInteractionEnabled = enabled;
    }

    /**
     * 设置输入事件回调
     */
    public void setViewTouchCallBack(ViewTouchCallback callback) {
        // The callback is told of begin, move and up after the view handles each touch.
        viewTouchCallback = callback;
    }
}
