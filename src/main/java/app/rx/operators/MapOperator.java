/*
 * Holds the observer behind a Maybe map step. It hands itself to downstream as the Disposable and
 * transforms only success values. upstream is set in onSubscribe and replaced by the DISPOSED
 * marker in dispose. Both dispose and isDisposed read it, so they need onSubscribe to have run
 * first.
 */
package app.rx.operators;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

final class MapOperator {
    private MapOperator() {
    }

    /**
     * Passes on the upstream's success through the mapper; completion and errors pass unchanged.
     */
    static final class MapObserver implements MaybeObserver, Disposable {
        final MaybeObserver downstream;
        final Function mapper;
        Disposable upstream;

        MapObserver(MaybeObserver downstream, Function mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            Disposable d = this.upstream;
            this.upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first subscription. A second one is disposed and reported
            // instead, so downstream sees onSubscribe once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            Object v;
            try {
                // A mapper that throws or returns null turns the success into onError.
                // throwIfFatal rethrows fatal errors such as VirtualMachineError instead of
                // passing them on.
                v = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null item");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
