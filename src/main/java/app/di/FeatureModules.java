/*
 * Holds the feature Koin module, built once at class initialization from FeatureModuleDefinition
 * with eager creation turned off.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FeatureModules {

    private static final Module module = ModuleDSLKt.module(false, FeatureModuleDefinition.INSTANCE);

    public static final Module getModule() {
        return module;
    }
}
