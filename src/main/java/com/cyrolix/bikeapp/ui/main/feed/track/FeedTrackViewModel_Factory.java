/*
 * Produces a new FeedTrackViewModel on each get() call, passing it a feed repository and a spam
 * report repository drawn from the two injected providers.
 */
package com.cyrolix.bikeapp.ui.main.feed.track;

import com.cyrolix.bikeapp.cyclenow.FeedRepository;
import com.cyrolix.bikeapp.cyclenow.SpamReportRepository;

import javax.inject.Provider;

public final class FeedTrackViewModel_Factory implements Provider {
  public final Provider<FeedRepository> feedRepositoryProvider;

  public final Provider<SpamReportRepository> spamReportRepositoryProvider;

  public FeedTrackViewModel_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<SpamReportRepository> spamReportRepositoryProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.spamReportRepositoryProvider = spamReportRepositoryProvider;
  }

  @Override
  public Object get() {
    // Each call asks both providers again; because Provider is used raw, the view model is
    // returned as Object and must be cast.
    return new FeedTrackViewModel(feedRepositoryProvider.get(), spamReportRepositoryProvider.get());
  }
}
