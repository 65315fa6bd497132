/*
 * Runs scheduled work on the calling thread instead of a thread pool. scheduleDirect runs a task
 * at once, or after blocking for the delay. Workers queue tasks in a priority queue ordered by
 * execution time and then by a sequence number. Only the caller that raises the work-in-progress
 * counter from zero drains the queue, so tasks scheduled from inside a running task are queued
 * instead of run recursively. Delayed tasks are wrapped so they sleep until their time and are
 * skipped once the worker is disposed.
 */
package app.rx.schedulers;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A {@link Scheduler} which executes actions on the current thread.
 */
public final class TrampolineScheduler extends Scheduler {
    /*
     * This Scheduler's Worker maintains a trampolining runloop that queues tasks to be
     * executed instead of running nested calls recursively.
     */

    /**
     * Singleton instance.
     */
    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    public static TrampolineScheduler instance() {
        return INSTANCE;
    }

    TrampolineScheduler() {
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Each worker has its own queue, counter and disposal flag, so ordering holds only among
        // tasks of the same worker.
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        RxJavaPlugins.onSchedule(run).run();
        // The task has already finished by this point, so the returned disposable has nothing to
        // cancel.
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the whole delay; on interruption the flag is restored, the
            // error goes to the plugin handler and the task never runs.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps a delayed task so that it checks for disposal before sleeping and again after
     * sleeping.
     */
    static final class SleepingRunnable implements Runnable {
        private final Runnable run;
        private final TrampolineWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable block, TrampolineWorker worker, long execTime) {
            this.run = block;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (worker.disposed) {
                return;
            }

            // The delay is measured when the task runs: with execTime 1500 and now 1200 it sleeps
            // 300 ms, and if the time has already passed it runs immediately.
            long delay = execTime - worker.now(TimeUnit.MILLISECONDS);
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(e);
                    return;
                }
            }
            // The worker may have been disposed while sleeping.
            if (!worker.disposed) {
                run.run();
            }
        }
    }

    /**
     * Queue entry; its disposed flag is set when the caller cancels it, and the drain loop then
     * skips it.
     */
    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable run;
        final long execTime;

        final int count;

        volatile boolean disposed;

        /**
         * execTime is unboxed on assignment, so a null value throws here.
         */
        TimedRunnable(Runnable block, Long execTime, int count) {
            this.run = block;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable other) {
            return compareByTime(other);
        }

        /**
         * Ties on time fall back to the sequence number: two entries at 1000 ms with counts 3 and
         * 5 sort as 3 before 5, so tasks due together run in submission order.
         */
        public int compareByTime(TimedRunnable other) {
            int result = ObjectHelper.compare(execTime, other.execTime);
            if (result == 0) {
                return ObjectHelper.compare(count, other.count);
            }
            return result;
        }
    }

    static final class TrampolineWorker extends Scheduler.Worker implements Disposable {
        /**
         * The concurrent queue holding the tasks.
         */
        final PriorityBlockingQueue<TrampolineScheduler.TimedRunnable> queue = new PriorityBlockingQueue<>();

        /**
         * The work-in-progress indicator.
         */
        private final AtomicInteger wip = new AtomicInteger();

        /**
         * The counter to give unique time ordering to tasks with equal
         * execution times.
         */
        final AtomicInteger counter = new AtomicInteger();

        /**
         * Volatile boolean indicating disposal.
         */
        volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable run) {
            // Immediate tasks use the current time as their key, so any entry with an earlier
            // execTime runs first.
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // For example, now 1000 ms plus a 2 s delay gives execTime 3000; the drain loop sleeps
            // when it reaches this entry, which holds up everything queued behind it.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new TrampolineScheduler.SleepingRunnable(run, this, execTime), execTime);
        }

        Disposable enqueue(Runnable run, long execTime) {

            // After disposal, new work is dropped without running.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // incrementAndGet gives each entry a distinct tie-breaker.
            TrampolineScheduler.TimedRunnable timedTask = new TrampolineScheduler.TimedRunnable(run, execTime, counter.incrementAndGet());

            queue.add(timedTask);

            // Only the caller that moves wip from 0 drains; any other call, including one made by
            // a running task, just leaves its entry for the active drainer.
            if (wip.getAndIncrement() == 0) {

                int missed = 1;
                for (; ; ) {
                    if (disposed) {
                        // Disposal during draining discards every pending entry.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TrampolineScheduler.TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // The seen count is subtracted when the queue looks empty; if another
                        // enqueue raised wip meanwhile, the result is nonzero and polling resumes,
                        // so no entry is left behind.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.run.run();
                    }
                }
            }

            // Only the non-draining path returns a real handle, and it cancels just this entry;
            // the draining caller gets an empty one because its task already ran.
            return Disposables.fromRunnable(new AppendToQueueTask(timedTask));
        }

        @Override
        public void dispose() {
            // Only sets the flag; the drain loop clears queued entries on its next pass.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        final class AppendToQueueTask implements Runnable {

            final TrampolineScheduler.TimedRunnable timedRunnable;

            AppendToQueueTask(TrampolineScheduler.TimedRunnable task) {
                this.timedRunnable = task;
            }

            @Override
            public void run() {
                // The flag is set before the removal, so a drainer that polls the entry in between
                // still skips it.
                timedRunnable.disposed = true;
                TrampolineWorker.this.queue.remove(timedRunnable);
            }
        }
    }
}
