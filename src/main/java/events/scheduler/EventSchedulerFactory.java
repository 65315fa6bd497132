/*
 * Dagger factory for EventScheduler. create only stores five providers. Each get() pulls one value
 * from every provider and passes them, in constructor order, to createEventScheduler, which builds
 * a new EventScheduler. The static createEventScheduler can also be called directly with
 * dependencies that are already resolved.
 */
package events.scheduler;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import dagger.internal.Factory;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public final class EventSchedulerFactory implements Factory {
  /**
   * Raw providers whose values are cast in get(), so a provider yielding the wrong type fails
   * there with ClassCastException.
   */
  private final Provider executorProvider;
  private final Provider backendRegistryProvider;
  private final Provider workSchedulerProvider;
  private final Provider eventStoreProvider;
  private final Provider guardProvider;

  public EventSchedulerFactory(
      Provider executorProvider,
      Provider backendRegistryProvider,
      Provider workSchedulerProvider,
      Provider eventStoreProvider,
      Provider guardProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.workSchedulerProvider = workSchedulerProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.guardProvider = guardProvider;
  }

  public static EventSchedulerFactory create(
      Provider executorProvider,
      Provider backendRegistryProvider,
      Provider workSchedulerProvider,
      Provider eventStoreProvider,
      Provider guardProvider) {
    return new EventSchedulerFactory(executorProvider, backendRegistryProvider, workSchedulerProvider, eventStoreProvider, guardProvider);
  }

  /**
   * Argument order matches the EventScheduler constructor: executor, registry, work scheduler,
   * store, guard.
   */
  public static EventScheduler createEventScheduler(
      Executor executor,
      BackendRegistry backendRegistry,
      WorkScheduler workScheduler,
      EventStore eventStore,
      SynchronizationGuard guard) {
    return new EventScheduler(executor, backendRegistry, workScheduler, eventStore, guard);
  }

  @Override
  public EventScheduler get() {
    // Nothing is cached here; every call returns a fresh instance built from whatever the
    // providers return at that moment.
    return createEventScheduler((Executor) executorProvider.get(), (BackendRegistry) backendRegistryProvider.get(), (WorkScheduler) workSchedulerProvider.get(), (EventStore) eventStoreProvider.get(), (SynchronizationGuard) guardProvider.get());
  }
}
