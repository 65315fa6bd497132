package state

/**
 * What the settings page knows about parental control; InitialSettings until anything else is
 * known.
 */
sealed class SettingsState

object InitialSettings : SettingsState()
