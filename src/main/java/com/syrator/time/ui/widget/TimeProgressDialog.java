package com.syrator.time.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.syrator.time.R;

/**
 * Centered loading dialog with no dim and a transparent background, playing a frame animation.
 */
public class TimeProgressDialog extends Dialog {

    public TimeProgressDialog(Context context) {
        super(context);
        setupWindow();
    }

    private void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            // A dim of 0 leaves the screen behind unchanged.
            window.setDimAmount(0.0f);
            window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_time_progress_dialog, null);
        setContentView(rootView);

        try {
            // getIdentifier returns 0 when a name is missing. Any failure here is logged, and the
            // dialog still shows.
            int titleId = getContext().getResources().getIdentifier("android:id/title", null, null);
            int divId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View title = findViewById(titleId);
            View div = findViewById(divId);
            if (title != null) {
                title.setVisibility(View.GONE);
            }
            if (div != null) {
                div.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //时间刷动画
        ImageView imageView = (ImageView) rootView.findViewById(R.id.progress_bar);
        // progress_bar's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
}
