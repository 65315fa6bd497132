/*
 * Singleton home destination of type Route, reachable only through INSTANCE.
 */
package app.purchase;

public final class HomeRoute extends Route {
    public static final HomeRoute INSTANCE = new HomeRoute();

    private HomeRoute() {
        super(null);
    }
}
