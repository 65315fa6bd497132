package app.viewmodel

import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel
import state.UiState

/**
 * The loaded channels and the state of the last load.
 */
data class ChannelsUiState(
    val channels: List<Channel> = emptyList(),
    val status: UiState = UiState.Loading
)
