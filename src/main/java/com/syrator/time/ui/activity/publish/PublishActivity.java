/*
 * Entry menu for composing a message to another user. It offers taking a photo or recording a
 * video and, for users flagged is_star, picking an image or video from the gallery. launch and
 * launchWithQuestion pack the receiver uid, message type and question id into a bundle. Each next
 * screen receives that bundle unchanged through getIntent().getExtras(). Each choice starts its
 * screen and finishes this one, and tapping the root view simply closes it.
 */
package com.syrator.time.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.system.StatusBarUtils;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.SendMsgType;

public class PublishActivity extends BaseActivity
{
    @BindView(R.id.btnSelectImage)
    ImageButton mBtnSelectImage;
    @BindView(R.id.btnSelectVideo)
    ImageButton mBtnSelectVideo;

    public static void launch(Context context, String toUid, SendMsgType msgType)
    {
        launchWithQuestion(context, toUid, "", msgType);
    }

    public static void launchWithQuestion(Context context, String toUid, String questionId, SendMsgType msgType)
    {
        Intent intent = new Intent(context, PublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("toUid", toUid);            // receiver's uid
        bundle.putSerializable("msgType", msgType);
        bundle.putString("questionId", questionId);   // question's id
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The status bar tint is skipped and the bar made translucent, so the layout can extend
        // under the status bar.
        this.skipStatusBarTint();
        setContentView(R.layout.activity_publish);

        StatusBarUtils.setStatusBarTranslucent(this);
        // Binding must follow setContentView, because the gallery buttons are looked up in the
        // inflated layout and used just below.
        ButterKnife.bind(this);

        // Only users flagged is_star get the gallery buttons made visible. Everyone else keeps
        // whatever visibility the layout gives them.
        if (UserManager.getInstance().getUser().is_star) {
            mBtnSelectImage.setVisibility(View.VISIBLE);
            mBtnSelectVideo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rootView, R.id.btnPhoto, R.id.btnVideo,
            R.id.btnSelectImage, R.id.btnSelectVideo})
    public void onClick(View view)
    {
        // Every branch except rootView forwards this screen's extras to the next screen before
        // finishing.
        switch (view.getId()) {
            case R.id.rootView:
                finish();
                break;

            case R.id.btnPhoto:
                TakePictureActivity.start(this, getIntent().getExtras());
                finish();
                break;

            case R.id.btnVideo:
                RecordVideoActivity.start(this, getIntent().getExtras());
                finish();
                break;

            case R.id.btnSelectImage:
                OpenAlbumActivity.start(this, MediaModel.MediaType.img.getValue(), getIntent().getExtras());
                finish();
                break;

            case R.id.btnSelectVideo:
                OpenAlbumActivity.start(this, MediaModel.MediaType.video.getValue(), getIntent().getExtras());
                finish();
                break;
        }
    }
}
