/*
 * Runs a first Maybe source and, only if it completes without a value, subscribes to a second one
 * and relays that outcome instead. A success or error from the first source goes straight
 * downstream. One DelayedObserver serves as the downstream's disposable throughout: it first holds
 * the first source's handle and later the second's, so a single dispose() cancels whichever source
 * is active.
 */
package app.rx.operators;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableDelayedSubscribe extends UpstreamObservable {
    final MaybeSource source;

    public ObservableDelayedSubscribe(MaybeSource upstream, MaybeSource source) {
        super(upstream);
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        upstream.subscribe(new DelayedObserver(observer, source));
    }

    /**
     * Its atomic reference holds the current source's handle, or DISPOSED once dispose() has run.
     */
    static final class DelayedObserver extends AtomicReference<Disposable> implements MaybeObserver, Disposable {
        final MaybeObserver downstream;
        final MaybeSource other;

        DelayedObserver(MaybeObserver downstream, MaybeSource other) {
            this.downstream = downstream;
            this.other = other;
        }

        @Override
        public void onComplete() {
            // Clearing the finished first handle to null, without disposing it, lets the
            // forwarder's setOnce store the second handle. If dispose() ran first, the reference
            // is DISPOSED and the second source is never subscribed.
            Disposable current = get();
            // Completion without a value switches to the other source
            if (current != DisposableHelper.DISPOSED && compareAndSet(current, null)) {
                this.other.subscribe(new DelayedForwarder(downstream, this));
            }
        }

        @Override
        public void onSuccess(Object t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // setOnce accepts only the first handle, so downstream.onSubscribe runs once, here,
            // and not again for the second source.
            if (DisposableHelper.setOnce(this, disposable)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        /**
         * Relays every signal of the second source unchanged. It does not call
         * downstream.onSubscribe, because the downstream already received the parent.
         */
        static final class DelayedForwarder implements MaybeObserver {
            final MaybeObserver downstream;
            final AtomicReference parent;

            DelayedForwarder(MaybeObserver downstream, AtomicReference parent) {
                this.downstream = downstream;
                this.parent = parent;
            }

            @Override
            public void onComplete() {
                this.downstream.onComplete();
            }

            @Override
            public void onSuccess(Object t) {
                this.downstream.onSuccess(t);
            }

            @Override
            public void onError(Throwable t) {
                this.downstream.onError(t);
            }

            /**
             * Stores the second source's handle in the parent's reference, so dispose() on the
             * parent reaches it as well.
             */
            @Override
            public void onSubscribe(Disposable disposable) {
                DisposableHelper.setOnce(parent, disposable);
            }

        }
    }
}
