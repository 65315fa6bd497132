/*
 * Abstract base for settings destinations; subclasses pass null to the marker constructor.
 */
package app.purchase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SettingsRoute {

    private SettingsRoute() {}

    public SettingsRoute(DefaultConstructorMarker marker) {
        this();
    }
}
