/*
 * Season with its episodes, year and purchase flag, carrying no serialization annotations.
 */
package life.com.by.tvplus.server.api.v3.model.content

data class Season(
    val id: String,
    val name: String,
    val episodes: List<Episode>,
    val year: Int,
    val isPurchased: Boolean,
)
