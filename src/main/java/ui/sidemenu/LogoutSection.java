/*
 * Singleton section marker; selecting its item yields MenuAction.LOGOUT to callers.
 */
package ui.sidemenu;

public final class LogoutSection extends SideMenuSection {
  public static final LogoutSection INSTANCE = new LogoutSection();

  private LogoutSection() {
    super(null);
  }
}
