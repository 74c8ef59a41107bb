/*
 * Shows the signed-in user's profile header, a horizontal strip of cover images and a set of
 * settings cells. From here the user can change the avatar or cover, open the edit screens, or
 * sign out. Header views are filled from UserManager's cached user. A profile update posts a
 * UserInfoChangedEvent, which this activity receives on the main thread to redraw the header, so
 * it stays registered with EventBusManager from onCreate until onDestroy. Image changes run in a
 * fixed order: a tap records uploadType, permission is requested, and the picture arrives in
 * onActivityResult. There it is compressed and uploaded, and its URL is saved with updateProfile.
 */
package com.syrator.planet.ui.activity.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.FileUtils;
import com.eldabex.base.system.BitmapUtils;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LogoutEvent;
import com.syrator.planet.event.UserInfoChangedEvent;
import com.syrator.planet.util.ToastUtils;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.model.CoverItem;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.storage.upload.UploadParams;
import com.syrator.planet.storage.upload.UploadType;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.UploadListener;
import com.syrator.planet.storage.upload.UploadResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.planet.ui.adapter.CoverAdapter;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.ui.activity.AddressListActivity;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the five settings cells share one handler, which tells them
 * apart by view id.
 */
public class AccountInfomationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Uses a plain intent with no extras, because everything shown is read from UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountInfomationActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.user_profile_image_view)
    WebImageView mProfileImageView;
    @BindView(R.id.avatar_view)
    WebImageView mAvatarView;
    @BindView(R.id.add_avatar_button)
    ImageButton mAddAvatarButton;
    @BindView(R.id.user_name_text_view)
    TextView mUserNameView;
    @BindView(R.id.fame_id_text_view)
    TextView mFameIDView;
    @BindView(R.id.description_text_view)
    TextView mDescriptionView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.name_cell)
    RelativeLayout mNameCell;
    @BindView(R.id.introduce_cell)
    RelativeLayout mIntroduceCell;
    @BindView(R.id.password_cell)
    RelativeLayout mPasswordCell;
    @BindView(R.id.logout_cell)
    RelativeLayout mLogoutCell;
    @BindView(R.id.address_cell)
    RelativeLayout mAddressCell;

    /**
     * Backs the cover strip; onItemClick treats its last position as the add-cover cell and every
     * other position as an existing cover.
     */
    private CoverAdapter coverAdapter;

    /**
     * Target file handed to the camera, and the fallback source in onActivityResult when the
     * result has no URI or the request code is 2.
     */
    private File photoFile;
    /**
     * Set by the avatar button or the add-cover cell before permission is requested, and read
     * after the picture returns to choose the UploadType and the updateProfile key.
     */
    private int uploadType; // 1 - avatar, 2 - cover


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_infomation);
        ButterKnife.bind(this);

        // Resolved once here so the camera call and onActivityResult refer to the same file.
        photoFile = FileUtils.getPhotoFile(this);

        mTitleBar.setTitle(getString(R.string.account_information));
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.initView();

        // Fills the header from the user UserManager already holds, before any listener is
        // attached.
        refreshUserInfo();

        mAddAvatarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before the permission request, because the upload callbacks read it
                // later to choose avatar over cover.
                uploadType = 1;
                CameraPermissionHelper.requestPermission(AccountInfomationActivity.this);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        coverAdapter = new CoverAdapter();
        // Seeds the strip with the cached user's covers; later updates only call
        // notifyDataSetChanged and never call setItems again.
        coverAdapter.setItems(UserManager.getInstance().getUser().covers);
        coverAdapter.setOnCoverSelectedListener(new CoverAdapter.CoverClickListener() {
            @Override
            public void onItemClick(int pos) {
                // the last cell adds a new cover
                if (pos == coverAdapter.dataSize() - 1) {
                    // Example: if dataSize() returns 4, a tap at position 3 starts the add flow
                    // while positions 0 to 2 select an existing cover.
                    uploadType = 2;
                    CameraPermissionHelper.requestPermission(AccountInfomationActivity.this);
                } else {
                    final CoverItem item = coverAdapter.getItem(pos);
                    // Skips the network call when the tapped cover is already the user's current
                    // cover, as judged by CoverAdapter.isSameUrl.
                    if (!CoverAdapter.isSameUrl(UserManager.getInstance().getUser().cover, item.url)) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("cover", item.url);

                        // Sends only the cover field; the user returned by the server replaces the
                        // cached one.
                        HttpClient.getInstance().create(AccountApi.class).updateProfile(params).execute(new ProgressCallback<UserResult>() {
                            @Override
                            public void onSuccess(UserResult userResult) {
                                // Caching the returned user and posting the event makes
                                // userInfoChanged redraw the header, and notifyDataSetChanged lets
                                // the strip reflect the new current cover.
                                UserManager.getInstance().setUser(userResult.data);
                                EventBusManager.getInstance().post(new UserInfoChangedEvent());
                                coverAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public boolean onResult(int i, UserResult userResult, Throwable throwable) {
                                ToastUtils.showToast(R.string.upload_failed_hint);
                                return false;
                            }
                        });
                    }
                }
            }
        });

        mRecyclerView.setAdapter(coverAdapter);

        bindCellClicks();

        // Registered after the views exist, and paired with the unregister call in onDestroy so a
        // destroyed activity stops receiving UserInfoChangedEvent.
        EventBusManager.getInstance().register(this);
    }

    /**
     * Redraws the header from UserManager's current user; it runs at creation and again on each
     * UserInfoChangedEvent, so it must be safe to repeat.
     */
    private void refreshUserInfo() {
        BaseUser user = UserManager.getInstance().getUser();
        mProfileImageView.setImageUrl(user.cover);
        mAvatarView.setImageUrl(user.getAvatarUrl());
        mUserNameView.setText(user.getFullNameOrUserName());
        // The label and username are joined by one space, e.g. label L and username u42 give "L
        // u42".
        mFameIDView.setText(getString(R.string.fame_id) + " " + user.username);
        // TextUtils.isEmpty treats null and "" alike, so a missing description hides the line
        // instead of leaving a blank gap.
        mDescriptionView.setVisibility(TextUtils.isEmpty(user.description) ? View.GONE : View.VISIBLE);
        mDescriptionView.setText(user.description);
    }

    /**
     * All five cells route to this activity's onClick.
     */
    private void bindCellClicks() {
        mNameCell.setOnClickListener(this);
        mIntroduceCell.setOnClickListener(this);
        mPasswordCell.setOnClickListener(this);
        mLogoutCell.setOnClickListener(this);
        mAddressCell.setOnClickListener(this);
    }

    /**
     * Ids not listed fall through with no action; the logout cell asks for confirmation first,
     * while the others open their own screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_cell:
                UserNameEditActivity.start(this);
                break;
            case R.id.introduce_cell:
                IntroduceEditActivity.start(this);
                break;
            case R.id.password_cell:
                PasswordEditActivity.start(this);
                break;
            case R.id.address_cell:
                AddressListActivity.start(this);
                break;
            case R.id.logout_cell:
                confirmLogout();
                break;
        }
    }

    protected void showAvatarPicker() {
        DialogHelper.showSelectDialog(this, null,
                new String[]{},
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Position 0 opens the camera writing into photoFile with the value 2,
                        // which onActivityResult resolves to photoFile's path; any other position
                        // opens the gallery.
                        if (pos == 0)
                            KeyboardUtils.openCamera(AccountInfomationActivity.this, photoFile, 2);
                        else
                            KeyboardUtils.openGallery(AccountInfomationActivity.this, photoFile, false, 0, 0, 1);
                    }
                });

    }

    /**
     * Only the confirm button has a listener; the cancel button is given null. The sign-out work
     * sits in the request's onStart, so it runs as the request begins, whatever the server later
     * answers.
     */
    private void confirmLogout() {
        DialogHelper.showTextDialogFull(this, "", getString(R.string.confirm_logout), getString(R.string.cancel), null,
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialog();
                        HttpClient.getInstance().create(AccountApi.class).signOut().execute(new ProgressCallback<BaseResponse>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The loading dialog shown just before the call is dismissed as
                                // soon as the request starts.
                                dismissLoadingDialog();
                                // Clears the local session before MainActivity is started and
                                // LogoutEvent is posted.
                                UserManager.getInstance().logout();
                                MainActivity.start(AccountInfomationActivity.this);
                                EventBusManager.getInstance().post(new LogoutEvent());
                                // API 21 and below use the CookieSyncManager start, remove, stop
                                // and sync sequence; newer versions use the asynchronous
                                // removeAllCookies followed by flush.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
                                    cookieSyncManager.startSync();
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.removeAllCookie();
                                    cookieManager.removeSessionCookie();
                                    cookieSyncManager.stopSync();
                                    cookieSyncManager.sync();
                                } else {
                                    CookieManager.getInstance().removeAllCookies(new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object value) {
                                            // value contains true if at least one cookie was removed.
                                            handleResult((Boolean) value);
                                        }

                                        public void handleResult(Boolean aBoolean) {

                                        }
                                    });
                                    // flush writes the cookie store to persistent storage so the
                                    // removal is kept.
                                    CookieManager.getInstance().flush();
                                }
                                // Runs on every API level, after whichever branch was taken.
                                CookieSyncManager.createInstance(getApplicationContext()).sync();
                                // Closes this screen; MainActivity has already been started above.
                                finish();
                            }

                            @Override
                            public void onSuccess(BaseResponse baseResponse) {

                            }

                            @Override
                            public boolean onResult(int i, BaseResponse baseResponse, Throwable throwable) {
                                return false;
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request codes 1 and 2 with a result other than RESULT_CANCELED (0);
        // everything else, including a cancelled picker, is ignored.
        if (resultCode != 0 && (requestCode == 1 || requestCode == 2)) {
            Uri uri = null;

            if (data != null)
                uri = data.getData();

            // When the result intent has no data URI, the path is resolved from photoFile instead.
            String filePath = KeyboardUtils.getFilePath(this, uri == null ? Uri.fromFile(photoFile) : uri);

            // For request code 2, photoFile's path replaces whatever was resolved above.
            if (requestCode == 2)
                filePath = photoFile.getPath();

            if (filePath != null) {
                showLoadingDialog();
                // Compresses the picked image into the file returned by FileUtils.getPhotoFile,
                // with 720 and 720 as the size arguments, and that result is uploaded.
                File photoFile = BitmapUtils.compressImageTo(this, new File(filePath), FileUtils.getPhotoFile(this), 720, 720);
                // uploadType 1 selects avatar; any other value, including 2, selects cover.
                UploadParams uploadParams = new UploadParams(uploadType == 1 ? UploadType.avatar : UploadType.cover);
                UploadManager.getInstance().upload(photoFile, uploadParams, new UploadListener() {
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    @Override
                    public void onSuccess(UploadResult uploadResult) {
                        // The loading dialog closes as soon as the upload ends, before the profile
                        // update runs.
                        dismissLoadingDialog();

                        // A null result ends the flow with no profile change.
                        if (uploadResult != null) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            // Example: an avatar upload saves the URL under the key "avatar", and
                            // a cover upload saves it under "cover".
                            params.put(uploadType == 1 ? "avatar" : "cover", uploadResult.getUrl());
                            HttpClient.getInstance().create(AccountApi.class).updateProfile(params).execute(new ProgressCallback<UserResult>() {
                                @Override
                                public void onSuccess(UserResult userResult) {
                                    // Same handling as selecting a cover: cache the returned user,
                                    // post the event so the header redraws, and refresh the strip.
                                    UserManager.getInstance().setUser(userResult.data);
                                    EventBusManager.getInstance().post(new UserInfoChangedEvent());
                                    coverAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public boolean onResult(int i, UserResult userResult, Throwable throwable) {
                                    ToastUtils.showToast("");
                                    return false;
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(@Nullable Exception e) {
                        // A failed upload only closes the dialog and logs; the profile is left
                        // unchanged.
                        dismissLoadingDialog();
                        Logger.d("upload failed");
                    }

                    @Override
                    public void onProgress(double v) {

                    }
                });
            }

        }
    }

    /**
     * Delivered on the main thread because refreshUserInfo changes views; the update callbacks
     * here and the description editor post this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoChanged(UserInfoChangedEvent event) {
        refreshUserInfo();
    }

    @Override
    public void showPermissionError() {
        super.showPermissionError();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to CameraPermissionHelper, which the avatar button and
        // add-cover cell used to request the permission.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
