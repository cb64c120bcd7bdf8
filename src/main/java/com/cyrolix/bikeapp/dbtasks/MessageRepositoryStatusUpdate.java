/*
 * Writes one message's status through the repository's DAO, then posts the current time so the
 * repository's visible-message queries reload, all on whichever thread calls run.
 */
package com.cyrolix.bikeapp.dbtasks;

public final class MessageRepositoryStatusUpdate implements Runnable {
  public final MessageRepository repository;

  public final String id;

  public final int status;

  public MessageRepositoryStatusUpdate(MessageRepository repository, String id, int status) {
    this.repository = repository;
    this.id = id;
    this.status = status;
  }

  @Override
  public final void run() {
    repository.messageDao.updateStatus(id, status);
    repository.timeInput.postValue(System.currentTimeMillis());
  }
}
