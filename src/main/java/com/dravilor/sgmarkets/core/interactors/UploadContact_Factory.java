/*
 * Dagger Factory that produces a new UploadContact on each get() from a ContactRepository taken
 * from the stored provider.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.core.ContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadContact_Factory implements Factory<UploadContact> {
  private final Provider<ContactRepository> repoProvider;

  public UploadContact_Factory(Provider<ContactRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public UploadContact get() {
    // Resolution happens on each call, so the repository's lifetime is set by the provider rather
    // than by this class.
    return newInstance(repoProvider.get());
  }

  public static UploadContact_Factory create(Provider<ContactRepository> repoProvider) {
    return new UploadContact_Factory(repoProvider);
  }

  public static UploadContact newInstance(ContactRepository repo) {
    return new UploadContact(repo);
  }
}
