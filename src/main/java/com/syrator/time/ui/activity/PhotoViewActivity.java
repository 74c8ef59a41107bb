package com.syrator.time.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;

/**
 * Shows one picture (a cover, an avatar, an album photo) full screen. A tap anywhere on the
 * picture closes the screen.
 */
public class PhotoViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";

    WebImageView mImageView;

    /**
     * Callers outside an activity (an application context) get a new task, since an activity can
     * only be started from one without it.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra(EXTRA_URL);
        // Nothing to show: the screen closes at once instead of staying black.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mImageView.setImageUrl(url);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
