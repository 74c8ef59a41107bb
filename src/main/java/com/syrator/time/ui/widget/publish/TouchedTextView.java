/*
 * Text view that the user drags up and down and taps, with every touch passed through a
 * GestureDetector. A tap is reported to an OnTapListener, and a scroll moves the view vertically
 * by the finger's raw movement. getTextModel and getJsonStr describe the text for publishing: its
 * content, colour as hex, size in sp and vertical position as a fraction of the page height.
 */
package com.syrator.time.ui.widget.publish;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Locale;

import com.eldabex.base.log.Logger;
import com.eldabex.base.http.client.GsonHolder;
import com.syrator.planet.config.AppConfig;
import com.syrator.time.util.DisplayUtils;
import com.syrator.time.model.PublishTextModel;

/**
 * this is text view for touched event
 */
public class TouchedTextView extends AppCompatTextView implements GestureDetector.OnGestureListener {
    private GestureDetector gestureDetector;
    private OnTapListener callbackListener;
    /**
     * Raw screen Y of the last touch, set on onDown and advanced on each scroll step.
     */
    private int lastRawY;
    /**
     * Height used to turn the view's Y into a fraction; if not above zero, getTextModel falls back
     * to the screen height.
     */
    private int pageHeight;
    private ViewTouchCallback viewTouchCallback;

    public TouchedTextView(Context context) {
        super(context);
        initGesture(context);
    }

    public TouchedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGesture(context);
    }

    public TouchedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGesture(context);
    }

    private void initGesture(Context context) {
        if (!isInEditMode()) {
            gestureDetector = new GestureDetector(context, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches go to the detector; its result is only true while onDown accepts the
        // gesture, which it always does, so scroll and tap events keep arriving.
        return gestureDetector.onTouchEvent(event);
    }

    public void setViewTouchCallback(ViewTouchCallback viewTouchCallback) {
        this.viewTouchCallback = viewTouchCallback;
    }

    public PublishTextModel getTextModel() {
        PublishTextModel textModel = new PublishTextModel();

        textModel.t = getText().toString();
        textModel.c = toHexColor(getCurrentTextColor());
        textModel.s = DisplayUtils.px2sp(getTextSize());

        Logger.log("current y value: " + getY());
        // The position is rounded to two decimals; for example, a Y of 480 on a 1920 px page gives
        // 0.25.
        if(pageHeight <= 0) {
            pageHeight = AppConfig.screenHeight;
        }
        // format with a dot decimal separator so parseFloat accepts it in every locale
        textModel.oy = Float.parseFloat(String.format(String.format(Locale.US, "%.2f", getY() / pageHeight)));

        Logger.log(textModel.toString());

        return textModel;
    }

    public String getJsonStr() {
        return GsonHolder.getGson().toJson(getTextModel(), PublishTextModel.class);
    }

    private String toHexColor(@ColorInt int color) {
        // Keeps only the RGB bytes, so an opaque red 0xFFFF0000 becomes #FF0000 and any alpha is
        // dropped.
        return String.format("#%06X", (0xFFFFFF & color));
    }

    public void setLayoutHeight(int layoutHeight) {
        this.pageHeight = layoutHeight;
    }

    public void setCallbackListener(OnTapListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.log("onDown");
        lastRawY = (int) e.getRawY();
        // Returning true makes the detector go on to report taps and scrolls for this gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Logger.log("onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The tap reaches the listener before the event is marked unhandled.
        Logger.log("onSingleTapUp");
        if (callbackListener != null) {
            callbackListener.onTap();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only vertical movement is applied; horizontal finger motion is ignored, and the raw
        // delta is used because the view moves under the finger.
        setY(getY() + e2.getRawY() - lastRawY);
        lastRawY = (int) e2.getRawY();

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.log("onLongPress");
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.log("onFling");
        return false;
    }

    public interface OnTapListener {
        void onTap();
    }
}
