package life.com.by.tvplus.screens.subscriptions.model

/**
 * One group of a package's contents (films, serials, channels): its title, its kind, how many
 * items the whole group has and the items loaded.
 */
data class Section(
    val title: String,
    val type: String,
    val size: Int,
    val contents: List<Content>,
)
