package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableDelayedSubscribe extends UpstreamObservable {
    final s5.n_2 source;

    public ObservableDelayedSubscribe(s5.n_2 upstream, s5.n_2 source) {
        super(upstream);
        this.source = source;
    }

    @Override
    protected void u(s5.l_2 observer) {
        upstream.a(new DelayedObserver(observer, source));
    }

    /**
     * Relays values and errors from the first source; when it completes, the downstream is
     * subscribed to other instead, through the same reference.
     */
    static final class DelayedObserver extends AtomicReference<v5.b_2> implements s5.l_2, v5.b_2 {
        final s5.l_2 downstream;
        final s5.n_2 other;

        DelayedObserver(s5.l_2 downstream, s5.n_2 other) {
            this.downstream = downstream;
            this.other = other;
        }

        @Override
        public void a() {
            v5.b_2 current = get();
            // Completion without a value switches to the other source
            if (current != z5.b_2.DISPOSED && compareAndSet(current, null)) {
                this.other.a(new DelayedForwarder(downstream, this));
            }
        }

        @Override
        public void b(Object t) {
            this.downstream.b(t);
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        /**
         * Only the first successful set passes this object downstream; the second source later
         * reuses the same reference.
         */
        @Override
        public void c(v5.b_2 disposable) {
            if (z5.b_2.o(this, disposable)) {
                this.downstream.c(this);
            }
        }

        @Override
        public void h() {
            z5.b_2.d(this);
        }

        @Override
        public boolean j() {
            return z5.b_2.k(get());
        }

        static final class DelayedForwarder implements s5.l_2 {
            final s5.l_2 downstream;
            final AtomicReference parent;

            DelayedForwarder(s5.l_2 downstream, AtomicReference parent) {
                this.downstream = downstream;
                this.parent = parent;
            }

            @Override
            public void a() {
                this.downstream.a();
            }

            @Override
            public void b(Object t) {
                this.downstream.b(t);
            }

            @Override
            public void onError(Throwable t) {
                this.downstream.onError(t);
            }

            /**
             * Stores the second source's handle in the parent's reference, so h() on the parent
             * reaches it as well.
             */
            @Override
            public void c(v5.b_2 disposable) {
                z5.b_2.o(parent, disposable);
            }

        }
    }
}
