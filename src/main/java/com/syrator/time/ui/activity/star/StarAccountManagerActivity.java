/*
 * Shows the signed-in user's profile and lets them change the avatar or cover image, edit the
 * description and password, open the photo album, and sign out. An image change runs as a chain: a
 * click records in isAvatarEdit which image is changing and calls pickImage, which reserves
 * tempImageFile and offers camera or gallery. onActivityResult then may crop the picture,
 * compresses and uploads it, and sends the uploaded URL to the profile API, after which the cached
 * user and the screen are refreshed. Both fields of that chain survive recreation through the
 * saved state. Profile fields are re-read from UserManager on every resume.
 */
package com.syrator.time.ui.activity.star;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.eldabex.base.system.BitmapUtils;
import com.eldabex.base.system.FileUtils;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.system.StatusBarUtils;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LogoutEvent;
import com.syrator.planet.event.UserInfoChangedEvent;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.storage.upload.UploadListener;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.UploadParams;
import com.syrator.planet.storage.upload.UploadResult;
import com.syrator.planet.storage.upload.UploadType;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.planet.ui.activity.profile.PasswordEditActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.net.http.api.StarProfileApi;

import java.io.File;

public class StarAccountManagerActivity extends BaseActivity {

    @BindView(R.id.user_profile_image_view)
    WebImageView mUserProfileImageView;
    @BindView(R.id.avatar_view)
    WebImageView mAvatarView;
    @BindView(R.id.add_avatar_button)
    ImageButton mAddAvatarButton;
    @BindView(R.id.fame_id_text_view)
    TextView mFameIdTextView;
    @BindView(R.id.user_name_text_view)
    TextView mUserNameTextView;
    @BindView(R.id.description_text_view)
    TextView mDescriptionTextView;
    @BindView(R.id.desc_cell)
    RelativeLayout mDescCell;
    @BindView(R.id.bg_cell)
    RelativeLayout mBgCell;
    @BindView(R.id.photo_cell)
    RelativeLayout mPhotoCell;
    @BindView(R.id.password_cell)
    RelativeLayout mPasswordCell;
    @BindView(R.id.logout_cell)
    RelativeLayout mLogoutCell;
    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    /**
     * Three states: true for avatar, false for cover, null when no pick is pending; a cancelled
     * result resets it to null. It must be non-null when a picked image is uploaded, because it is
     * unboxed there.
     */
    private Boolean isAvatarEdit;
    /**
     * Camera output target created by pickImage, and the fallback source whenever a result intent
     * carries no URI.
     */
    private File tempImageFile;
    private StarProfileApi accountApi;

