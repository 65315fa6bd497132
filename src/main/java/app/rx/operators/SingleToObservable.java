/*
 * Converts a Maybe source into an Observable: a success becomes onNext followed by onComplete, an
 * empty completion becomes onComplete, and an error becomes onError. asObserver exposes the same
 * bridging observer for callers that subscribe a Maybe to an Observer themselves. Disposing the
 * Observable side also disposes the Maybe subscription.
 */
package app.rx.operators;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;

public final class SingleToObservable extends Observable {
    final MaybeSource source;

    public SingleToObservable(MaybeSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        source.subscribe(asObserver(observer));
    }

    public static MaybeObserver asObserver(Observer observer) {
        return new SingleToObserver(observer);
    }

    static final class SingleToObserver extends DeferredScalarDisposable implements MaybeObserver {
        Disposable upstream;

        SingleToObserver(Observer observer) {
            super(observer);
        }

        @Override
        public void onComplete() {
            complete();
        }

        @Override
        public void onSuccess(Object value) {
            // DeferredScalarDisposable.complete(value) emits the value and then completes, unless
            // the observer has already disposed.
            complete(value);
        }

        @Override
        public void onError(Throwable t) {
            error(t);
        }

        /**
         * upstream is stored before downstream.onSubscribe(this), so dispose() called from within
         * that call can already reach it.
         */
        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Marks this side disposed before disposing the upstream handle stored in onSubscribe.
            super.dispose();
            upstream.dispose();
        }
    }
}
