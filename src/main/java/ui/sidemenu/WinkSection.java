/*
 * Singleton section marker; selecting its item yields the WINK category.
 */
package ui.sidemenu;

public final class WinkSection extends SideMenuSection {
  public static final WinkSection INSTANCE = new WinkSection();

  private WinkSection() {
    super(null);
  }
}
