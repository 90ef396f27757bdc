/*
 * Builds a DocumentMapper that depends on a DocumentDateTimeMapper. The factory keeps a provider
 * for the date-time mapper and resolves it on each get call.
 */
package com.dravilor.sgmarkets.data.net.documents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentMapper_Factory implements Factory<DocumentMapper> {
  private final Provider<DocumentDateTimeMapper> dateTimeMapperProvider;

  public DocumentMapper_Factory(Provider<DocumentDateTimeMapper> dateTimeMapperProvider) {
    this.dateTimeMapperProvider = dateTimeMapperProvider;
  }

  @Override
  public DocumentMapper get() {
    // The provider is resolved per call, so each new DocumentMapper receives whatever date-time
    // mapper that provider yields, shared or fresh.
    return newInstance(dateTimeMapperProvider.get());
  }

  public static DocumentMapper_Factory create(
      Provider<DocumentDateTimeMapper> dateTimeMapperProvider) {
    return new DocumentMapper_Factory(dateTimeMapperProvider);
  }

  public static DocumentMapper newInstance(DocumentDateTimeMapper dateTimeMapper) {
    return new DocumentMapper(dateTimeMapper);
  }
}
