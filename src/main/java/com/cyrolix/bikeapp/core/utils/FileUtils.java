package com.cyrolix.bikeapp.core.utils;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import timber.log.Timber;

public class FileUtils {
  /**
   * read file from raw
   *
   * @param res {@link Resources}
   * @param resId resource id
   * @return file content or an empty string if reading fails
   */
  public static String getStringFromRawResource(Resources res, int resId) {
    try (InputStream inputStream = res.openRawResource(resId);
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        StringWriter stringWriter = new StringWriter()) {
      char[] temp = new char[4 * 1024];
      for (int count; -1 != (count = streamReader.read(temp)); ) {
        stringWriter.write(temp, 0, count);
      }
      return stringWriter.toString();
    } catch (IOException e) {
      Timber.w(e);
      return "";
    }
  }
}
