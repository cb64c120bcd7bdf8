/*
 * Converts backend message objects into the stored MessageRecord and InAppMessage models. The
 * wrapper overload parses the three ISO timestamps and maps the payload through the
 * LocalizedMessage overload. Any NullPointerException from a missing required field becomes an
 * IOException that carries the message id. The body overload copies the text fields as they are,
 * requires a value and a label on every poll option, and turns the type and watermark enums into
 * integer codes, with fixed defaults when an enum is null or not listed.
 */
package com.cyrolix.bikeapp.persistence.mapper;

import com.cyrolix.bikeapp.api.backend.message.LocalizedMessage;
import com.cyrolix.bikeapp.api.backend.message.MessageWrapper;
import com.cyrolix.bikeapp.api.backend.message.PollOption;
import com.cyrolix.bikeapp.persistence.model.InAppMessage;
import com.cyrolix.bikeapp.persistence.model.MessageRecord;
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class MessageMapper {

  public static MessageRecord from(MessageWrapper backendMessage) throws IOException {
    try {
      String id = Objects.requireNonNull(backendMessage.getId());
      long createdTimestamp = DateTimeUtils.parseTimestampFromIso(backendMessage.getCreated());
      long displayFromTimestamp =
          DateTimeUtils.parseTimestampFromIso(backendMessage.getDisplayFrom());
      long validUntilTimestamp = DateTimeUtils.parseTimestampFromIso(backendMessage.getValidUntil());
      InAppMessage resourceMessage = from(Objects.requireNonNull(backendMessage.getPayload()));
      // Status starts at 0 for every freshly mapped record; MessageRecord.copy produces a record
      // with a different status.
      return new MessageRecord(
          id,
          createdTimestamp,
          displayFromTimestamp,
          validUntilTimestamp,
          0,
          backendMessage.getScreen(),
          resourceMessage);
    } catch (NullPointerException nullPointerException) {
      // a required field of the message is missing
      String message = String.format(Locale.ENGLISH, "Error in %s", backendMessage.getId());
      // Every NullPointerException thrown in the try block ends up here, whether from the id or
      // payload checks or from a poll option without a value or label in the nested mapping, so
      // callers see only IOException.
      throw new IOException(message, nullPointerException);
    }
  }

  public static InAppMessage from(LocalizedMessage backendMessageBody)
      throws NullPointerException {

    List<com.cyrolix.bikeapp.persistence.model.PollOption> pollOptions;
    // A null option list maps to an empty immutable list rather than null, so options is never
    // null on an InAppMessage built here.
    if (backendMessageBody.getOptions() == null) {
      pollOptions = Collections.emptyList();
    } else {
      pollOptions = new ArrayList<>();
      for (PollOption option : backendMessageBody.getOptions()) {
        pollOptions.add(
            new com.cyrolix.bikeapp.persistence.model.PollOption(
                Objects.requireNonNull(option.getValue()),
                Objects.requireNonNull(option.getLabel())));
      }
    }

    int messageType;
    if (backendMessageBody.getType() != null) {
      // Example: SURVEY_RADIOS gives 2 and MSG_BUBBLE gives 1; a null type or any constant not
      // listed here gives 0.
      switch (backendMessageBody.getType()) {
        case MSG_BUBBLE:
          messageType = 1;
          break;
        case SURVEY_RADIOS:
          messageType = 2;
          break;
        case SURVEY_CHECKBOXES:
          messageType = 3;
          break;
        default:
          messageType = 0;
      }
    } else {
      messageType = 0;
    }

    int watermarkType;
    if (backendMessageBody.getWatermark() != null) {
      // The codes do not follow the order of the cases: BLACK 0, DARK 1, WHITE 2, DARK_COLORED 3,
      // WHITE_COLORED 4, and null or any other constant 5. Example: a DARK_COLORED payload is
      // stored as 3.
      switch (backendMessageBody.getWatermark()) {
        case WHITE:
          watermarkType = 2;
          break;
        case WHITE_COLORED:
          watermarkType = 4;
          break;
        case DARK:
          watermarkType = 1;
          break;
        case DARK_COLORED:
          watermarkType = 3;
          break;
        case BLACK:
          watermarkType = 0;
          break;
        default:
          watermarkType = 5;
      }
    } else {
      watermarkType = 5;
    }

    // Title, body, image URL and action fields are passed through unchecked, so any of them may be
    // null in the result.
    return new InAppMessage(
        backendMessageBody.getTitle(),
        backendMessageBody.getBody(),
        backendMessageBody.getImageUrl(),
        backendMessageBody.getActionLabel(),
        backendMessageBody.getActionUri(),
        pollOptions,
        messageType,
        watermarkType);
  }
}
