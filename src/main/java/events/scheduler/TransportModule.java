/*
 * Builds the transport runtime's WorkScheduler from the context, the event store holding pending
 * events and the SchedulerConfig. The returned scheduler consults that store when it schedules an
 * upload job and takes its timing from the config.
 */
package events.scheduler;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

/** Provides the work scheduler that TransportStoreFactory hands out: a JobScheduler one. */
abstract class TransportModule {

  static WorkScheduler provideWorkScheduler(
      Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
    return new JobInfoScheduler(context, eventStore, config);
  }
}
