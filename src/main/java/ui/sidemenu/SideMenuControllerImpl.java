/*
 * Side menu controller bound to a NavigationView. The constructor registers this object as the
 * view's selection listener, inflates the menu resource and binds the resulting menu, so every
 * item is mapped before any selection arrives. A selection is translated from item to section. The
 * section then becomes either a SideMenuCategory for the categories callback or a MenuAction for
 * the common callback. The visibility methods find items by section and do nothing, or report
 * false, for sections without a bound item.
 */
package ui.sidemenu;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.sentry.android.core.SentryLogcatAdapter;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class SideMenuControllerImpl extends SideMenuController implements NavigationView.OnNavigationItemSelectedListener, KoinComponent {
  /**
   * Receives the category chosen from a content section.
   */
  private final Function1 categoriesCallback;
  /**
   * Receives the action for the profile, logout, help and Tg sections.
   */
  private final Function1 commonCallback;

  public SideMenuControllerImpl(NavigationView navigationView, Function1<? super SideMenuCategory, Unit> categoriesCallback, Function1<? super MenuAction, Unit> commonCallback) {
    Intrinsics.checkNotNullParameter(navigationView, "navigationView");
    Intrinsics.checkNotNullParameter(categoriesCallback, "categoriesCallback");
    Intrinsics.checkNotNullParameter(commonCallback, "commonCallback");
    this.categoriesCallback = categoriesCallback;
    this.commonCallback = commonCallback;
    navigationView.setNavigationItemSelectedListener(this);
    navigationView.inflateMenu(2131689476);
    Menu menu = navigationView.getMenu();
    Intrinsics.checkNotNullExpressionValue(menu, "navigationView.menu");
    // Binding must follow inflation; before it, the menu would lack the items that bindMenu looks
    // up.
    super.bindMenu(menu);
  }

  @Override
  public Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    // Null for an item outside the bound map, which falls through to the final branch.
    SideMenuSection section = this.getSection(item);
    if (Intrinsics.areEqual(section, ProfileSection.INSTANCE)) {
      this.commonCallback.invoke(MenuAction.PROFILE);
    } else if (Intrinsics.areEqual(section, LogoutSection.INSTANCE)) {
      this.commonCallback.invoke(MenuAction.LOGOUT);
    } else if (Intrinsics.areEqual(section, HelpSection.INSTANCE)) {
      this.commonCallback.invoke(MenuAction.HELP);
    } else if (Intrinsics.areEqual(section, VodFavoritesSection.INSTANCE)) {
      this.categoriesCallback.invoke(SideMenuCategory.VOD_FAVORITES);
    } else if (Intrinsics.areEqual(section, StartSection.INSTANCE)) {
      this.categoriesCallback.invoke(SideMenuCategory.START);
    } else if (Intrinsics.areEqual(section, AmediatekaSection.INSTANCE)) {
      this.categoriesCallback.invoke(SideMenuCategory.AMEDIATEKA);
    } else if (Intrinsics.areEqual(section, PremierSection.INSTANCE)) {
      this.categoriesCallback.invoke(SideMenuCategory.PREMIER);
    } else if (Intrinsics.areEqual(section, WinkSection.INSTANCE)) {
      this.categoriesCallback.invoke(SideMenuCategory.WINK);
    } else if (Intrinsics.areEqual(section, TvChannelsSection.INSTANCE)) {
      this.categoriesCallback.invoke(SideMenuCategory.TV_CHANNELS);
    } else if (Intrinsics.areEqual(section, DebugSection.INSTANCE)) {
      this.categoriesCallback.invoke(SideMenuCategory.DEBUG);
    } else if (Intrinsics.areEqual(section, TgSection.INSTANCE)) {
      this.commonCallback.invoke(MenuAction.TG);
    } else {
      // Unmapped items are only logged at debug level, and neither callback runs.
      SentryLogcatAdapter.d("SideMenuProviderImpl", "Unexpected menu item");
    }
    // Returning false tells NavigationView not to show the item as selected, whichever item was
    // chosen.
    return false;
  }

  @Override
  public boolean isEnabledFor(String key) {
    // Every key is enabled; the argument is not read.
    return true;
  }

  @Override
  public boolean isProfileItemVisible() {
    MenuItem item = this.findMenuItem(ProfileSection.INSTANCE);
    // Reports false when no item is bound for the profile section.
    return item != null ? item.isVisible() : false;
  }

  @Override
  public boolean isCategoryVisible(SideMenuCategory category) {
    Intrinsics.checkNotNullParameter(category, "category");
    boolean result = false;
    MenuItem item;
    switch(category) {
      case START:
        item = this.findMenuItem(StartSection.INSTANCE);
        if (item != null) {
          result = item.isVisible();
        }
        break;
      case AMEDIATEKA:
        item = this.findMenuItem(AmediatekaSection.INSTANCE);
        if (item != null) {
          result = item.isVisible();
        }
        break;
      case TV_CHANNELS:
        item = this.findMenuItem(TvChannelsSection.INSTANCE);
        if (item != null) {
          result = item.isVisible();
        }
        break;
      case PREMIER:
        item = this.findMenuItem(PremierSection.INSTANCE);
        if (item != null) {
          result = item.isVisible();
        }
        break;
      case DEBUG:
        item = this.findMenuItem(DebugSection.INSTANCE);
        if (item != null) {
          result = item.isVisible();
        }
        break;
      case WINK:
        item = this.findMenuItem(WinkSection.INSTANCE);
        if (item != null) {
          result = item.isVisible();
        }
        break;
      default:
        break;
    }

    return result;
  }

  @Override
  public void setItemsVisible(boolean visible) {
    // Only the profile, favorites and logout items change; all other items keep their current
    // visibility.
    MenuItem item = this.findMenuItem(ProfileSection.INSTANCE);
    if (item != null) {
      item.setVisible(visible);
    }

    item = this.findMenuItem(VodFavoritesSection.INSTANCE);
    if (item != null) {
      item.setVisible(visible);
    }

    item = this.findMenuItem(LogoutSection.INSTANCE);
    if (item != null) {
      item.setVisible(visible);
    }

  }

  /**
   * Does nothing when the debug section has no bound item.
   */
  public void hideDebugItem() {
    MenuItem item = this.findMenuItem(DebugSection.INSTANCE);
    if (item != null) {
      item.setVisible(false);
    }

  }
}
