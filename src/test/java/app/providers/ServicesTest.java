/*
 * Checks that Services.computation() and Services.io() return RxJava's computation and IO
 * schedulers, both by type and by the name of the thread a Maybe runs on. It also checks that a
 * computation hook set through RxJavaPlugins is used.
 */
package app.providers;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;

public class ServicesTest {
    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void handsOutTheComputationAndIoSchedulers() {
        assertTrue(Services.computation() instanceof ComputationScheduler);
        assertTrue(Services.io() instanceof IoScheduler);
        assertTrue(threadOf(Services.computation()).startsWith("RxComputationThreadPool"));
        assertTrue(threadOf(Services.io()).startsWith("RxCachedThreadScheduler"));
    }

    @Test
    public void asksTheHooksOnEveryCall() {
        Scheduler trampoline = Schedulers.trampoline();
        // The hook replaces the computation scheduler with the trampoline, and the same instance
        // must come back.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> trampoline);
        assertSame(trampoline, Services.computation());
    }

    private static String threadOf(Scheduler scheduler) {
        // blockingGet waits for the Maybe, which yields the name of the thread it was subscribed
        // on.
        return Maybe.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(scheduler).blockingGet();
    }
}
