/*
 * Pairs an InAppMessage with its id, its created, display-from and valid-until times as long
 * timestamps, a status code and a screen name. Records are immutable, so a status change is made
 * with copy, which builds a new record and keeps every other field.
 */
package com.cyrolix.bikeapp.persistence.model;

public class MessageRecord {

  public final String id;
  public final long created;
  public final long displayFrom;
  public final long validUntil;
  public final int status;
  public final String screen;

  public final InAppMessage message;

  public MessageRecord(
      String id,
      long created,
      long displayFrom,
      long validUntil,
      int status,
      String screen,
      InAppMessage message) {
    this.id = id;
    this.created = created;
    this.displayFrom = displayFrom;
    this.validUntil = validUntil;
    this.status = status;
    this.screen = screen;
    this.message = message;
  }

  /**
   * The returned record shares the same InAppMessage instance rather than copying it.
   */
  public MessageRecord copy(int newStatus) {
    return new MessageRecord(
        id, created, displayFrom, validUntil, newStatus, screen, message);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MessageRecord)) return false;

    MessageRecord that = (MessageRecord) o;

    if (created != that.created) return false;
    if (displayFrom != that.displayFrom) return false;
    if (validUntil != that.validUntil) return false;
    if (status != that.status) return false;
    // id and message are dereferenced without a null check, so both must be non-null; screen is
    // the only field here that may be null.
    if (!id.equals(that.id)) return false;
    if (!message.equals(that.message)) return false;
    return screen != null ? screen.equals(that.screen) : that.screen == null;
  }

  @Override
  public int hashCode() {
    int result = id.hashCode();
    // Each long is folded into an int by xoring its high and low halves. Example: created
    // 0x100000002 becomes 0x100000002 ^ 0x1 = 0x100000003, whose low 32 bits give 3.
    result = 31 * result + (int) (created ^ (created >>> 32));
    result = 31 * result + (int) (displayFrom ^ (displayFrom >>> 32));
    result = 31 * result + (int) (validUntil ^ (validUntil >>> 32));
    result = 31 * result + status;
    result = 31 * result + message.hashCode();
    result = 31 * result + (screen != null ? screen.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MessageRecord{"
        + "id='"
        + id
        + '\''
        + ", created="
        + created
        + ", displayFrom="
        + displayFrom
        + ", validUntil="
        + validUntil
        + ", status="
        + status
        + ", message="
        + message
        + ", screen='"
        + screen
        + '\''
        + '}';
  }
}
