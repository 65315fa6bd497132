package app.rx.operators;

public final class FlowableAdapter extends s5.f_2 {
    final s5.n_2 source;

    public FlowableAdapter(s5.n_2 source) {
        this.source = source;
    }

    @Override
    protected void I(i8.b_2 subscriber) {
        source.a(new FlowableSubscriberAdapter(subscriber));
    }

    static final class FlowableSubscriberAdapter extends L5.c_2 implements s5.l_2 {
        v5.b_2 upstream;

        FlowableSubscriberAdapter(i8.b_2 subscriber) {
            super(subscriber);
        }

        @Override
        public void a() {
            n.a();
        }

        @Override
        public void b(Object t) {
            g(t);
        }

        @Override
        public void onError(Throwable e) {
            n.onError(e);
        }

        /**
         * upstream is stored before n.e(this), so a cancel() made during that call already finds
         * it.
         */
        @Override
        public void c(v5.b_2 disposable) {
            if (z5.b_2.p(this.upstream, disposable)) {
                this.upstream = disposable;
                n.e(this);
            }
        }

        /**
         * Cancels this side first, then calls h() on the upstream handle stored in c.
         */
        @Override
        public void cancel() {
            super.cancel();
            upstream.h();
        }
    }
}
