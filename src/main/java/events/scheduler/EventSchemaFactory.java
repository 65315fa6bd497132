package events.scheduler;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

public final class EventSchemaFactory implements Factory {
  private final Provider configSourceProvider;

  public EventSchemaFactory(Provider configSourceProvider) {
    this.configSourceProvider = configSourceProvider;
  }

  /**
   * A null from the module method becomes an exception here, so get() never yields null.
   */
  public static SchedulerConfig provideEventSchema(Clock configSource) {
    return (SchedulerConfig) Preconditions.checkNotNullFromProvides(
        EventSchemaModule.provideEventSchema(configSource));
  }

  public static EventSchemaFactory create(Provider configSourceProvider) {
    return new EventSchemaFactory(configSourceProvider);
  }

  /**
   * Calls the module on every get(); nothing is cached.
   */
  @Override
  public SchedulerConfig get() {
    return provideEventSchema((Clock) configSourceProvider.get());
  }
}
