/*
 * Package destination wrapping one ServicePackage; the parameter check rejects null at
 * construction, so getServicePackage never returns null.
 */
package app.purchase;

import app.model.ServicePackage;

import kotlin.jvm.internal.Intrinsics;

public final class ServicePackageRoute extends PackageRoute {
    private final ServicePackage servicePackage;

    public ServicePackageRoute(ServicePackage servicePackage) {
        super(null);
        Intrinsics.checkNotNullParameter(servicePackage, "servicePackage");
        this.servicePackage = servicePackage;
    }

    public final ServicePackage getServicePackage() {
        return this.servicePackage;
    }
}
