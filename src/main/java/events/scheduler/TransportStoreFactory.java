/*
 * Supplies the WorkScheduler for injection. create only stores the four providers, and nothing is
 * resolved until get() runs, which passes context, event store, config and clock in that order to
 * provideWorkScheduler.
 */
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
  /**
   * Raw providers; get() casts each value, so a provider of the wrong type fails there with
   * ClassCastException.
   */
  private final Provider contextProvider;

  private final Provider eventStoreProvider;

  private final Provider configProvider;

  private final Provider clockProvider;

  public TransportStoreFactory(
      Provider contextProvider,
      Provider eventStoreProvider,
      Provider configProvider,
      Provider clockProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  public static TransportStoreFactory create(
      Provider contextProvider,
      Provider eventStoreProvider,
      Provider configProvider,
      Provider clockProvider) {
    return new TransportStoreFactory(contextProvider, eventStoreProvider, configProvider, clockProvider);
  }

  /**
   * Static entry point for callers that already hold the arguments; it applies the same null check
   * that get() relies on.
   */
  public static WorkScheduler provideWorkScheduler(
      Context context,
      EventStore eventStore,
      SchedulerConfig config,
      Clock clock) {
    // Throws NullPointerException when the module returns null, rather than passing null on to the
    // injector.
    return (WorkScheduler) Preconditions.checkNotNullFromProvides(
        TransportModule.provideWorkScheduler(context, eventStore, config, clock));
  }

  @Override
  public WorkScheduler get() {
    // Each provider must yield exactly the type it is cast to here.
    return provideWorkScheduler((Context) contextProvider.get(), (EventStore) eventStoreProvider.get(), (SchedulerConfig) configProvider.get(), (Clock) clockProvider.get());
  }
}
