/*
 * Holds one poll choice as a value and a label, and provides a Gson-based converter that stores a
 * list of choices as a JSON array string.
 */
package com.cyrolix.bikeapp.persistence.model;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PollOption {

  public final String value;
  public final String label;

  public PollOption(String value, String label) {
    this.value = value;
    this.label = label;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (!(o instanceof PollOption)) return false;

    PollOption that = (PollOption) o;

    // value and label must be non-null, as both equals and hashCode dereference them.
    if (!value.equals(that.value)) return false;
    return label.equals(that.label);
  }

  @Override
  public int hashCode() {
    int result = value.hashCode();
    result = 31 * result + label.hashCode();
    return result;
  }

  public static class PollTypeConverter {

    public static String optionsToString(List<PollOption> options) {
      // An empty list is stored as null, and a null string reads back as an empty list, so the
      // empty case round-trips without any JSON.
      if (options.isEmpty()) return null;
      return new Gson().toJson(options.toArray(new PollOption[options.size()]));
    }

    public static List<PollOption> stringToOptions(String gson) {
      if (gson == null) return Collections.emptyList();
      // Arrays.asList wraps the parsed array in a fixed-size list, so callers cannot add or remove
      // options from the result.
      return Arrays.asList(new Gson().fromJson(gson, PollOption[].class));
    }
  }
}
