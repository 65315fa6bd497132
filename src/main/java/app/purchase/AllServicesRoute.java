/*
 * Singleton all-services destination under PackageRoute, reachable only through INSTANCE.
 */
package app.purchase;

public final class AllServicesRoute extends PackageRoute {
    public static final AllServicesRoute INSTANCE = new AllServicesRoute();

    private AllServicesRoute() {
        super(null);
    }
}
