package com.eldabex.base.system;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap decoding with down-sampling, rotation, saving, view snapshots and image compression.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap to the file in the format (quality 0-100, ignored by PNG); the parent
     * directories are created. Returns whether it worked.
     */
    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A snapshot of the view as it is laid out now.
     */
    public static Bitmap captureViewCache(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A snapshot of the view laid out at its own size, at most maxWidth by maxHeight.
     */
    public static Bitmap captureView(View view, int maxWidth, int maxHeight) {
        view.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The largest power of two by which the image can be shrunk while staying at least
     * reqWidth by reqHeight (no shrinking when either is 0 or less).
     */
    private static int sampleSize(BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        int halfWidth = bounds.outWidth / 2;
        int halfHeight = bounds.outHeight / 2;
        while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Decodes the image file down-sampled to about reqWidth by reqHeight (never below), or null
     * when it can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the image resource down-sampled to about reqWidth by reqHeight (never below).
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) recorded in the image's EXIF orientation.
     */
    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The bitmap turned clockwise by the degrees; the source is recycled when a new one is made.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return rotateByAngle(bitmap, degrees);
    }

    /**
     * The bitmap turned clockwise by the angle; the source is recycled when a new one is made.
     */
    public static Bitmap rotateByAngle(Bitmap bitmap, float angle) {
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Writes the image, upright and scaled down to fit maxWidth by maxHeight, as a JPEG to the
     * target file (which may be the source). Returns the target, or the source when it could not
     * be done.
     */
    public static File compressImageTo(Context context, File source, File target, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeSampledBitmapFromFile(source.getPath(), maxWidth, maxHeight);
        if (bitmap == null) {
            return source;
        }
        bitmap = rotateBitmap(bitmap, getExifRotation(source.getPath()));
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        boolean saved = saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 85, target);
        bitmap.recycle();
        return saved ? target : source;
    }

    /**
     * Like {@link #compressImageTo} into a new file of the app's cache.
     */
    public static File compressImage(Context context, File source, int maxWidth, int maxHeight) {
        return compressImageTo(context, source, FileUtils.createTempFile(context), maxWidth, maxHeight);
    }
}
