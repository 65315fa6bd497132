package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSubscribeOn extends UpstreamObservable {
    final s5.r_2 scheduler;

    public ObservableSubscribeOn(s5.n_2 source, s5.r_2 scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    /**
     * The downstream receives parent before the task is scheduled, so it already holds a handle by
     * the time the scheduler runs the upstream subscription.
     */
    @Override
    protected void u(s5.l_2 observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer);
        observer.c(parent);

        // The upstream is subscribed to on the scheduler
        parent.serialDisposable.a(scheduler.b(new SubscribeTask(parent, upstream)));
    }

    static final class SubscribeOnObserver extends AtomicReference<v5.b_2> implements s5.l_2, v5.b_2 {
        final s5.l_2 downstream;
        final z5.e_2 serialDisposable;

        SubscribeOnObserver(s5.l_2 downstream) {
            this.downstream = downstream;
            this.serialDisposable = new z5.e_2();
        }

        @Override
        public void a() {
            downstream.a();
        }

        @Override
        public void b(Object t) {
            downstream.b(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void c(v5.b_2 disposable) {
            z5.b_2.o(this, disposable);
        }

        /**
         * Acts on both this reference and serialDisposable, which holds the result of scheduling
         * the subscribe task, so both stages are covered.
         */
        @Override
        public void h() {
            z5.b_2.d(this);
            serialDisposable.h();
        }

        @Override
        public boolean j() {
            return z5.b_2.k(get());
        }
    }

    static final class SubscribeTask implements Runnable {
        final s5.l_2 observer;
        final s5.n_2 source;

        SubscribeTask(s5.l_2 observer, s5.n_2 source) {
            this.observer = observer;
            this.source = source;
        }

        @Override
        public void run() {
            source.a(observer);
        }
    }
}
