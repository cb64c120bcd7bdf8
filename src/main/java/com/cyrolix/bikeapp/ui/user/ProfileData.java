/*
 * Writes a bitmap as a JPEG at quality 70 to a private file in the app's internal storage,
 * replacing any file of that name; failures are logged, not thrown.
 */
package com.cyrolix.bikeapp.ui.user;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;

import timber.log.Timber;

public class ProfileData {
    public static void saveImageBitmap(Context ctx, Bitmap b, String filename) {
        try (FileOutputStream fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE)) {
            b.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.close();
            Timber.d("Bitmap %dx%d saved to %s", b.getWidth(), b.getHeight(), filename);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
