/*
 * Maps each time emitted by the repository's timeInput to a loadVisibleById query for the fixed
 * id, so getMessage queries again whenever that time changes.
 */
package com.cyrolix.bikeapp.dbtasks;

import androidx.arch.core.util.Function;

public final class MessageRepositoryVisibleByIdFunction implements Function {
  public final MessageRepository repository;

  public final String id;

  public MessageRepositoryVisibleByIdFunction(MessageRepository repository, String id) {
    this.repository = repository;
    this.id = id;
  }

  @Override
  public final Object apply(Object sourceParam) {
    return repository.messageDao.loadVisibleById(id, (Long) sourceParam);
  }
}
