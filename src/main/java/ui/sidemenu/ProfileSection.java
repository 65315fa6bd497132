/*
 * Singleton section marker; selecting its item yields MenuAction.PROFILE to callers.
 */
package ui.sidemenu;

public final class ProfileSection extends SideMenuSection {
  public static final ProfileSection INSTANCE = new ProfileSection();

  private ProfileSection() {
    super(null);
  }
}
