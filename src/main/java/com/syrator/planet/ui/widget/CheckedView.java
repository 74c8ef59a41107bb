/*
 * A plain View that implements Checkable by keeping a boolean and showing it as the background
 * colour: color_d8 when checked, transparent when not. Both setChecked and toggle change the flag
 * first and then repaint, so after either call the colour matches the state.
 */
package com.syrator.planet.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.syrator.time.R;

//自定义的可勾选View
public class CheckedView extends View implements Checkable {

    /**
     * Starts unchecked, but no background is applied at construction, so the view keeps its layout
     * or default background until setChecked or toggle is first called.
     */
    private boolean checked = false;

    public CheckedView(Context context) {
        super(context);
    }

    public CheckedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CheckedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setChecked(boolean b) {
        checked = b;
        updateBackground();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Example: a checked view becomes unchecked and turns transparent.
        checked = !checked;
        updateBackground();
    }

    private void updateBackground() {
        if (checked) {
            setBackgroundColor(getResources().getColor(R.color.color_d8));
        } else {
            setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }
}
