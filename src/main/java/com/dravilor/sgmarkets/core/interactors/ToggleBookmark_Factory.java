/*
 * Dagger Factory that produces a new ToggleBookmark on each get() from a BookmarkRepository
 * resolved through its provider.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.core.BookmarkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToggleBookmark_Factory implements Factory<ToggleBookmark> {
  private final Provider<BookmarkRepository> repoProvider;

  public ToggleBookmark_Factory(Provider<BookmarkRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ToggleBookmark get() {
    // The repository is resolved per call, so whether it is shared depends on the provider handed
    // to create().
    return newInstance(repoProvider.get());
  }

  public static ToggleBookmark_Factory create(Provider<BookmarkRepository> repoProvider) {
    return new ToggleBookmark_Factory(repoProvider);
  }

  public static ToggleBookmark newInstance(BookmarkRepository repo) {
    return new ToggleBookmark(repo);
  }
}
