package life.com.by.tvplus.screens.subscriptions.model

/**
 * One item of a package section: what opens it (id, type) and what its card shows.
 */
data class Content(
    val id: String,
    val type: String,
    val title: String,
    val poster: String,
)
