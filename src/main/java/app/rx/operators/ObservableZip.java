/*
 * Waits for a value from each of several Maybe sources, passes the array of values to a zipper
 * function, and emits the zipper's non-null result. A single source is mapped directly through the
 * zipper with a one-element array. For more sources, a ZipCoordinator counts the outstanding
 * values and owns one ZipInner per source. It ends the whole zip at the first empty completion or
 * error and disposes the other sources. The downstream receives the coordinator as its disposable
 * before any source is subscribed.
 */
package app.rx.operators;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableZip extends Maybe {
    final MaybeSource[] sources;
    final Function zipper;

    public ObservableZip(MaybeSource[] sources, Function zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        MaybeSource[] sources = this.sources;
        int length = sources.length;
        if (length == 1) {
            // One source needs no coordinator: MapObserver applies ZipperApplier to its value, so
            // a value v reaches the zipper as [v].
            sources[0].subscribe(new MapOperator.MapObserver(observer, new ZipperApplier()));
            return;
        }

        final ZipCoordinator coordinator = new ZipCoordinator(observer, length, zipper);

        observer.onSubscribe(coordinator);

        // Subscribing stops early if a source already ended the zip, or if the downstream disposed
        // during an earlier subscription.
        for (int i = 0; i < length; i++) {
            if (coordinator.isDisposed()) {
                return;
            }

            MaybeSource source = sources[i];
            // A null entry fails the zip with NullPointerException, and innerError disposes the
            // inners already subscribed.
            if (source == null) {
                coordinator.innerError(new NullPointerException("One of the sources is null"), i);
                return;
            }

            source.subscribe(coordinator.inners[i]);
        }
    }

    // Wraps a single value in an array so the zipper can be applied to it
    final class ZipperApplier implements Function {

        @Override
        public Object apply(Object value) throws Exception {
            // ZipperApplier is an inner class so it can read the enclosing zipper. A null result
            // from the zipper becomes a NullPointerException.
            return ObjectHelper.requireNonNull(zipper.apply(new Object[]{value}), "The zipper returned a null value");
        }
    }

    /**
     * Its integer counts the values still missing. A count of 0 means the zip has finished or been
     * disposed, and either state makes isDisposed() true.
     */
    static final class ZipCoordinator extends AtomicInteger implements Disposable {
        final MaybeObserver downstream;
        final ZipInner[] inners;
        final Function zipper;
        /**
         * Slot i holds the value from source i, and the array itself is handed to the zipper.
         */
        final Object[] values;

        ZipCoordinator(MaybeObserver downstream, int count, Function zipper) {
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
         * Disposes every inner except the one at index, whose source has just terminated.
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
            // getAndSet(0) lets only the first of error, completion or dispose() reach downstream;
            // later errors go to RxJavaPlugins.onError.
            if (getAndSet(0) > 0) {
                cancelExcept(index);
                this.downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        /**
         * An empty source means no full tuple can be formed, so the zip completes without a value.
         * Example: with three sources and one value in, the count is 2; getAndSet(0) returns 2,
         * the other inners are disposed, and onComplete runs.
         */
        void innerComplete(int index) {
            if (getAndSet(0) > 0) {
                cancelExcept(index);
                this.downstream.onComplete();
            }
        }

        /**
         * Example with three sources: the count falls 3 → 2 → 1 → 0, and only the call that
         * reaches 0 runs the zipper on all three slots. The atomic decrement makes the earlier
         * slot writes visible to that thread.
         */
        void innerValue(Object value, int index) {
            this.values[index] = value;
            // The zipper runs once every source has delivered its value
            if (decrementAndGet() == 0) {
                Object object;
                try {
                    object = ObjectHelper.requireNonNull(this.zipper.apply(values), "The zipper returned a null value");
                } catch (Throwable ex) {
                    // throwIfFatal rethrows fatal errors. Other zipper failures, including a null
                    // result, go to onError.
                    Exceptions.throwIfFatal(ex);
                    this.downstream.onError(ex);
                    return;
                }

                this.downstream.onSuccess(object);
            }
        }

        @Override
        public void dispose() {
            // getAndSet(0) ensures the inners are disposed at most once, and not at all if the zip
            // already terminated.
            if (this.getAndSet(0) > 0) {
                for (ZipInner zipInner : this.inners) {
                    zipInner.dispose();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return get() <= 0;
        }
    }

    /**
     * Relays one source's signals to the coordinator, tagged with its slot index, and keeps that
     * source's disposable for cancellation.
     */
    static final class ZipInner extends AtomicReference<Disposable> implements MaybeObserver {

        final int index;
        final ZipCoordinator parent;

        ZipInner(ZipCoordinator parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onComplete() {
            this.parent.innerComplete(this.index);
        }

        @Override
        public void onSuccess(Object value) {
            this.parent.innerValue(value, this.index);
        }

        @Override
        public void onError(Throwable t) {
            this.parent.innerError(t, this.index);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // If dispose() ran before the source called onSubscribe, setOnce disposes the incoming
            // handle right away.
            DisposableHelper.setOnce(this, disposable);
        }

        public void dispose() {
            DisposableHelper.dispose(this);
        }
    }
}
