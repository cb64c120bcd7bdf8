/*
 * Creates a new FeedPostViewModel on each get() call from a feed repository and a spam report
 * repository supplied by the two injected providers.
 */
package com.cyrolix.bikeapp.ui.main.feed.post;

import com.cyrolix.bikeapp.cyclenow.FeedRepository;
import com.cyrolix.bikeapp.cyclenow.SpamReportRepository;

import javax.inject.Provider;

public final class FeedPostViewModel_Factory implements Provider {
  public final Provider<FeedRepository> feedRepositoryProvider;

  public final Provider<SpamReportRepository> spamReportRepositoryProvider;

  public FeedPostViewModel_Factory(Provider<FeedRepository> feedRepositoryProvider,
      Provider<SpamReportRepository> spamReportRepositoryProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.spamReportRepositoryProvider = spamReportRepositoryProvider;
  }

  @Override
  public Object get() {
    // Both dependencies are fetched anew per call, and the raw Provider type means the result
    // comes back as Object for callers to cast.
    return new FeedPostViewModel(feedRepositoryProvider.get(), spamReportRepositoryProvider.get());
  }
}
