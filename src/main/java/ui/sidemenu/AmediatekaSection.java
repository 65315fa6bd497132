/*
 * Singleton section marker; the controller matches it through INSTANCE by identity.
 */
package ui.sidemenu;

public final class AmediatekaSection extends SideMenuSection {
  public static final AmediatekaSection INSTANCE = new AmediatekaSection();

  private AmediatekaSection() {
    super(null);
  }
}
