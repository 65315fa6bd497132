/*
 * Singleton section marker; selecting its item yields the PREMIER category.
 */
package ui.sidemenu;

public final class PremierSection extends SideMenuSection {
  public static final PremierSection INSTANCE = new PremierSection();

  private PremierSection() {
    super(null);
  }
}
