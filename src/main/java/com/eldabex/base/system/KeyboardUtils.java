package com.eldabex.base.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;

/**
 * Keyboard and process helpers, and the system screens the app starts: camera, gallery, crop,
 * video recorder, video player, browser, store page and the media scanner.
 */
public class KeyboardUtils {

    /**
     * The name of the process with this pid, or "" when it is not found.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    // ---- soft keyboard ----

    /**
     * Focuses the field and opens the soft keyboard for it, on the main thread (callers may run on a
     * timer's thread).
     */
    public static void showKeyboard(final EditText editText) {
        if (editText == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(editText);
                }
            });
            return;
        }
        editText.requestFocus();
        InputMethodManager manager = inputMethodManager(editText);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the soft keyboard opened for the field.
     */
    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager manager = inputMethodManager(editText);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText editText) {
        showKeyboard(editText);
    }

    public static void hideSoftInput(EditText editText) {
        hideKeyboard(editText);
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // ---- content uris ----

    /**
     * The file path behind a content:// or file:// uri, or null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (column >= 0) {
                        return cursor.getString(column);
                    }
                }
            } catch (Exception ignored) {
                // a provider without a data column
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getPath();
    }

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    // ---- camera, gallery, crop ----

    /**
     * Opens the camera; the photo is written to the file.
     */
    public static void takePhoto(Activity activity, File output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        putOutput(activity, intent, output);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the capture screen the file as a content:// address of the app's FileProvider (a
     * file:// address is refused from target SDK 24 on), with write permission granted to it.
     */
    private static void putOutput(Activity activity, Intent intent, File output) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void openCamera(Activity activity, File output, int requestCode) {
        takePhoto(activity, output, requestCode);
    }

    /**
     * Opens the gallery to pick one image. With crop the picked image is cropped by the gallery
     * into the file: to outputX by outputY pixels and aspectX:aspectY (each used only when above
     * 0).
     */
    public static void pickPhoto(Activity activity, File output, boolean crop, int outputX, int outputY,
                                 int aspectX, int aspectY, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (crop) {
            putCropExtras(intent, output, outputX, outputY, aspectX, aspectY);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery to pick one image, cropped (when crop) to aspectX:aspectY into the file.
     */
    public static void pickImage(Activity activity, File output, boolean crop, int aspectX, int aspectY,
                                 int requestCode) {
        pickPhoto(activity, output, crop, 0, 0, aspectX, aspectY, requestCode);
    }

    public static void openGallery(Activity activity, File output, boolean crop, int aspectX, int aspectY,
                                   int requestCode) {
        pickImage(activity, output, crop, aspectX, aspectY, requestCode);
    }

    /**
     * Opens the system crop screen for the image; the result replaces the image at the uri when it
     * is a file, else it is returned as the result's data.
     */
    public static void cropPhoto(Activity activity, Uri uri, int outputX, int outputY, int aspectX, int aspectY,
                                 int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        File output = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? new File(uri.getPath()) : null;
        Uri data = output != null
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", output) : uri;
        intent.setDataAndType(data, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        putCropExtras(intent, output, outputX, outputY, aspectX, aspectY);
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, data);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private static void putCropExtras(Intent intent, File output, int outputX, int outputY, int aspectX,
                                      int aspectY) {
        intent.putExtra("crop", "true");
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
        }
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
            intent.putExtra("return-data", false);
        } else {
            intent.putExtra("return-data", true);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    // ---- video ----

    /**
     * Opens the video recorder: quality 1 is high, 0 low; at most maxDurationSeconds long; the
     * video is written to the file.
     */
    public static void startVideoCapture(Activity activity, File output, int quality, int maxDurationSeconds,
                                         int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        putOutput(activity, intent, output);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, quality);
        if (maxDurationSeconds > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDurationSeconds);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startRecord(Activity activity, File output, int quality, int maxDurationSeconds,
                                   int requestCode) {
        startVideoCapture(activity, output, quality, maxDurationSeconds, requestCode);
    }

    /**
     * Plays the video at the url in a video player app.
     *
     * @throws ActivityNotFoundException when no app plays it
     */
    public static void playVideo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openVideo(Context context, String url) {
        playVideo(context, url);
    }

    // ---- other apps ----

    /**
     * Opens the url in the app that handles it (e.g. the browser).
     *
     * @throws ActivityNotFoundException when no app handles it
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens this app's page in the app store, or in the browser when there is no store app.
     */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            openUrl(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            try {
                openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
            } catch (ActivityNotFoundException ignored) {
                // no browser either
            }
        }
    }

    /**
     * Tells the media scanner about a new file so that it shows up in the gallery.
     */
    public static void scanFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
