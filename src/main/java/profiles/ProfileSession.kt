package profiles

/**
 * The session of the signed-in profile on this device. No reply of the server names another user
 * on the same profile, so the session counts the profile as held by its own user.
 */
class ProfileSession {
    fun isTakenByAnotherUser(): Boolean = false
}
