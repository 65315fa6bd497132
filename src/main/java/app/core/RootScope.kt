package app.core

/**
 * The app-wide object that VodPlayerViewModel injects; it offers no member yet.
 */
class RootScope
