package app.providers;

import app.scheduler.CacheScheduler;
import app.scheduler.DefaultScheduler;
import app.scheduler.ExecutorScheduler;
import app.scheduler.ImmediateScheduler;
import app.scheduler.ThreadScheduler;

import java.util.concurrent.Callable;

import plugins.ServiceHooks;

import reactive.Scheduler;

public abstract class Services {
    // Each holder creates its scheduler only when first accessed.
    abstract static class ExecutorHolder {
        static final Scheduler service = new ExecutorScheduler();
    }

    abstract static class ThreadHolder {
        static final Scheduler service = new ThreadScheduler();
    }

    abstract static class CacheHolder {
        static final Scheduler service = new CacheScheduler();
    }

    abstract static class DefaultHolder {
        static final Scheduler service = new DefaultScheduler();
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
     * The hooks get callables rather than schedulers, so ServiceHooks decides whether a holder is
     * ever touched.
     */
    static final Scheduler firstService = ServiceHooks.initFirstService(new ExecutorCallable());
    static final Scheduler mainService = ServiceHooks.initMainService(new ThreadCallable());
    static final Scheduler backgroundService = ServiceHooks.initBackgroundService(new CacheCallable());
    /**
     * This scheduler is not routed through ServiceHooks.
     */
    static final Scheduler defaultService = ImmediateScheduler.getInstance();
    static final Scheduler fallbackService = ServiceHooks.initFallbackService(new DefaultCallable());

    /**
     * Returns whatever onMainService gives back for mainService, asked on every call and never
     * cached here.
     */
    public static Scheduler getMainService() {
        Scheduler service = mainService;
        return ServiceHooks.onMainService(service);
    }

    public static Scheduler getBackgroundService() {
        Scheduler service = backgroundService;
        return ServiceHooks.onBackgroundService(service);
    }
}
