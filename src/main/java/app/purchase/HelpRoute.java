/*
 * Singleton help destination under ContentRoute, reachable only through INSTANCE.
 */
package app.purchase;

public final class HelpRoute extends ContentRoute {
    public static final HelpRoute INSTANCE = new HelpRoute();

    private HelpRoute() {
        super(null);
    }
}
