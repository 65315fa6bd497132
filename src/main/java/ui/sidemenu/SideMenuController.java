/*
 * Keeps a two-way link between menu items and section singletons. bindMenu fills an
 * insertion-ordered map from item to section. getSection reads that map by item, and findMenuItem
 * scans it for the item of a given section; both return null until bindMenu has run. Subclasses
 * decide enablement and visibility, and SideMenuControllerImpl's visibility methods look items up
 * through findMenuItem.
 */
package ui.sidemenu;

import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SideMenuController {
  /**
   * Keyed by MenuItem and valued by section. The LinkedHashMap keeps the order of the put calls in
   * bindMenu, which is the order findMenuItem scans.
   */
  private final Map menuItemSections = new LinkedHashMap();

  private Menu menu;

  public abstract boolean isEnabledFor(String key);

  public abstract boolean isProfileItemVisible();

  public abstract boolean isCategoryVisible(SideMenuCategory category);

  public abstract void setItemsVisible(boolean visible);

  /**
   * Returns the first item mapped to the section in insertion order, or null when there is none;
   * the cost grows with the number of entries.
   */
  public final MenuItem findMenuItem(final SideMenuSection section) {
    Intrinsics.checkNotNullParameter(section, "section");
    Iterator iterator = this.menuItemSections.entrySet().iterator();

    // Linear search for the first item mapped to the section
    Object candidate;
    do {
      if (!iterator.hasNext()) {
        candidate = null;
        break;
      }

      candidate = iterator.next();
    } while(!Intrinsics.areEqual(((Map.Entry)candidate).getValue(), section));

    // candidate is null only when the iterator ran out, and the check below turns that into a null
    // result.
    Map.Entry entry = (Map.Entry)candidate;
    return entry != null ? (MenuItem)entry.getKey() : null;
  }

  /**
   * Plain map lookup; an item never passed through bindMenu gives null.
   */
  public final SideMenuSection getSection(MenuItem menuItem) {
    Intrinsics.checkNotNullParameter(menuItem, "menuItem");
    return (SideMenuSection)menuItemSections.get(menuItem);
  }

  /**
   * Each findItem result is checked, so a menu lacking any of these items throws before the later
   * entries are added. Entries from a previously bound menu stay in the map.
   */
  public final void bindMenu(Menu menu) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    this.menu = menu;
    Map sections = this.menuItemSections;
    MenuItem profileItem = menu.findItem(2131362442);
    Intrinsics.checkNotNullExpressionValue(profileItem, "menu.findItem(R.id.menu_profile)");
    sections.put(profileItem, ProfileSection.INSTANCE);
    MenuItem myListItem = menu.findItem(2131362440);
    Intrinsics.checkNotNullExpressionValue(myListItem, "menu.findItem(R.id.menu_mylist)");
    sections.put(myListItem, VodFavoritesSection.INSTANCE);
    MenuItem startItem = menu.findItem(2131362443);
    Intrinsics.checkNotNullExpressionValue(startItem, "menu.findItem(R.id.menu_start_v3)");
    sections.put(startItem, StartSection.INSTANCE);
    MenuItem amediaItem = menu.findItem(2131362435);
    Intrinsics.checkNotNullExpressionValue(amediaItem, "menu.findItem(R.id.menu_amedia)");
    sections.put(amediaItem, AmediatekaSection.INSTANCE);
    MenuItem premierItem = menu.findItem(2131362441);
    Intrinsics.checkNotNullExpressionValue(premierItem, "menu.findItem(R.id.menu_premier)");
    sections.put(premierItem, PremierSection.INSTANCE);
    MenuItem winkItem = menu.findItem(2131362446);
    Intrinsics.checkNotNullExpressionValue(winkItem, "menu.findItem(R.id.menu_wink)");
    sections.put(winkItem, WinkSection.INSTANCE);
    MenuItem tvChannelsItem = menu.findItem(2131362445);
    Intrinsics.checkNotNullExpressionValue(tvChannelsItem, "menu.findItem(R.id.menu_tv_channels)");
    sections.put(tvChannelsItem, TvChannelsSection.INSTANCE);
    MenuItem helpItem = menu.findItem(2131362438);
    Intrinsics.checkNotNullExpressionValue(helpItem, "menu.findItem(R.id.menu_help)");
    sections.put(helpItem, HelpSection.INSTANCE);
    MenuItem debugItem = menu.findItem(2131362437);
    Intrinsics.checkNotNullExpressionValue(debugItem, "menu.findItem(R.id.menu_debug)");
    sections.put(debugItem, DebugSection.INSTANCE);
    MenuItem tgItem = menu.findItem(2131362444);
    Intrinsics.checkNotNullExpressionValue(tgItem, "menu.findItem(R.id.menu_tg)");
    sections.put(tgItem, TgSection.INSTANCE);
    MenuItem logoutItem = menu.findItem(life.com.by.tvplus.R.id.menu_logout);
    Intrinsics.checkNotNullExpressionValue(logoutItem, "menu.findItem(R.id.menu_logout)");
    sections.put(logoutItem, LogoutSection.INSTANCE);
  }

  /**
   * Back first pops the shown screen's own back stack; true means nothing was popped, so the
   * activity's default back handling should run.
   */
  public final boolean handleBack(FragmentManager fragmentManager) {
    return !fragmentManager.popBackStackImmediate();
  }
}