    public static void start(Context context) {
        Intent intent = new Intent(context, StarAccountManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo file and which image is being changed, so a result that arrives
        // after the screen was recreated still finds them.
        if (savedInstanceState != null) {
            // Keys match those written in onSaveInstanceState; a missing key leaves its field
            // null.
            String path = savedInstanceState.getString("tempImageFile");
            if (path != null) {
                tempImageFile = new File(path);
            }
            if (savedInstanceState.containsKey("isAvatarEdit")) {
                isAvatarEdit = savedInstanceState.getBoolean("isAvatarEdit");
            }
        }
        skipStatusBarTint();
        setContentView(R.layout.activity_star_account_manager);
        StatusBarUtils.setStatusBarTranslucent(this);
        ButterKnife.bind(this);
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        mTitleBar.showLeftBtn();
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDescCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarDescEditActivity.start(StarAccountManagerActivity.this);
            }
        });

        mPasswordCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordEditActivity.start(StarAccountManagerActivity.this);
            }
        });

        mLogoutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAvatarEdit = true;
                pickImage(false);
            }
        });
        // The background cell and the cover image itself both start a cover pick, passing isCover
        // true and setting isAvatarEdit false.
        mBgCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAvatarEdit = false;
                pickImage(true);
            }
        });
        mUserProfileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAvatarEdit = false;
                pickImage(true);
            }
        });
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAvatarEdit = true;
                pickImage(false);
            }
        });
        mPhotoCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarAlbumActivity.start(StarAccountManagerActivity.this);
            }
        });

        // Created last in onCreate; it is read only inside upload callbacks, which run after
        // onCreate has returned.
        accountApi = HttpClient.getInstance().create(StarProfileApi.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on each resume shows whatever UserManager holds after the user returns from a
        // screen opened here.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // Assumes a signed-in user: the result of getUser is dereferenced with no null check.
        BaseUser user = UserManager.getInstance().getUser();
        mAvatarView.setImageUrl(user.getAvatarUrl());
        mUserNameTextView.setText(user.getFullNameOrUserName());
        mDescriptionTextView.setText(user.short_desc);
        mFameIdTextView.setText(getString(R.string.fame_id) + " " + user.username);
        mUserProfileImageView.setImageUrl(user.cover);
    }

    /**
     * A fresh temp file is created on every call, before the user chooses, so it exists for either
     * option. Position 0 starts the camera with request code 2; any other position opens the
     * picker with request code 1, passing isCover and the same 1125 and 480 values later given to
     * cropPhoto.
     */
    protected void pickImage(final boolean isCover) {
        // 用于存放拍摄的照片
        tempImageFile = FileUtils.createImageFile(this);
        DialogHelper.showSelectDialog(this, null,
                new String[]{},
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            // 拍照选取
                            KeyboardUtils.takePhoto(StarAccountManagerActivity.this, tempImageFile,
                                    2);
                        } else {
                            KeyboardUtils.pickPhoto(StarAccountManagerActivity.this, tempImageFile, isCover,
                                    1125, 480, 0, 0, 1);
                        }
                    }
                });
    }


    /**
     * The cancel button has no listener, so only OK starts the sign-out.
     */
    private void confirmLogout() {
        DialogHelper.showTextDialogFull(StarAccountManagerActivity.this,
                "", getString(R.string.confirm_logout),
                getString(R.string.cancel), null,
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The local sign-out runs in onStart, not onSuccess, so the user is logged
                        // out, sent to MainActivity and this screen is finished whatever the
                        // server replies; onResult and onSuccess do nothing.
                        showLoadingDialog();
                        HttpClient.getInstance().create(AccountApi.class).signOut().enqueue(new ProgressCallback<BaseResponse>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                dismissLoadingDialog();
                                UserManager.getInstance().logout();
                                MainActivity.start(StarAccountManagerActivity.this);
                                EventBusManager.getInstance().post(new LogoutEvent());
                                // clear cookie
                                if (Build.VERSION.SDK_INT <= 21) {
                                    // API 21 and below take this legacy CookieSyncManager path;
                                    // removeAllCookies and flush are used only above 21.
                                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
                                    cookieSyncManager.startSync();
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.removeAllCookie();
                                    cookieManager.removeSessionCookie();
                                    cookieSyncManager.stopSync();
                                    cookieSyncManager.sync();
                                } else {
                                    // removeAllCookies works asynchronously; its callback ignores
                                    // the result, and flush follows right after.
                                    CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                                        @Override
                                        public void onReceiveValue(Boolean aBoolean) {

                                        }
                                    });
                                    CookieManager.getInstance().flush();
                                }
                                // A final sync runs after either branch, and then this screen
                                // closes.
                                CookieSyncManager.createInstance(getApplicationContext()).sync();

                                finish();
                            }

                            @Override
                            public boolean onResult(int code, BaseResponse response, Throwable throwable) {
                                return false;
                            }

                            @Override
                            public void onSuccess(BaseResponse response) {
                            }
                        });
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null values are written, so on restore a missing key maps back to null.
        if (tempImageFile != null) {
            outState.putString("tempImageFile", tempImageFile.getAbsolutePath());
        }
        if (isAvatarEdit != null) {
            outState.putBoolean("isAvatarEdit", isAvatarEdit);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any cancelled result clears the pending target and leaves tempImageFile as it is.
        if (resultCode == RESULT_CANCELED) {
            isAvatarEdit = null;
            return;
        }
        // Camera result: the URI from the intent is used if present, otherwise the temp file, and
        // it is sent to cropping with request code 11, whose result comes back into this method.
        // If cropPhoto throws, the code is switched to 11 so the uncropped photo goes straight to
        // the upload below.
        if (requestCode == 2) { // 拍摄完成
            Uri uri = intent != null ? intent.getData() : null;
            if (uri == null) {
                uri = Uri.fromFile(tempImageFile);
            }
            try {
                KeyboardUtils.cropPhoto(this, uri, 1125, 480, 0, 0, 11);
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                requestCode = 11;
            }
        }

        if (requestCode == 1 || requestCode == 11) { // 手机选取或拍摄
            Uri uri = intent != null ? intent.getData() : null;
            if (uri == null) {
                uri = Uri.fromFile(tempImageFile);
            }
            String path = KeyboardUtils.getPathFromUri(this, uri);
            // For code 11 the temp file path always wins over the path derived from the URI; for
            // gallery code 1 the path comes from getPathFromUri, and a null path ends the method
            // without an upload.
            if (requestCode == 11) {
                path = tempImageFile.getPath();
            }
            if (path != null) {
                showLoadingDialog();
                File file = new File(path);
                // The image is recompressed into another new image file with 1280 and 1280 passed,
                // and that file is what gets uploaded.
                file = BitmapUtils.compressImageTo(StarAccountManagerActivity.this, file, FileUtils.createImageFile(this),
                        1280, 1280);

                // Example: tapping the cover image sets isAvatarEdit to false, so the upload is
                // typed cover and its URL goes into the bg argument with avatar left null.
                UploadParams params = new UploadParams(isAvatarEdit ? UploadType.avatar : UploadType.cover);
                UploadManager.getInstance().upload(file, params, new UploadListener() {
                    @Override
                    public void onSuccess(UploadResult uploadResult) {
                        // A null result still closes the loading dialog but sends no profile
                        // update.
                        dismissLoadingDialog();
                        if (uploadResult != null) {
                            String avatar = isAvatarEdit ? uploadResult.getUrl() : null;
                            String bg = !isAvatarEdit ? uploadResult.getUrl() : null;
                            accountApi.updateStarProfile(null, avatar, bg, null, null).enqueue(new ProgressCallback<UserResult>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                }

                                @Override
                                public boolean onResult(int code, UserResult response, Throwable throwable) {
                                    ToastUtils.show("");
                                    // Shows a toast and returns true for every outcome.
                                    return true;
                                }

                                @Override
                                public void onSuccess(UserResult response) {
                                    // The returned user replaces the cached one; then listeners
                                    // are notified and the screen is redrawn from the new cache.
                                    UserManager.getInstance().setUser(response.data);
                                    EventBusManager.getInstance().post(new UserInfoChangedEvent());
                                    refreshUserInfo();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(@Nullable Exception e) {
                        dismissLoadingDialog();
                        ToastUtils.show("");
                        Logger.d("upload failed");
                    }

                    @Override
                    public boolean isCancelled() {
                        // Always reports not cancelled, and progress updates are ignored.
                        return false;
                    }

                    @Override
                    public void onProgress(double v) {

                    }
                });
            }
        }
    }
}
