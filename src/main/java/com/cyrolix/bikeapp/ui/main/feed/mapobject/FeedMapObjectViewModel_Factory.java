/*
 * Supplies a fresh FeedMapObjectViewModel on each get() call, built from a feed repository and a
 * spam report repository taken from the two injected providers.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject;

import com.cyrolix.bikeapp.cyclenow.FeedRepository;
import com.cyrolix.bikeapp.cyclenow.SpamReportRepository;

import javax.inject.Provider;

public final class FeedMapObjectViewModel_Factory implements Provider {
  public final Provider<FeedRepository> feedRepositoryProvider;

  public final Provider<SpamReportRepository> spamReportRepositoryProvider;

  public FeedMapObjectViewModel_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<SpamReportRepository> spamReportRepositoryProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.spamReportRepositoryProvider = spamReportRepositoryProvider;
  }

  @Override
  public Object get() {
    // The raw Provider type makes this return Object, so callers cast it; both providers are
    // queried again on each call.
    return new FeedMapObjectViewModel(feedRepositoryProvider.get(), spamReportRepositoryProvider.get());
  }
}
