/*
 * Singleton section marker; selecting its item yields the TV_CHANNELS category.
 */
package ui.sidemenu;

public final class TvChannelsSection extends SideMenuSection {
  public static final TvChannelsSection INSTANCE = new TvChannelsSection();

  private TvChannelsSection() {
    super(null);
  }
}
