/*
 * Builds RxJava's standard schedulers once and exposes the computation and IO ones, each passed
 * through the RxJavaPlugins hooks. The static fields are set in order when Services is first used.
 * Each init call receives a callable, and unless an init handler is installed RxJavaPlugins runs
 * it at once, which loads the matching holder class and creates its scheduler.
 */
package app.providers;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Scheduler;

public abstract class Services {
    // Each holder creates its scheduler only when first accessed.
    abstract static class SingleHolder {
        static final Scheduler DEFAULT = new SingleScheduler();
    }

    abstract static class ComputationHolder {
        static final Scheduler DEFAULT = new ComputationScheduler();
    }

    abstract static class IoHolder {
        static final Scheduler DEFAULT = new IoScheduler();
    }

    abstract static class NewThreadHolder {
        static final Scheduler DEFAULT = new NewThreadScheduler();
    }

    /**
     * call() is what an init handler receives, and reading the holder's field here is what creates
     * that holder's scheduler.
     */
    static final class SingleTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.DEFAULT;
        }
    }

    static final class ComputationTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.DEFAULT;
        }
    }

    static final class IOTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.DEFAULT;
        }
    }

    static final class NewThreadTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.DEFAULT;
        }
    }

    /**
     * The hooks get callables rather than schedulers, so RxJavaPlugins decides whether a holder is
     * ever touched.
     */
    static final Scheduler SINGLE = RxJavaPlugins.initSingleScheduler(new SingleTask());
    static final Scheduler COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationTask());
    static final Scheduler IO = RxJavaPlugins.initIoScheduler(new IOTask());
    /**
     * This scheduler is not routed through RxJavaPlugins.
     */
    static final Scheduler TRAMPOLINE = TrampolineScheduler.instance();
    static final Scheduler NEW_THREAD = RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());

    /**
     * Returns whatever onComputationScheduler gives back for COMPUTATION, asked on every call and
     * never cached here.
     */
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    /**
     * Works like computation(): the IO hook is consulted on each call, so a handler installed
     * later still takes effect.
     */
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(IO);
    }
}
