package app.rx.operators;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableZip extends s5.j_2 {
    final s5.n_2[] sources;
    final y5.e_2 zipper;

    public ObservableZip(s5.n_2[] sources, y5.e_2 zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    protected void u(s5.l_2 observer) {
        s5.n_2[] sources = this.sources;
        int length = sources.length;
        // A single source skips the coordinator; each value is wrapped in a one-element array and
        // handed to the zipper.
        if (length == 1) {
            sources[0].a(new MapOperator.MapObserver(observer, new ZipperApplier()));
            return;
        }

        // The counter starts at the number of sources, e.g. 3, and each delivered value takes one
        // off.
        final ZipCoordinator coordinator = new ZipCoordinator(observer, length, zipper);

        observer.c(coordinator);

        // Checked before each subscription so an error or disposal from an earlier source stops
        // the rest from being subscribed.
        for (int i = 0; i < length; i++) {
            if (coordinator.j()) {
                return;
            }

            s5.n_2 source = sources[i];
            if (source == null) {
                coordinator.innerError(new NullPointerException("One of the sources is null"), i);
                return;
            }

            source.a(coordinator.inners[i]);
        }
    }

    // Wraps a single value in an array so the zipper can be applied to it
    final class ZipperApplier implements y5.e_2 {

        @Override
        public Object apply(Object value) {
            return A5.b_2.d(zipper.apply(new Object[]{value}), "The zipper returned a null value");
        }
    }

    static final class ZipCoordinator extends AtomicInteger implements v5.b_2 {
        final s5.l_2 downstream;
        final ZipInner[] inners;
        final y5.e_2 zipper;
        final Object[] values;

        ZipCoordinator(s5.l_2 downstream, int count, y5.e_2 zipper) {
            super(count);
            this.downstream = downstream;
            this.zipper = zipper;
            final ZipInner[] zipInners = new ZipInner[count];

            for (int i = 0; i < count; i++) {
                zipInners[i] = new ZipInner(this, i);
            }
            this.inners = zipInners;
            this.values = new Object[count];
        }

        /**
         * The inner at index is the one that terminated, so it is left alone.
         */
        void cancelExcept(int index) {
            ZipInner[] zipInners = this.inners;
            int count = zipInners.length;
            for (int i = 0; i < index; i++) {
                zipInners[i].dispose();
            }
            for (int i = index + 1; i < count; i++) {
                zipInners[i].dispose();
            }
        }

        void innerError(Throwable e, int index) {
            // getAndSet(0) lets only the first of error, completion or h() reach downstream; later
            // errors go to N5.a_2.q.
            if (getAndSet(0) > 0) {
                cancelExcept(index);
                this.downstream.onError(e);
            } else {
                N5.a_2.q(e);
            }
        }

        void innerComplete(int index) {
            if (getAndSet(0) > 0) {
                cancelExcept(index);
                this.downstream.a();
            }
        }

        void innerValue(Object value, int index) {
            // The value is written before the decrement, so the call that reaches 0 sees every
            // slot filled. Each source should send at most one value.
            this.values[index] = value;
            // The zipper runs once every source has delivered its value
            if (decrementAndGet() == 0) {
                Object object;
                try {
                    object = A5.b_2.d(this.zipper.apply(values), "The zipper returned a null value");
                } catch (Throwable ex) {
                    w5.a_2.b(ex);
                    this.downstream.onError(ex);
                    return;
                }

                this.downstream.b(object);
            }
        }

        @Override
        public void h() {
            if (this.getAndSet(0) > 0) {
                for (ZipInner zipInner : this.inners) {
                    zipInner.dispose();
                }
            }
        }

        /**
         * True once every value has arrived or the coordinator terminated, since both leave the
         * counter at 0.
         */
        @Override
        public boolean j() {
            return get() <= 0;
        }
    }

    static final class ZipInner extends AtomicReference<v5.b_2> implements s5.l_2 {

        final int index;
        final ZipCoordinator parent;

        ZipInner(ZipCoordinator parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void a() {
            this.parent.innerComplete(this.index);
        }

        @Override
        public void b(Object value) {
            this.parent.innerValue(value, this.index);
        }

        @Override
        public void onError(Throwable t) {
            this.parent.innerError(t, this.index);
        }

        @Override
        public void c(v5.b_2 disposable) {
            z5.b_2.o(this, disposable);
        }

        public void dispose() {
            z5.b_2.d(this);
        }
    }
}
