/*
 * Singleton section marker; selecting its item yields MenuAction.HELP.
 */
package ui.sidemenu;

public final class HelpSection extends SideMenuSection {
  public static final HelpSection INSTANCE = new HelpSection();

  private HelpSection() {
    super(null);
  }
}
