/*
 * Shows an AvatarView on a test screen and lets a seek bar drive its progress. onCreate inflates
 * the layout and binds the views. It then sets up the avatar with a width, a white color, full
 * progress and a remote image, and finally forwards every seek bar change to the avatar.
 */
package com.syrator.time.test;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.time.R;
import com.syrator.time.ui.widget.AvatarView;

public class TestAvatarViewActivity extends AppCompatActivity {
    @BindView(R.id.avatar)
    AvatarView mAvatar;
    @BindView(R.id.seekBar2)
    SeekBar mSeekBar;
    @BindView(R.id.testBg)
    TextView mTestBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_avatar_view);
        // Must run after setContentView, because the binding looks the views up in the inflated
        // layout. Until this call the bound fields are null.
        ButterKnife.bind(this);
        mAvatar.setWidthInDp(5);
        mAvatar.setColor(Color.WHITE);
        mAvatar.setProgress(100.0);
        mAvatar.setAvatarUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1496737815766&di=6a955a7eb6cc27ca2be91c509da318f6&imgtype=0&src=http%3A%2F%2Fimage.tianjimedia.com%2FuploadImages%2F2015%2F204%2F22%2FYMG9CAUWUM15.jpg", true, true);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for user drags and for programmatic changes alike, since fromUser is
                // ignored. The int progress replaces the initial 100.0 set in onCreate.
                mAvatar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SpannableString spannableString = new SpannableString("");
    }
}
