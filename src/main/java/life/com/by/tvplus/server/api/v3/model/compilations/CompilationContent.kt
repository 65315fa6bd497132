package life.com.by.tvplus.server.api.v3.model.compilations

/**
 * One cell of a compilation's grid, built by toCompilationContent. badge is a drawable id (the
 * provider's badge) or null.
 */
data class CompilationContent(
    val id: Int,
    val contentId: String,
    val name: String,
    val poster: String,
    val badge: Int?,
    val rating: Float?,
    val seasonsCount: Int?,
    val year: String,
    val type: String,
    val purchased: Boolean
)
