package J5;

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
public final class k_2 extends Scheduler {
    /*
     * This Scheduler's Worker maintains a trampolining runloop that queues tasks to be
     * executed instead of running nested calls recursively.
     */

    /**
     * Singleton instance.
     */
    private static final k_2 b = new k_2();

    /**
     * Every call returns the same shared instance.
     */
    public static k_2 d() {
        return b;
    }

    k_2() {
    }

    /**
     * Each call makes a new worker with its own queue, counters and disposal flag.
     */
    @Override
    public Scheduler.Worker createWorker() {
        return new c_2();
    }

    /**
     * Runs the task on the calling thread before returning.
     */
    @Override
    public Disposable scheduleDirect(Runnable run) {
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Blocks the calling thread for the whole delay, then runs the task on it.
     */
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps a delayed task so it waits until its due time on whichever thread drains the worker's
     * queue.
     */
    static final class a_2 implements Runnable {
        private final Runnable n;
        private final c_2 o;
        private final long p;

        a_2(Runnable block, c_2 worker, long execTime) {
            this.n = block;
            this.o = worker;
            this.p = execTime;
        }

        @Override
        public void run() {
            if (o.q) {
                return;
            }

            // Example: due at 1500 ms with the worker clock at 1200 ms gives a 300 ms sleep; a due
            // time already passed skips the sleep.
            long delay = p - o.now(TimeUnit.MILLISECONDS);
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
            if (!o.q) {
                n.run();
            }
        }
    }

    /**
     * Queue entry ordered by due time, then by submission counter, so tasks due at the same time
     * run in the order they were added.
     */
    static final class b_2 implements Comparable<b_2> {
        final Runnable n;
        final long o;

        final int p;

        /**
         * Written by the cancel handle from another thread; the drain loop skips flagged entries
         * even if removal missed them.
         */
        volatile boolean q;

        b_2(Runnable block, Long time, int count) {
            this.n = block;
            this.o = time;
            this.p = count;
        }

        @Override
        public int compareTo(b_2 other) {
            return d(other);
        }

        public int d(b_2 other) {
            int result = ObjectHelper.compare(o, other.o);
            if (result == 0) {
                return ObjectHelper.compare(p, other.p);
            }
            return result;
        }
    }

    /**
     * Trampolining worker: the thread that finds no drain running empties the queue, and tasks
     * scheduled from inside a running task are queued rather than run recursively.
     */
    static final class c_2 extends Scheduler.Worker implements Disposable {
        /**
         * The concurrent queue holding the tasks.
         */
        final PriorityBlockingQueue<k_2.b_2> n = new PriorityBlockingQueue<>();

        /**
         * The work-in-progress indicator.
         */
        private final AtomicInteger o = new AtomicInteger();

        /**
         * The counter to give unique time ordering to tasks with equal
         * execution times.
         */
        final AtomicInteger p = new AtomicInteger();

        /**
         * Volatile boolean indicating disposal.
         */
        volatile boolean q;

        @Override
        public Disposable schedule(Runnable run) {
            return d(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Sub-millisecond delays truncate to zero, so 500 microseconds runs as soon as
            // possible.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return d(new k_2.a_2(run, this, execTime), execTime);
        }

        Disposable d(Runnable run, long execTime) {

            // A disposed worker neither queues nor runs new tasks.
            if (q) {
                return EmptyDisposable.INSTANCE;
            }

            k_2.b_2 timedTask = new k_2.b_2(run, execTime, p.incrementAndGet());

            n.add(timedTask);

            // Only the caller that moves the counter from zero drains; others just enqueue and get
            // a cancel handle.
            if (o.getAndIncrement() == 0) {

                int missed = 1;
                for (; ; ) {
                    if (q) {
                        n.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    k_2.b_2 polled = n.poll();
                    if (polled == null) {
                        // A non-zero result means tasks arrived while draining, so the loop keeps
                        // polling.
                        missed = o.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.q) {
                        polled.n.run();
                    }
                }
            }

            // Reached only when another call is already draining; the task will run there.
            return Disposables.fromRunnable(new a_2(timedTask));
        }

        @Override
        public void dispose() {
            // Queued tasks are dropped the next time the drain loop checks the flag.
            q = true;
        }

        @Override
        public boolean isDisposed() {
            return q;
        }

        final class a_2 implements Runnable {

            final k_2.b_2 n;

            a_2(k_2.b_2 task) {
                this.n = task;
            }

            @Override
            public void run() {
                n.q = true;
                c_2.this.n.remove(n);
            }
        }
    }
}
