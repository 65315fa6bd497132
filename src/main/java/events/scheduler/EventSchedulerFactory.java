package events.scheduler;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import dagger.internal.Factory;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

/**
 * Dagger factory for EventScheduler. The providers are raw, so get() casts each result, and a
 * provider of the wrong type fails with ClassCastException only when get() runs.
 */
public final class EventSchedulerFactory implements Factory {
  private final Provider executorProvider;
  private final Provider backendRegistryProvider;
  private final Provider eventStoreProvider;
  private final Provider persistenceStoreProvider;
  private final Provider workSchedulerProvider;

  public EventSchedulerFactory(
      Provider executorProvider,
      Provider backendRegistryProvider,
      Provider eventStoreProvider,
      Provider persistenceStoreProvider,
      Provider workSchedulerProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.persistenceStoreProvider = persistenceStoreProvider;
    this.workSchedulerProvider = workSchedulerProvider;
  }

  public static EventSchedulerFactory create(
      Provider executorProvider,
      Provider backendRegistryProvider,
      Provider eventStoreProvider,
      Provider persistenceStoreProvider,
      Provider workSchedulerProvider) {
    return new EventSchedulerFactory(executorProvider, backendRegistryProvider, eventStoreProvider, persistenceStoreProvider, workSchedulerProvider);
  }

  /**
   * Builds directly from dependencies the caller already holds, without going through the
   * providers.
   */
  public static EventScheduler createEventScheduler(
      Executor executor,
      BackendRegistry backendRegistry,
      WorkScheduler eventStore,
      EventStore persistenceStore,
      SynchronizationGuard workScheduler) {
    return new EventScheduler(executor, backendRegistry, eventStore, persistenceStore, workScheduler);
  }

  /**
   * Asks every provider again and builds a new EventScheduler on each call. Nothing here caches
   * it.
   */
  @Override
  public EventScheduler get() {
    return createEventScheduler((Executor) executorProvider.get(), (BackendRegistry) backendRegistryProvider.get(), (WorkScheduler) eventStoreProvider.get(), (EventStore) persistenceStoreProvider.get(), (SynchronizationGuard) workSchedulerProvider.get());
  }
}
