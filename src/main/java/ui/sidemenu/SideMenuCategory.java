/*
 * Categories passed to the controller's categories callback when content items are selected.
 */
package ui.sidemenu;

public enum SideMenuCategory {
  START,
  VOD_FAVORITES,
  TV_CHANNELS,
  AMEDIATEKA,
  PREMIER,
  WINK,
  DEBUG,
}
