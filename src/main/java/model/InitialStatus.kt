package model

/**
 * The settings page's status before anything has been loaded or saved.
 */
object InitialStatus
