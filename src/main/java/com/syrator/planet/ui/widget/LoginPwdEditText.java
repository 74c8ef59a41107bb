/*
 * An edit text that tracks a password-visible flag and reports taps on its right compound
 * drawable. setCompoundDrawables records the right drawable, and onTouchEvent hit-tests
 * ACTION_DOWN events against a strip at the right edge. On a hit while the field is focused, the
 * flag flips and the listener is called. The listener is expected to apply any real change to the
 * text's visibility, because this class only stores the flag.
 */
package com.syrator.planet.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @description 可显示明文密码、输入文字的EditText
 */

public class LoginPwdEditText extends AppCompatEditText {

    private Drawable rightDrawable;
    private Rect drawableBounds;
    private boolean passwordVisible = false;
    private OnRightDrawableClickListener rightDrawableListener;

    public interface OnRightDrawableClickListener {
        void onRightDrawableClick();
    }

    public LoginPwdEditText(Context context) {
        super(context);
    }

    public LoginPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right drawable does not clear the stored one, so an earlier drawable keeps being
        // used for hit-testing.
        if (right != null) {
            rightDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionX, actionY;
        if (event.getAction() == MotionEvent.ACTION_DOWN && rightDrawable != null) {
            drawableBounds = rightDrawable.getBounds();
            actionX = (int) event.getX();
            actionY = (int) event.getY();
            // Only x is tested. The zone runs from the width minus the drawable's bounds right
            // minus 50 px up to the width. Example: width 600 and bounds right 48 give a zone from
            // x 502 to 600.
            if (actionX >= (getWidth() - drawableBounds.right - 50) && actionX <= getWidth() && isFocused()) {
                // 按下的位置在右侧图标的区域
                if (rightDrawableListener != null) {
                    // The flag flips only when a listener is set, so without one the visible state
                    // never changes on touch.
                    setVisibleState(!(passwordVisible));
                    rightDrawableListener.onRightDrawableClick();
                }
            }
        }
        // The event always reaches the superclass, so focus and cursor placement still happen on
        // an icon tap.
        return super.onTouchEvent(event);
    }

    public boolean getVisibleState() {
        return passwordVisible;
    }

    public void setVisibleState(boolean passwordVisible) {
        this.passwordVisible = passwordVisible;
    }

    public void setRightDrawableListener(OnRightDrawableClickListener listener) {
        this.rightDrawableListener = listener;
    }
}
