/*
 * Reads images behind content URIs into bitmaps, rotates bitmaps, and manages temp files in the
 * app's first external cache directory. decodeBitmap and prepareTempFile log failures with Timber
 * and report them through the return value (null or false) instead of throwing, so callers must
 * check what they get back. getTempFile only builds a path; prepareTempFile is what makes the file
 * exist on disk.
 */
package com.cyrolix.bikeapp.ui.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public final class ImagePicker {
    /**
     * inSampleSize 1 decodes at full resolution. Returns null when the resolver gives no
     * descriptor or on IOException or SecurityException. The descriptor is closed after both
     * success and decode failure, and a close error is attached to the decode error as suppressed.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        try {
            AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (descriptor == null) {
                if (descriptor != null) {
                    descriptor.close();
                }
                return null;
            }
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
            } catch (Throwable decodeError) {
                try {
                    descriptor.close();
                } catch (Throwable closeError) {
                    decodeError.addSuppressed(closeError);
                }
                throw decodeError;
            }
            descriptor.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            Timber.Forest.w(e);
            return null;
        }
    }

    /**
     * Takes index 0 of getExternalCacheDirs; the file itself is not created here.
     */
    public static File getTempFile(Context context, String fileName) {
        File file = ContextCompat.getExternalCacheDirs(context)[0];
        return new File(file, fileName);
    }

    /**
     * Creates missing parent directories, then the file if absent. Exceptions are logged, and the
     * final exists() check decides the result, so true means the file is present, whether new or
     * already there.
     */
    public static boolean prepareTempFile(File file) {
        try {
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                return file.createNewFile();
            }
        } catch (Exception e) {
            Timber.Forest.w(e);
        }
        return file.exists();
    }

    /**
     * A rotation of 0 returns the same instance. Any other value returns a new, filtered bitmap;
     * for example, 90 on a 400x300 bitmap gives 300x400.
     */
    public static Bitmap rotate(Bitmap bitmap, int rotation) {
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
