/*
 * Singleton notifications destination under SettingsRoute, reachable only through INSTANCE.
 */
package app.purchase;

public final class NotificationsRoute extends SettingsRoute {
    public static final NotificationsRoute INSTANCE = new NotificationsRoute();

    private NotificationsRoute() {
        super(null);
    }
}
