/*
 * Fills three fields of a DRAVILORMessagingService that already exists: the notification helper,
 * the payload mapper and the work scheduler. injectMembers resolves each provider once and assigns
 * the result through a static inject method, in that order. Because injection happens after the
 * instance is built, the service cannot use these fields in its constructor or field initializers;
 * they hold injected values only once injectMembers has run.
 */
package com.dravilor.sgmarkets.app.push;

import com.dravilor.sgmarkets.app.worker.WorkScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets DRAVILORMessagingService fields by direct access from the same package, so those fields cannot
 * be private.
 */
@SuppressWarnings("QualifierOrScopeAnnotation")
public final class DRAVILORMessagingService_MembersInjector implements MembersInjector<DRAVILORMessagingService> {
  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<NotificationPayloadMapper> notificationPayloadMapperProvider;

  private final Provider<WorkScheduler> workSchedulerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public DRAVILORMessagingService_MembersInjector(
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<NotificationPayloadMapper> notificationPayloadMapperProvider,
      Provider<WorkScheduler> workSchedulerProvider) {
    this.notificationHelperProvider = notificationHelperProvider;
    this.notificationPayloadMapperProvider = notificationPayloadMapperProvider;
    this.workSchedulerProvider = workSchedulerProvider;
  }

  public static MembersInjector<DRAVILORMessagingService> create(
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<NotificationPayloadMapper> notificationPayloadMapperProvider,
      Provider<WorkScheduler> workSchedulerProvider) {
    return new DRAVILORMessagingService_MembersInjector(notificationHelperProvider, notificationPayloadMapperProvider, workSchedulerProvider);
  }

  @Override
  public void injectMembers(DRAVILORMessagingService instance) {
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectNotificationPayloadMapper(instance, notificationPayloadMapperProvider.get());
    injectWorkScheduler(instance, workSchedulerProvider.get());
  }

  /**
   * Usable on its own to set this one field, for example to swap in a dependency by hand; null is
   * assigned without a check.
   */
  public static void injectNotificationHelper(DRAVILORMessagingService instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectNotificationPayloadMapper(DRAVILORMessagingService instance,
      NotificationPayloadMapper notificationPayloadMapper) {
    instance.notificationPayloadMapper = notificationPayloadMapper;
  }

  public static void injectWorkScheduler(DRAVILORMessagingService instance,
      WorkScheduler workScheduler) {
    instance.workScheduler = workScheduler;
  }
}
