package events

/**
 * One-off results of loading the profile: Restart when the server refuses the user, Error for any
 * other failure.
 */
sealed class ProfileEvent {
    object Restart : ProfileEvent()

    object Error : ProfileEvent()
}
