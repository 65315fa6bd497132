package model

/**
 * The signed-in user as the drawer header shows it: name and traffic left (-1 when unknown). The
 * user's notification topic is the user's id.
 */
data class User(
    val id: String?,
    val name: String?,
    val amount: Long?
) {
    fun topic(): String? = id
}
