/*
 * Singleton section marker; selecting its item yields MenuAction.TG to callers.
 */
package ui.sidemenu;

public final class TgSection extends SideMenuSection {
  public static final TgSection INSTANCE = new TgSection();

  private TgSection() {
    super(null);
  }
}
