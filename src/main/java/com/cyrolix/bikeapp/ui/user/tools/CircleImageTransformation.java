/*
 * A Picasso Transformation that crops the centered square of a bitmap and draws it as a circle.
 */
package com.cyrolix.bikeapp.ui.user.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleImageTransformation implements Transformation {
   @Override
   public Bitmap transform(Bitmap source) {
      int size = Math.min(source.getWidth(), source.getHeight());

      // The square's offset from the top-left. For a 300×200 source, size is 200, x is 50 and y is
      // 0.
      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      BitmapShader shader = new BitmapShader(source,
              Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      Matrix matrix = new Matrix();
      // Shifting the shader by (-x, -y) lines the centered square up with the output's origin.
      matrix.setTranslate(-x, -y);
      shader.setLocalMatrix(matrix);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setShader(shader);

      Bitmap output = Bitmap.createBitmap(size, size, source.getConfig());

      Canvas canvas = new Canvas(output);
      float r = size;

      RectF rect = new RectF(0, 0, r, r);
      // An oval in a square box is a circle of diameter size; the area outside it stays blank.
      canvas.drawOval(rect, paint);

      // Picasso expects the source to be recycled when a new bitmap is returned.
      source.recycle();
      return output;
   }

   @Override
   public String key() {
      // Picasso uses this key to cache transformed images.
      return "circleImageTransformation";
   }

   public static class LazyHolder {
      public static final CircleImageTransformation INSTANCE = new CircleImageTransformation();
   }
}
