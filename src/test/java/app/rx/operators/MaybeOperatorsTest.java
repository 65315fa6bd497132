/*
 * Compares the app's Maybe-based operator classes with the RxJava 2 operators they mirror, using a
 * one-value source and an empty one. Each check runs the app class and the matching RxJava chain,
 * and expects the same values, completion or blocking result.
 */
package app.rx.operators;

import static org.junit.Assert.assertEquals;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import org.junit.Test;

public class MaybeOperatorsTest {
    private static final MaybeSource<Integer> ONE = Maybe.just(1);
    private static final MaybeSource<Integer> EMPTY = Maybe.empty();
    /**
     * Turns the zipped values into text such as "[1, 2]", so zip results compare as strings.
     */
    private static final Function<Object[], String> JOIN = Arrays::toString;

    @Test
    public void conversionsEmitAsTheirRealTwins() {
        assertEquals(Maybe.just(1).toFlowable().test().values(), new FlowableAdapter(ONE).test().assertComplete().values());
        // An empty source must complete without emitting, not end in an error.
        new FlowableAdapter(EMPTY).test().assertNoValues().assertComplete();
        assertEquals(Maybe.just(1).toObservable().test().values(), new SingleToObservable(ONE).test().assertComplete().values());
        new SingleToObservable(EMPTY).test().assertNoValues().assertComplete();
    }

    @Test
    public void switchIfEmptySubscribeOnAndZipEmitAsTheirRealTwins() {
        // When the first source is empty, the second one, Maybe.just(2), supplies the value; the
        // next check shows that a non-empty first source keeps its own value.
        assertEquals(Maybe.<Integer>empty().switchIfEmpty(Maybe.just(2)).blockingGet(), new ObservableDelayedSubscribe(EMPTY, Maybe.just(2)).blockingGet());
        assertEquals(1, new ObservableDelayedSubscribe(ONE, Maybe.just(2)).blockingGet());
        // The thread name read inside the callable shows where subscription happened; it must
        // match RxJava's subscribeOn(Schedulers.single()).
        Object thread = new ObservableSubscribeOn(Maybe.fromCallable(() -> Thread.currentThread().getName()), Schedulers.single()).blockingGet();
        assertEquals(Maybe.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(Schedulers.single()).blockingGet(), thread);
        MaybeSource[] sources = {ONE, Maybe.just(2)};
        assertEquals(Maybe.zipArray(JOIN, sources).blockingGet(), new ObservableZip(sources, JOIN).blockingGet());
        assertEquals("[1]", new ObservableZip(new MaybeSource[]{ONE}, JOIN).blockingGet());
        // One empty source among the zipped ones ends the zip with no value, followed by
        // completion.
        new ObservableZip(new MaybeSource[]{ONE, EMPTY}, JOIN).test().assertNoValues().assertComplete();
    }
}
