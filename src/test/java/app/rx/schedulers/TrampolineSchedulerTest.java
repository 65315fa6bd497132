/*
 * Checks that work scheduled on a trampoline worker from inside a running task is queued rather
 * than run at once. The outer task finishes first, then the nested tasks run in the order they
 * were scheduled, all on the thread that made the first schedule call.
 */
package app.rx.schedulers;

import static org.junit.Assert.assertEquals;

import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TrampolineSchedulerTest {
    @Test
    public void runsNestedWorkInOrderOnTheCallingThread() {
        Scheduler.Worker worker = TrampolineScheduler.instance().createWorker();
        Thread caller = Thread.currentThread();
        List<String> order = new ArrayList<>();
        worker.schedule(() -> {
            worker.schedule(() -> order.add("inner 1 " + (Thread.currentThread() == caller)));
            worker.schedule(() -> order.add("inner 2 " + (Thread.currentThread() == caller)));
            order.add("outer " + (Thread.currentThread() == caller));
        });
        // "outer" comes first even though it was added after both inner tasks were scheduled.
        assertEquals(Arrays.asList("outer true", "inner 1 true", "inner 2 true"), order);
    }
}
