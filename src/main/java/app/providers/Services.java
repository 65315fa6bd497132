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
    abstract static class ExecutorHolder {
        static final Scheduler service = new SingleScheduler();
    }

    abstract static class ThreadHolder {
        static final Scheduler service = new ComputationScheduler();
    }

    abstract static class CacheHolder {
        static final Scheduler service = new IoScheduler();
    }

    abstract static class DefaultHolder {
        static final Scheduler service = new NewThreadScheduler();
    }

    /**
     * Each callable returns its holder's scheduler, so a holder class and its scheduler are
     * created only if call() actually runs.
     */
    static final class ExecutorCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ExecutorHolder.service;
        }
    }

    static final class ThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ThreadHolder.service;
        }
    }

    static final class CacheCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return CacheHolder.service;
        }
    }

    static final class DefaultCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return DefaultHolder.service;
        }
    }

    /**
     * The hooks get callables rather than schedulers, so RxJavaPlugins decides whether a holder is
     * ever touched.
     */
    static final Scheduler firstService = RxJavaPlugins.initSingleScheduler(new ExecutorCallable());
    static final Scheduler mainService = RxJavaPlugins.initComputationScheduler(new ThreadCallable());
    static final Scheduler backgroundService = RxJavaPlugins.initIoScheduler(new CacheCallable());
    /**
     * This scheduler is not routed through RxJavaPlugins.
     */
    static final Scheduler defaultService = TrampolineScheduler.instance();
    static final Scheduler fallbackService = RxJavaPlugins.initNewThreadScheduler(new DefaultCallable());

    /**
     * Returns whatever onComputationScheduler gives back for mainService, asked on every call and
     * never cached here.
     */
    public static Scheduler getMainService() {
        Scheduler service = mainService;
        return RxJavaPlugins.onComputationScheduler(service);
    }

    public static Scheduler getBackgroundService() {
        Scheduler service = backgroundService;
        return RxJavaPlugins.onIoScheduler(service);
    }
}
