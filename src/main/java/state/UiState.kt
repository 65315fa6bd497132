package state

/**
 * Loading state of a screen's list.
 */
sealed class UiState {
    object Loading : UiState()
    object Error : UiState()
    object Content : UiState()
}
