package app.rx.operators;

public final class SingleToObservable extends s5.o_2 {
    final s5.n_2 source;

    public SingleToObservable(s5.n_2 source) {
        this.source = source;
    }

    @Override
    protected void s(s5.q_2 observer) {
        // Uses the same adapter that asObserver returns, so both paths behave alike.
        source.a(asObserver(observer));
    }

    public static s5.l_2 asObserver(s5.q_2 observer) {
        return new SingleToObserver(observer);
    }

    static final class SingleToObserver extends C5.d_2 implements s5.l_2 {
        v5.b_2 upstream;

        SingleToObserver(s5.q_2 observer) {
            super(observer);
        }

        @Override
        public void a() {
            e();
        }

        @Override
        public void b(Object value) {
            f(value);
        }

        @Override
        public void onError(Throwable t) {
            g(t);
        }

        /**
         * upstream is stored before n.c(this), so h() called from within that call can already
         * reach it.
         */
        @Override
        public void c(v5.b_2 disposable) {
            if (z5.b_2.p(this.upstream, disposable)) {
                this.upstream = disposable;
                n.c(this);
            }
        }

        @Override
        public void h() {
            super.h();
            upstream.h();
        }
    }
}
