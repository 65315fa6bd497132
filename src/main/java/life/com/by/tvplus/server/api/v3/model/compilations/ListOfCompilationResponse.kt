/*
 * Wraps the list of compilations carried by an API response.
 */
package life.com.by.tvplus.server.api.v3.model.compilations

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson reads this list from the compilations key.
 */
@Serializable
data class ListOfCompilationResponse (
        @SerializedName("compilations") val compilationResponses: List<CompilationResponse>
)
