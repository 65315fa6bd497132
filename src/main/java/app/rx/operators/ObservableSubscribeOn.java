/*
 * Moves the subscription to a Maybe source onto a Scheduler. The downstream gets its disposable at
 * once on the calling thread, and then a task that subscribes to the source is scheduled. Signals
 * are relayed from whatever thread the source emits on. Disposing cancels both the scheduled task
 * and, once it is attached, the source's own subscription.
 */
package app.rx.operators;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSubscribeOn extends UpstreamObservable {
    final Scheduler scheduler;

    public ObservableSubscribeOn(MaybeSource source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer);
        // The downstream gets its disposable before scheduling, and the scheduled task's
        // disposable then goes into serialDisposable, so a dispose() even before the task runs
        // removes it from the scheduler.
        observer.onSubscribe(parent);

        // The upstream is subscribed to on the scheduler
        parent.serialDisposable.replace(scheduler.scheduleDirect(new SubscribeTask(parent, upstream)));
    }

    /**
     * Holds the source's disposable in its atomic reference and the scheduled task in
     * serialDisposable. isDisposed looks only at the former.
     */
    static final class SubscribeOnObserver extends AtomicReference<Disposable> implements MaybeObserver, Disposable {
        final MaybeObserver downstream;
        final SequentialDisposable serialDisposable;

        SubscribeOnObserver(MaybeObserver downstream) {
            this.downstream = downstream;
            this.serialDisposable = new SequentialDisposable();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSuccess(Object t) {
            downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // setOnce stores the source's handle. If dispose() already ran, it disposes the
            // incoming handle instead.
            DisposableHelper.setOnce(this, disposable);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            serialDisposable.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }

    static final class SubscribeTask implements Runnable {
        final MaybeObserver observer;
        final MaybeSource source;

        SubscribeTask(MaybeObserver observer, MaybeSource source) {
            this.observer = observer;
            this.source = source;
        }

        @Override
        public void run() {
            source.subscribe(observer);
        }
    }
}
