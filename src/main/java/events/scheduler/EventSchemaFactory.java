/*
 * Dagger factory that supplies the SchedulerConfig by passing the clock from its provider to
 * EventSchemaModule.provideSchedulerConfig on every get().
 */
package events.scheduler;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

public final class EventSchemaFactory implements Factory {
  private final Provider clockProvider;

  public EventSchemaFactory(Provider clockProvider) {
    this.clockProvider = clockProvider;
  }

  public static SchedulerConfig provideSchedulerConfig(Clock clock) {
    // Throws NullPointerException if the module method returns null, so get() never yields null.
    return (SchedulerConfig) Preconditions.checkNotNullFromProvides(
        EventSchemaModule.provideSchedulerConfig(clock));
  }

  public static EventSchemaFactory create(Provider clockProvider) {
    return new EventSchemaFactory(clockProvider);
  }

  @Override
  public SchedulerConfig get() {
    return provideSchedulerConfig((Clock) clockProvider.get());
  }
}
