/*
 * Turns a Maybe source into a Flowable that emits at most one item. Each subscriber gets a new
 * adapter that subscribes to the source. A success becomes one onNext followed by onComplete, an
 * empty completion becomes onComplete alone, and an error is passed on. Cancelling the Flowable
 * subscription also disposes the Maybe subscription.
 */
package app.rx.operators;

import io.reactivex.Flowable;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import org.reactivestreams.Subscriber;

public final class FlowableAdapter extends Flowable {
    final MaybeSource source;

    public FlowableAdapter(MaybeSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber subscriber) {
        source.subscribe(new FlowableSubscriberAdapter(subscriber));
    }

    static final class FlowableSubscriberAdapter extends DeferredScalarSubscription implements MaybeObserver {
        Disposable upstream;

        FlowableSubscriberAdapter(Subscriber subscriber) {
            super(subscriber);
        }

        @Override
        public void onComplete() {
            // No value arrived, so the subscriber completes without any onNext.
            downstream.onComplete();
        }

        @Override
        public void onSuccess(Object t) {
            // complete() from DeferredScalarSubscription holds the value until the subscriber has
            // requested, so the single item respects backpressure.
            complete(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        /**
         * upstream is stored before downstream.onSubscribe(this), so a cancel() made during that
         * call already finds it.
         */
        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        /**
         * Cancels this side first, then disposes the upstream handle stored in onSubscribe.
         */
        @Override
        public void cancel() {
            super.cancel();
            upstream.dispose();
        }
    }
}
