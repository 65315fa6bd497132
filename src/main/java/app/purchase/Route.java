/*
 * Abstract base for top-level routes; subclasses pass null to the marker constructor.
 */
package app.purchase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Route {

    private Route() {}

    public Route(DefaultConstructorMarker marker) {
        this();
    }
}
