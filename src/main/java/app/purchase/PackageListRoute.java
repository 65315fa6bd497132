/*
 * Content destination that carries a list of packages; a null list fails the parameter check at
 * construction, and the reference is stored as passed.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PackageListRoute extends ContentRoute {
    private final List packages;

    public PackageListRoute(List packages) {
        super(null);
        Intrinsics.checkNotNullParameter(packages, "packages");
        this.packages = packages;
    }

    public final List getPackages() {
        return this.packages;
    }
}
