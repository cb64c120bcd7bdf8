/*
 * Renders drawable resources into new ARGB_8888 bitmaps. Their size is given in dp and converted
 * to pixels through ViewUtils.toPx, so 24 dp at density 3 gives 72 px. Each drawable is stretched
 * to fill the whole bitmap. rasterizeDrawable draws one resource, and rasterizeTintedDrawable can
 * tint two resources and layers the foreground over the background. Both return null instead of a
 * bitmap when a resource gives no drawable or the drawable has no constant state.
 */
package com.cyrolix.bikeapp.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {
    public static Bitmap rasterizeDrawable(Context context,
                                           int drawableResourceId,
                                           int widthDp,
                                           int heightDp) {
        // A null drawable ends the method with a null result, so callers must handle a null
        // bitmap.
        Drawable drawable = AppCompatResources.getDrawable(context, drawableResourceId);
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return null;
        }
        // Draws a fresh, mutated copy so that the setBounds call below changes only this copy and
        // not other users of the same resource.
        drawable = constantState.newDrawable().mutate();
        Bitmap bitmap = Bitmap.createBitmap(
            ViewUtils.toPx(context, widthDp),
            ViewUtils.toPx(context, heightDp),
            Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap rasterizeTintedDrawable(Context context,
                                                 int backgroundResourceId,
                                                 Integer backgroundColorResourceId,
                                                 int foregroundResourceId,
                                                 Integer foregroundColorResourceId,
                                                 int widthDp,
                                                 int heightDp) {
        Drawable background = AppCompatResources.getDrawable(context, backgroundResourceId);
        Drawable foreground = AppCompatResources.getDrawable(context, foregroundResourceId);
        if (background == null || foreground == null) {
            return null;
        }
        // A null color id leaves the drawable in its own colors; otherwise the drawable is mutated
        // and wrapped before tinting, so the tint stays off other instances of the resource.
        if (backgroundColorResourceId != null) {
            background = DrawableCompat.wrap(background.mutate());
            background.setTint(ContextCompat.getColor(context, backgroundColorResourceId));
        }
        if (foregroundColorResourceId != null) {
            foreground = DrawableCompat.wrap(foreground.mutate());
            foreground.setTint(ContextCompat.getColor(context, foregroundColorResourceId));
        }
        Bitmap bitmap = Bitmap.createBitmap(
            ViewUtils.toPx(context, widthDp),
            ViewUtils.toPx(context, heightDp),
            Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);

        {
            // Each layer is copied again from its constant state before its bounds are set; if
            // either layer has no constant state, the method returns null.
            Drawable.ConstantState constantState = background.getConstantState();
            if (constantState == null) {
                return null;
            }
            background = constantState.newDrawable().mutate();
        }
        background.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // The background is drawn first, so the foreground painted next covers it wherever the
        // foreground is opaque.
        background.draw(canvas);

        {
            Drawable.ConstantState constantState = foreground.getConstantState();
            if (constantState == null) {
                return null;
            }
            foreground = constantState.newDrawable().mutate();
        }
        foreground.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        foreground.draw(canvas);

        return bitmap;
    }
}
