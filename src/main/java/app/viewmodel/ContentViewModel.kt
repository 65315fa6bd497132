/*
 * Exposes the content record for the currently selected id. Records are cached in a map held by
 * one LiveData and the selected id by another, and a mediator recomputes its output whenever
 * either changes, so records and selection may arrive in any order. Favorite changes go straight
 * to the favorites repository.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ChannelFavoritesRepository
import com.google.common.collect.Maps
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ContentViewModel : ViewModel(), KoinComponent {

    private val contentsById = MutableLiveData<MutableMap<Int, ContentResponse>>()
    private val selectedId = MutableLiveData<Int>()
    private val contentLiveData = MediatorLiveData<ContentResponse>()

    private val favoriteRepository: ChannelFavoritesRepository by inject()

    init {
        contentsById.value = Maps.newHashMap()
        // Each source passes only its own new value, and emitSelected reads the other one from its
        // current LiveData value.
        contentLiveData.addSource(contentsById) { emitSelected(it, null) }
        contentLiveData.addSource(selectedId) { emitSelected(null, it) }
    }

    fun selectId(id: Int) {
        // postValue delivers later on the main thread, so the mediator recomputes after this call
        // has returned.
        selectedId.postValue(id)
    }

    fun putContent(channel: ContentResponse) {
        // The same map is mutated and then reassigned, because reassigning is what notifies the
        // mediator; a record with an existing id replaces the old one, and setValue requires the
        // main thread.
        contentsById.value!!.let {
            it[channel.id] = channel
            contentsById.value = it
        }
    }

    fun setFavorite(id: Int, favorite: Boolean) {
        viewModelScope.launch {
            // NonCancellable lets the repository update finish even if viewModelScope is cancelled
            // when the view model is cleared.
            withContext(NonCancellable) {
                favoriteRepository.updateFavorite(id.toString(), favorite)
            }
        }
    }

    fun getSelectedIdLiveData(): LiveData<Int> {
        return selectedId
    }

    fun getContent(): LiveData<ContentResponse> {
        return contentLiveData
    }

    private fun emitSelected(
        changedContentsById: Map<Int, ContentResponse>?,
        changedSelectedId: Int?
    ) {
        val contentsById: Map<Int, ContentResponse>? =
            changedContentsById ?: contentsById.getValue()
        val selectedId: Int? = changedSelectedId ?: selectedId.getValue()

        if (contentsById != null && selectedId != null) {
            val changedContent = contentsById[selectedId]
            // Nothing is emitted when the selected id has no record yet or the record's id is -1;
            // e.g. selecting 5 before content 5 is put emits only once that record arrives, and
            // the previous output stays meanwhile.
            if (changedContent != null && changedContent.id != -1) {
                contentLiveData.setValue(changedContent)
            }
        }
    }

}
