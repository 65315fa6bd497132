/*
 * Zero-argument function that resolves a NetworkState from the root scope of the component's Koin
 * container, passing on the given qualifier and parameters, either of which may be null.
 * TrackQualityController wraps it in a Lazy, so the lookup runs on first use rather than at
 * construction, and each direct invoke repeats the lookup.
 */
package app.media;

import network.NetworkState;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class NetworkStateProvider extends Lambda implements Function0 {

    final KoinComponent scope;

    final Qualifier qualifier;

    final Function0 parameters;

    public NetworkStateProvider(KoinComponent scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return scope.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(
                NetworkState.class), qualifier, parameters);
    }
}
