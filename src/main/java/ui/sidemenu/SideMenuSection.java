/*
 * Base of the singleton section markers; subclasses pass a null marker to construct it.
 */
package ui.sidemenu;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SideMenuSection {
  private SideMenuSection() {
  }

  public SideMenuSection(DefaultConstructorMarker marker) {
    this();
  }
}
