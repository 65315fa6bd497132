package app.rx.operators;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * A Maybe built on one upstream source, which subclasses subscribe to.
 */
abstract class UpstreamObservable extends Maybe {
    protected final MaybeSource upstream;

    UpstreamObservable(MaybeSource upstream) {
        this.upstream = upstream;
    }
}
