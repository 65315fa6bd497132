/*
 * Keeps whether one content item is bookmarked and changes it through the injected favorites
 * repository, publishing the server's answer as a read-only state flow. setContentId must run
 * before updateFavorite, because the request uses whatever id is held when the coroutine runs.
 */
package life.com.by.tvplus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.FavoritesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FavoriteViewModel : ViewModel(), KoinComponent {
    private val favoritesService: FavoritesRepository by inject()

    private val bookmarkedState = MutableStateFlow(false)
    val bookmarked: StateFlow<Boolean> = bookmarkedState

    private var contentId: String = ""

    fun setContentId(contentID: String) {
        this.contentId = contentID
    }

    fun updateFavorite(isFavorite: Boolean, contentType: String) {
        // The request carries the opposite of isFavorite, so callers pass the item's current
        // state: passing true sends false.
        val params = FavoriteParams(!isFavorite)
        viewModelScope.launch {
            // A failed request leaves the current bookmark state untouched
            favoritesService.updateFavorite(contentId, contentType, params).getOrNull()?.let {
                bookmarkedState.value = it.bookmarked
            }
        }
    }

}
