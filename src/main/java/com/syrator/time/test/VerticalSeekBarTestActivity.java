/*
 * Opens a screen that only inflates activity_vertical_seek_bar_test; its only other code is the
 * static start helper.
 */
package com.syrator.time.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;

public class VerticalSeekBarTestActivity extends BaseActivity {

    /**
     * Launches the activity with an explicit Intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VerticalSeekBarTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_seek_bar_test);
    }
}
