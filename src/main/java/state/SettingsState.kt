package state

/**
 * What the settings page knows about parental control; InitialSettings until anything else is
 * known.
 */
sealed class SettingsState

object InitialSettings : SettingsState()

/**
 * The parental settings as kept on this device: on when the restriction is turned on.
 */
data class ParentalSettings(val on: Boolean) : SettingsState()
