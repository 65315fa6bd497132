package app.media;

import app.prefs.PlaybackSettings;

import qualifier.Qualifier;

import functions.Function0;

import jvm.Lambda;
import jvm.Reflection;

import component.ScopeProvider;

/**
 * Lazy initializer that resolves PlaybackSettings from the root of the scope's registry, passing
 * the qualifier and parameters through unchanged; both may be null.
 */
public final class QualityPreferencesProvider extends Lambda implements Function0 {

    final ScopeProvider scope;

    final Qualifier qualifier;

    final Function0 parameters;

    public QualityPreferencesProvider(ScopeProvider scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ScopeProvider scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return scope.getAppConfig().getRegistry().getRoot().resolve(Reflection.getOrCreateKotlinClass(
                PlaybackSettings.class), qualifier, parameters);
    }
}
