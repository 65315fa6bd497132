/*
 * Models one compilation: its display fields plus the content items it groups.
 */
package life.com.by.tvplus.server.api.v3.model.compilations

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse
import com.google.gson.annotations.SerializedName

/**
 * contentsCount falls back to 0 when kotlinx serialization finds no such key, while Gson fills
 * contentResponses from the contents key.
 */
@Keep
@Serializable
data class CompilationResponse(
        val id: String,
        val title: String,
        val description: String,
        val template: String,
        val background: String,
        val contentsCount: Int = 0,
        @SerializedName("contents") val contentResponses : List<ContentResponse>)
