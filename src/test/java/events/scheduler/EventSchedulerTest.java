/*
 * Runs the scheduler made by EventSchedulerFactory with every collaborator replaced by a recording
 * proxy, and with an executor that runs tasks on the calling thread, so the whole path completes
 * inside schedule. Calls from all proxies go into one shared list, so the asserted order covers
 * decoration, the guarded section, persistence and work scheduling together. The callback must
 * receive null for a known backend and an IllegalArgumentException for an unknown backend name.
 */
package events.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventSchedulerTest {
  /**
   * Method names from every recording proxy, in call order.
   */
  private final List<String> calls = new ArrayList<>();

  /** Records each call by name; a backend hands the event back, a guard runs its section. */
  private <T> T recording(Class<T> type) {
    // A dynamic proxy implements the single given interface; each call records its name before
    // choosing a return value.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      calls.add(method.getName());
      if (method.getName().equals("runCriticalSection")) {
        // The section is executed inline, so calls it makes, such as persist and schedule, are
        // recorded after runCriticalSection.
        return ((SynchronizationGuard.CriticalSection<?>) args[0]).execute();
      }
      // decorate hands its argument back so the event goes on; any other method returns null.
      return method.getName().equals("decorate") ? args[0] : null;
    }));
  }

  @Test
  public void schedulesTheEventThroughItsBackend() {
    TransportBackend backend = recording(TransportBackend.class);
    // Only the name "cct" resolves to the recording backend; any other name gives null, which the
    // second schedule call relies on.
    BackendRegistry registry = name -> name.equals("cct") ? backend : null;
    // Runnable::run cast to Executor runs each task at once on the caller's thread, so all calls
    // are done when schedule returns.
    EventScheduler scheduler = EventSchedulerFactory.create(() -> (Executor) Runnable::run, () -> registry,
        () -> recording(WorkScheduler.class), () -> recording(EventStore.class),
        () -> recording(SynchronizationGuard.class)).get();
    // A minimal event with times of 1 and an empty JSON-encoded payload.
    EventInternal event = EventInternal.builder().setTransportName("log").setEventMillis(1).setUptimeMillis(1)
        .setEncodedPayload(new EncodedPayload(Encoding.of("json"), new byte[0])).build();
    List<Exception> results = new ArrayList<>();

    scheduler.schedule(TransportContext.builder().setBackendName("cct").build(), event, results::add);
    // decorate comes from the backend, then runCriticalSection, then persist and schedule from
    // inside it.
    assertEquals(Arrays.asList("decorate", "runCriticalSection", "persist", "schedule"), calls);
    // A null result tells the callback the event was scheduled without error.
    assertNull(results.get(0));

    scheduler.schedule(TransportContext.builder().setBackendName("none").build(), event, results::add);
    // "none" has no backend, so the callback gets an IllegalArgumentException.
    assertTrue(results.get(1) instanceof IllegalArgumentException);
  }
}
