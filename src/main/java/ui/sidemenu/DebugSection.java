/*
 * Singleton section marker, shown or hidden through the controller's debug helpers.
 */
package ui.sidemenu;

public final class DebugSection extends SideMenuSection {
  public static final DebugSection INSTANCE = new DebugSection();

  private DebugSection() {
    super(null);
  }
}
