/*
 * Holds one message payload in stored form: text fields, an action label and URI, poll options,
 * and integer type and watermark codes. All fields are final and set once by the constructor.
 * equals and hashCode cover every field, so two payloads built from the same input compare equal
 * and hash alike, and toString prints every field.
 */
package com.cyrolix.bikeapp.persistence.model;

import java.util.List;

public class InAppMessage {

  public final String title;
  public final String body;
  public final String imageUrl;
  public final String actionLabel;
  public final String actionUri;
  /**
   * Must not be null: equals and hashCode call methods on it directly, unlike the String fields,
   * which are null-checked.
   */
  public final List<PollOption> options;
  public final int type;
  public final int watermark;

  public InAppMessage(
      String title,
      String body,
      String imageUrl,
      String actionLabel,
      String actionUri,
      List<PollOption> options,
      int type,
      int watermark) {
    this.title = title;
    this.body = body;
    this.imageUrl = imageUrl;
    this.actionLabel = actionLabel;
    this.actionUri = actionUri;
    this.options = options;
    this.type = type;
    this.watermark = watermark;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof InAppMessage)) return false;

    InAppMessage message = (InAppMessage) o;

    // The int codes are checked first; each String comparison after them treats two nulls as equal
    // and a null against a non-null as unequal.
    if (type != message.type) return false;
    if (watermark != message.watermark) return false;
    if (title != null ? !title.equals(message.title) : message.title != null) return false;
    if (body != null ? !body.equals(message.body) : message.body != null) return false;
    if (imageUrl != null ? !imageUrl.equals(message.imageUrl) : message.imageUrl != null)
      return false;
    if (actionLabel != null
        ? !actionLabel.equals(message.actionLabel)
        : message.actionLabel != null) return false;
    if (actionUri != null ? !actionUri.equals(message.actionUri) : message.actionUri != null)
      return false;
    return options.equals(message.options);
  }

  @Override
  public int hashCode() {
    // Combines the fields in the order title, body, imageUrl, actionLabel, actionUri, options,
    // type, watermark using the 31 multiplier; a null String adds 0, which keeps the hash
    // consistent with equals.
    int result = title != null ? title.hashCode() : 0;
    result = 31 * result + (body != null ? body.hashCode() : 0);
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    result = 31 * result + (actionLabel != null ? actionLabel.hashCode() : 0);
    result = 31 * result + (actionUri != null ? actionUri.hashCode() : 0);
    result = 31 * result + options.hashCode();
    result = 31 * result + type;
    result = 31 * result + watermark;
    return result;
  }

  @Override
  public String toString() {
    return "InAppMessage{"
        + "title='"
        + title
        + '\''
        + ", body='"
        + body
        + '\''
        + ", imageUrl='"
        + imageUrl
        + '\''
        + ", actionLabel='"
        + actionLabel
        + '\''
        + ", actionUri='"
        + actionUri
        + '\''
        + ", options="
        + options
        + ", type="
        + type
        + ", watermark="
        + watermark
        + '}';
  }
}
