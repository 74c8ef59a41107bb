/*
 * Shows the signed-in user's photos as a three-column grid that ends with an add tile, and lets
 * the user view, add and select photos. loadUserPhotos builds Photo entries from UserManager's
 * cached user, AlbumAdapter holds them along with the edit mode, and VH draws each cell. A picked
 * or captured image returns through onActivityResult, is compressed and uploaded, and its URL is
 * sent with updateStarProfile before the grid is rebuilt. In edit mode, checked URLs go out in one
 * updateStarProfile request, and the pending photo file's path survives recreation through saved
 * state.
 */
package com.syrator.time.ui.activity.star;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.eldabex.base.system.BitmapUtils;
import com.eldabex.base.system.FileUtils;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.UserInfoChangedEvent;
import com.syrator.planet.util.ToastUtils;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.storage.upload.UploadListener;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.UploadParams;
import com.syrator.planet.storage.upload.UploadResult;
import com.syrator.planet.storage.upload.UploadType;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.StarProfileApi;
import com.syrator.time.ui.activity.PhotoViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class StarAlbumActivity extends BaseActivity {
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.layout_delete)
    LinearLayout mLayoutDelete;
    @BindView(R.id.titlebar)
    NHTitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    /**
     * Backs the grid; its data always ends with one Photo without a URL, which is drawn as the add
     * tile.
     */
    private AlbumAdapter adapter;
    /**
     * File the camera or picker writes to; created in showPickDialog, kept across recreation, and
     * read in onActivityResult when the result carries no URI.
     */
    private File tempFile;
    /**
     * Created once in onCreate from the shared HttpClient and used for every updateStarProfile
     * call on this screen.
     */
    private StarProfileApi userService;

    public static void start(Context context) {
        Intent intent = new Intent(context, StarAlbumActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo file, so a result that arrives after the screen was recreated still
        // finds it.
        String path = savedInstanceState != null ? savedInstanceState.getString("tempFile") : null;
        if (path != null) {
            tempFile = new File(path);
        }
        setContentView(R.layout.activity_star_album);
        ButterKnife.bind(this);
        userService = HttpClient.getInstance().create(StarProfileApi.class);
        // Pull-to-refresh is switched off, so the list only changes through loadUserPhotos.
        mLayoutPtr.setEnabled(false);
        adapter = new AlbumAdapter();
        // Three columns; the same count goes to the spacing decoration and is assumed by VH when
        // it sizes each cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        int dim = getResources().getDimensionPixelSize(R.dimen.item_gap);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dim, dim, false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped entry through the activity's adapter field, because the
                // listener's own adapter parameter shadows that name.
                Photo entry = StarAlbumActivity.this.adapter.getData().get(position);
                String url = entry.url;
                // An empty URL marks the add tile, which opens the picker even in edit mode; photo
                // cells toggle their check in edit mode and open the full-screen viewer otherwise.
                if (TextUtils.isEmpty(url)) {
                    showPickDialog();
                } else {
                    if (StarAlbumActivity.this.adapter.isEditMode()) {
                        entry.checked = !entry.checked;
                        StarAlbumActivity.this.adapter.notifyItemChanged(position);
                    } else {
                        PhotoViewActivity.start(StarAlbumActivity.this, url);
                    }
                }
            }
        });
        // Fills the grid from the cached user only; no network request is made here.
        loadUserPhotos();
        mTitlebar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's edit mode and the delete bar are flipped separately, so they stay
                // in step only while every path that changes one also changes the other, as cancel
                // and a successful delete do.
                adapter.toggleEditMode();
                if (mLayoutDelete.getVisibility() == View.GONE)
                    mLayoutDelete.setVisibility(View.VISIBLE);
                else
                    mLayoutDelete.setVisibility(View.GONE);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StarAlbumActivity.this.adapter.exitEditMode();
                mLayoutDelete.setVisibility(View.GONE);
            }
        });
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelected();
            }
        });
        mTitlebar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Joins the URLs of all checked cells into one comma-terminated string, so checking a and c
     * gives a,c, with a trailing comma, and sends it as the last argument of updateStarProfile
     * with the other four null. With nothing checked, the loading dialog is closed and no request
     * is made.
     */
    protected void deleteSelected() {
        showLoadingDialog();
        String photos = "";
        for (Photo entry : this.adapter.getData()) {
            if (entry.checked) {
                photos += entry.url + ",";
            }
        }
        if (photos.length() == 0) {
            dismissLoadingDialog();
        } else {
            // On success the returned user replaces the cached one, the grid is rebuilt, and
            // toggleEditMode leaves edit mode. On failure nothing local changes, so the checks
            // stay as they were.
            userService.updateStarProfile(null, null, null, null, photos).enqueue(new ProgressCallback<UserResult>() {
                @Override
                public void onSuccess(UserResult result) {
                    UserManager.getInstance().setUser(result.data);
                    loadUserPhotos();
                    mLayoutDelete.setVisibility(View.GONE);
                    StarAlbumActivity.this.adapter.toggleEditMode();
                }

                @Override
                public boolean onFailure(int code, @Nullable UserResult response, @Nullable Throwable t) {
                    return false;
                }

                @Override
                public void onStart() {
                    super.onStart();
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Creates a fresh temp file each time the dialog opens, replacing any earlier one. Position 0
     * takes a photo and any other position picks an existing one.
     */
    protected void showPickDialog() {
        tempFile = FileUtils.createTempFile(this);
        DialogHelper.showSelectDialog(StarAlbumActivity.this, null, new String[]{

        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // The last arguments, 2 here and 1 for pickPhoto, match the two codes
                    // onActivityResult accepts.
                    KeyboardUtils.takePhoto(StarAlbumActivity.this, tempFile, 2);
                } else {
                    KeyboardUtils.pickPhoto(StarAlbumActivity.this, tempFile, false, 0, 0, 0, 0, 1);
                }

            }
        });
    }

    /**
     * Rebuilds the grid from UserManager's cached user: one Photo per entry of user.photos, in
     * order, then a trailing empty Photo for the add tile. A null photo list gives only the add
     * tile. It also puts the user's display name in the title bar.
     */
    private void loadUserPhotos() {
        BaseUser user = UserManager.getInstance().getUser();
        mTitlebar.setTitle(user.getFullNameOrUserName());
        List<Photo> data = new ArrayList<>();
        if (user.photos != null) {
            for (String photo : user.photos) {
                Photo p = new Photo();
                p.url = photo;
                data.add(p);
            }
        } else {
            data.clear();
        }
        // setNewData replaces the whole list, so earlier entries and their checked and selectMode
        // flags are dropped.
        adapter.setNewData(data);
        adapter.addData(new Photo());
    }

    /**
     * One grid cell: url is empty for the add tile, checked is its selection in edit mode, and
     * selectMode tells VH whether to show the checkbox.
     */
    static class Photo implements BaseObject {
        String url;
        boolean checked;
        boolean selectMode;
    }

    static class AlbumAdapter extends SimpleRecyclerAdapter<Photo, VH> {
        /**
         * Whether cells can be checked; the two methods below copy it into every Photo's
         * selectMode.
         */
        boolean editMode = false;

        @Override
        protected VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        protected VH createItemViewHolder(ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        /**
         * Flips edit mode and copies it into every entry, including the add tile, whose checkbox
         * VH never shows. Leaving edit mode also clears every check, and the full refresh redraws
         * all cells.
         */
        public void toggleEditMode() {
            editMode = !editMode;
            for (Photo p : mData) {
                p.selectMode = editMode;
                if (!editMode) {
                    p.checked = false;
                }
            }
            notifyDataSetChanged();
        }

        public boolean isEditMode() {
            return editMode;
        }

        /**
         * Unlike toggleEditMode, this always ends outside edit mode, so calling it twice has no
         * further effect.
         */
        public void exitEditMode() {
            editMode = false;
            for (Photo p : mData) {
                p.checked = false;
                p.selectMode = false;
            }
            notifyDataSetChanged();
        }
    }

    static class VH extends AbstractViewHolder<Photo> {
        @BindView(R.id.imageView)
        WebImageView mImageView;
        @BindView(R.id.add_view)
        ImageView mAddView;
        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        /**
         * Replaced in the constructor by the item_gap dimension, the same spacing the grid
         * decoration uses.
         */
        int gap = 9;

        public VH(ViewGroup parent) {
            super(parent, R.layout.item_star_album);
            ButterKnife.bind(this, itemView);
            gap = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.item_gap);
            // Three equal squares across the screen after two gaps. For example, a 1080 px screen
            // with a 27 px gap gives (1080 - 54) / 3 = 342 px per side.
            int size = (AppConfig.screenWidth - gap * 2) / 3;
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(size, size);
            itemView.setLayoutParams(params);
        }

        /**
         * Photo cells show the image and, only in edit mode, a checkbox set from checked; the add
         * tile hides both and shows the add icon. Each branch sets all three visibilities because
         * a recycled holder keeps the state of the cell it drew before.
         */
        @Override
        public void bind(Photo o) {
            if (!TextUtils.isEmpty(o.url)) {
                mImageView.setVisibility(View.VISIBLE);
                mAddView.setVisibility(View.GONE);
                mImageView.setImageUrl(o.url);

                if (o.selectMode) {
                    mCheckbox.setVisibility(View.VISIBLE);
                    mCheckbox.setChecked(o.checked);
                } else {
                    mCheckbox.setVisibility(View.GONE);
                }

            } else {
                mImageView.setVisibility(View.GONE);
                mAddView.setVisibility(View.VISIBLE);
                mCheckbox.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the path is stored; onCreate rebuilds the File from it before the layout is set.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and tempFile is left for the next pick.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Accepts only codes 1 and 2, the values given to pickPhoto and takePhoto in
        // showPickDialog.
        if (requestCode == 1 || requestCode == 2) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            // Without a URI in the result, the image is taken to be in tempFile.
            if (uri == null) {
                uri = Uri.fromFile(tempFile);
            }
            String picPath = KeyboardUtils.getPath(this, uri);
            if (requestCode == 11) {
                picPath = tempFile.getPath();
            }
            // A null path skips the upload without any message.
            if (picPath != null) {
                showLoadingDialog();
                File src = new File(picPath);
                // Compresses the image with bounds of 1280 by 1280 into another new temp file and
                // uploads that copy.
                File compressedFile = BitmapUtils.compressImageTo(this, src, FileUtils.createTempFile(this), 1280, 1280);
                UploadParams uploadParams = new UploadParams(UploadType.cover);
                UploadManager.getInstance().upload(compressedFile, uploadParams, new UploadListener() {
                    @Override
                    public void onSuccess(UploadResult uploadResult) {
                        // The loading dialog closes as soon as the upload succeeds; the profile
                        // update that follows runs without a dialog.
                        dismissLoadingDialog();
                        if (uploadResult != null) {
                            // The uploaded URL goes in the fourth argument of updateStarProfile,
                            // with the others null. On success the cached user is replaced,
                            // UserInfoChangedEvent is posted, and the grid is rebuilt. A null
                            // upload result ends here.
                            userService.updateStarProfile(null, null, null, uploadResult.getUrl(), null).enqueue(new ProgressCallback<UserResult>() {
                                @Override
                                public void onSuccess(UserResult result) {
                                    UserManager.getInstance().setUser(result.data);
                                    EventBusManager.getInstance().post(new UserInfoChangedEvent());

                                    loadUserPhotos();
                                }

                                @Override
                                public boolean onFailure(int code, UserResult response, Throwable t) {
                                    ToastUtils.show("");
                                    return true;
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgress(double percent) {

                    }

                    // Reports the upload as never cancelled from this screen.
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    // On upload failure the dialog closes, a toast is shown and a debug line is
                    // logged; the grid is left unchanged.
                    @Override
                    public void onError(@Nullable Exception e) {
                        dismissLoadingDialog();
                        ToastUtils.show("");
                        Logger.d("upload failed");
                    }
                });
            }
        }
    }
}
