/*
 * Abstract base for package destinations; subclasses pass null to the marker constructor.
 */
package app.purchase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PackageRoute {

    private PackageRoute() {}

    public PackageRoute(DefaultConstructorMarker marker) {
        this();
    }
}
