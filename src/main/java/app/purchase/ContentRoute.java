/*
 * Abstract base for content destinations; subclasses pass null to the marker constructor.
 */
package app.purchase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ContentRoute {

    private ContentRoute() {}

    public ContentRoute(DefaultConstructorMarker marker) {
        this();
    }
}
