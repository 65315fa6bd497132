/*
 * Singleton section marker; selecting its item yields the VOD_FAVORITES category.
 */
package ui.sidemenu;

public final class VodFavoritesSection extends SideMenuSection {
  public static final VodFavoritesSection INSTANCE = new VodFavoritesSection();

  private VodFavoritesSection() {
    super(null);
  }
}
