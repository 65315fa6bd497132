package events.scheduler;

import callbacks.Callback;

import transport.EventData;
import transport.TransportContext;
import transport.TransportTag;

import backends.BackendRegistry;
import backends.TransportBackend;

import store.EventStore;

import persistence.PersistenceStore;

import work.WorkScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Prepares events with their registered backend on the given {@link Executor executor} and
 * hands them to the {@link WorkScheduler} for persisting.
 */
public class EventScheduler implements EventDispatcher {
  private static final Logger LOGGER = Logger.getLogger(TransportTag.class.getName());

  private final Executor executor;
  private final BackendRegistry backendRegistry;
  private final EventStore eventStore;
  private final PersistenceStore persistenceStore;
  private final WorkScheduler workScheduler;

  public EventScheduler(
      Executor executor,
      BackendRegistry backendRegistry,
      EventStore eventStore,
      PersistenceStore persistenceStore,
      WorkScheduler workScheduler) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.eventStore = eventStore;
    this.persistenceStore = persistenceStore;
    this.workScheduler = workScheduler;
  }

  /**
   * Runs on the executor. The callback only reports whether the event was prepared and queued,
   * with null meaning success. Persisting runs later on the work scheduler, so a persist failure
   * never reaches this callback.
   */
  private void scheduleEvent(
      TransportContext transportContext,
      Callback callback,
      EventData event) {
    try {
      TransportBackend backend = backendRegistry.getBackend(transportContext.getBackendName());
      // An unknown backend name goes to the callback as an IllegalArgumentException instead of
      // being thrown, because this runs away from the caller's thread.
      if (backend == null) {
        String error = String.format("Transport backend '%s' is not registered",
            transportContext.getBackendName());
        LOGGER.warning(error);
        callback.onResult(new IllegalArgumentException(error));
        return;
      }
      EventData transformedEvent = backend.prepare(event);
      workScheduler.schedule(() -> persistAndRun(transportContext, transformedEvent));
      callback.onResult(null);
    } catch (Exception e) {
      LOGGER.warning("Error scheduling event " + e.getMessage());
      callback.onResult(e);
    }
  }

  /**
   * Persists first, then records one attempt for the context. Always returns null.
   */
  private Object persistAndRun(
      TransportContext transportContext,
      EventData event) {

    persistenceStore.persist(transportContext, event);
    eventStore.recordAttempt(transportContext, 1);

    return null;
  }

  /**
   * Returns at once; backend lookup and preparation happen on the executor.
   */
  @Override
  public void dispatch(
      TransportContext transportContext,
      EventData event,
      Callback callback) {
    executor.execute(() -> scheduleEvent(transportContext, callback, event));
  }
}
