/*
 * Keeps the channel list screen state: one flow carries the channels with a load status, another
 * the categories. loadChannels fills both from the server repository. A collector started at
 * construction patches the favorite flag of a matching channel whenever the favorites repository
 * emits, so toggleFavorite only writes to the repository and relies on that emission to update the
 * list.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ChannelFavoritesRepository
import app.api.ServerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import life.com.by.tvplus.server.api.v3.model.sections.TvChannelsSectionResponse
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel
import life.com.by.tvplus.server.api.v3.model.tvchannels.TvCategory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import state.UiState

class ChannelsViewModel : ViewModel(), KoinComponent {

    private val channelRepository: ServerRepository by inject()
    private val favoriteRepository: ChannelFavoritesRepository by inject()

    private val _channelsFlow = MutableStateFlow(ChannelsUiState())
    val channelsFlow: StateFlow<ChannelsUiState> = _channelsFlow
    private val _categoriesFlow: MutableStateFlow<List<TvCategory>> = MutableStateFlow(emptyList())
    val categoriesFlow: StateFlow<List<TvCategory>> = _categoriesFlow

    private val _load = MutableLiveData<Any>()

    init {
        viewModelScope.launch {
            // A null emission is skipped, and a change that arrives before any channels are loaded
            // is not applied to any list.
            favoriteRepository.favoritesState.collect { updatedChannel ->
                updatedChannel?.let { changed ->
                    if (_channelsFlow.value.channels.isNotEmpty()) {
                        _channelsFlow.update { state ->
                            state.copy(
                                channels =  state.channels.map { channel ->
                                    if (channel.id == changed.id) {
                                        // Only the favorite flag is taken from the emitted
                                        // channel, and the listed channel's other fields stay as
                                        // loaded; e.g. listed channel 7 with favorite false
                                        // becomes favorite true when channel 7 with favorite true
                                        // is emitted.
                                        channel.copy(favorite = changed.favorite)
                                    } else channel
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    fun loadChannels() {
        viewModelScope.launch {
            val result = channelRepository.fetchChannelsWithRetry()
            // A failure keeps any channels already in the state and only switches the status to
            // Error.
            result.fold(
                onSuccess = ::onChannelsLoadSuccess,
                onFailure = ::onChannelsLoadError
            )
        }
    }

    fun toggleFavorite(channel: Channel) {
        viewModelScope.launch {
            // The id is sent as a string with the current flag negated; the list here changes only
            // later, through the favoritesState collector.
            favoriteRepository.updateFavorite(channel.id.toString(), !channel.favorite)
        }
    }

    private fun onChannelsLoadError(throwable: Throwable) {
        _channelsFlow.update { it.copy(status = UiState.Error) }
    }

    private fun onChannelsLoadSuccess(content: TvChannelsSectionResponse) {
        _categoriesFlow.update {
            content.categories ?: emptyList()
        }
        // Null channel or category lists become empty, so a load with no data still shows Content
        // with an empty list, and the favorites collector then ignores changes.
        _channelsFlow.update {
            it.copy(channels = content.channels ?: emptyList(), status = UiState.Content)
        }
    }
}
