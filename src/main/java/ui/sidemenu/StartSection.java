/*
 * Singleton section marker; selecting its item yields the START category.
 */
package ui.sidemenu;

public final class StartSection extends SideMenuSection {
  public static final StartSection INSTANCE = new StartSection();

  private StartSection() {
    super(null);
  }
}
