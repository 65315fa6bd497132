package events.scheduler;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Dagger factory for the WorkScheduler, which TransportModule builds from a context, event store,
 * scheduler config and clock. Each get() resolves all four providers again and builds a new one.
 */
public final class TransportStoreFactory implements Factory {
  private final Provider contextProvider;

  private final Provider persistenceStoreProvider;

  private final Provider eventSchemaProvider;

  private final Provider configSourceProvider;

  public TransportStoreFactory(
      Provider contextProvider,
      Provider persistenceStoreProvider,
      Provider eventSchemaProvider,
      Provider configSourceProvider) {
    this.contextProvider = contextProvider;
    this.persistenceStoreProvider = persistenceStoreProvider;
    this.eventSchemaProvider = eventSchemaProvider;
    this.configSourceProvider = configSourceProvider;
  }

  public static TransportStoreFactory create(
      Provider contextProvider,
      Provider persistenceStoreProvider,
      Provider eventSchemaProvider,
      Provider configSourceProvider) {
    return new TransportStoreFactory(contextProvider, persistenceStoreProvider, eventSchemaProvider, configSourceProvider);
  }

  /**
   * A null from the module method is turned into an exception here, so callers never receive a
   * null store.
   */
  public static WorkScheduler provideEventStore(
      Context context,
      EventStore persistenceStore,
      SchedulerConfig eventSchema,
      Clock configSource) {
    return (WorkScheduler) Preconditions.checkNotNullFromProvides(
        TransportModule.provideEventStore(context, persistenceStore, eventSchema, configSource));
  }

  @Override
  public WorkScheduler get() {
    return provideEventStore((Context) contextProvider.get(), (EventStore) persistenceStoreProvider.get(), (SchedulerConfig) eventSchemaProvider.get(), (Clock) configSourceProvider.get());
  }
}
