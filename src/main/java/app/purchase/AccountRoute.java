/*
 * Singleton account destination under SettingsRoute, reachable only through INSTANCE.
 */
package app.purchase;

public final class AccountRoute extends SettingsRoute {
    public static final AccountRoute INSTANCE = new AccountRoute();

    private AccountRoute() {
        super(null);
    }
}
