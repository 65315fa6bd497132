/*
 * Accepts events through schedule, which returns at once and leaves all the work to the executor.
 * On the executor, scheduleEvent looks up the backend named by the transport context and lets it
 * decorate the event. It then persists the event and schedules work for that context inside the
 * synchronization guard, and finally reports to the callback. Any exception raised along the way
 * is logged and handed to the callback instead of escaping into the executor.
 */
package events.scheduler;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.scheduling.Scheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Prepares events with their registered backend on the given {@link Executor executor} and
 * persists them under the {@link SynchronizationGuard}.
 */
public class EventScheduler implements Scheduler {
  /**
   * Named after TransportRuntime rather than this class, so these warnings appear under that
   * logger's name.
   */
  private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());

  private final Executor executor;
  private final BackendRegistry backendRegistry;
  private final WorkScheduler workScheduler;
  private final EventStore eventStore;
  private final SynchronizationGuard guard;

  public EventScheduler(
      Executor executor,
      BackendRegistry backendRegistry,
      WorkScheduler workScheduler,
      EventStore eventStore,
      SynchronizationGuard guard) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.workScheduler = workScheduler;
    this.eventStore = eventStore;
    this.guard = guard;
  }

  /**
   * Runs on the executor. The callback only reports whether the event was prepared and queued,
   * with null meaning success. Persisting runs in the guard's critical section before that, so a
   * persist failure reaches this callback too.
   */
  private void scheduleEvent(
      TransportContext transportContext,
      TransportScheduleCallback callback,
      EventInternal event) {
    try {
      TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
      // An unregistered backend name fails with IllegalArgumentException through the callback, and
      // neither the store nor the work scheduler is touched.
      if (backend == null) {
        String error = String.format("Transport backend '%s' is not registered",
            transportContext.getBackendName());
        LOGGER.warning(error);
        callback.onSchedule(new IllegalArgumentException(error));
        return;
      }
      // The decorated event, not the one passed in, is what gets persisted.
      EventInternal transformedEvent = backend.decorate(event);
      // Persist and schedule run together inside the guard; if either throws, the exception leaves
      // runCriticalSection and is caught below.
      guard.runCriticalSection(() -> persistAndRun(transportContext, transformedEvent));
      callback.onSchedule(null);
    } catch (Exception e) {
      LOGGER.warning("Error scheduling event " + e.getMessage());
      callback.onSchedule(e);
    }
  }

  private Object persistAndRun(
      TransportContext transportContext,
      EventInternal event) {

    eventStore.persist(transportContext, event);
    // Reached only after persist returned, so work is never scheduled for an event that failed to
    // store.
    workScheduler.schedule(transportContext, 1);

    // The null result is ignored by scheduleEvent.
    return null;
  }

  @Override
  public void schedule(
      TransportContext transportContext,
      EventInternal event,
      TransportScheduleCallback callback) {
    // The arguments are captured in the lambda, so the caller's thread does no backend lookup or
    // storage work.
    executor.execute(() -> scheduleEvent(transportContext, callback, event));
  }
}
