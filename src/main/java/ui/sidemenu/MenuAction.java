/*
 * Actions for non-category items, passed to the controller's common callback.
 */
package ui.sidemenu;

public enum MenuAction {
    PROFILE,
    LOGOUT,
    HELP,
    TG,
}
