/*
 * Loads the profile through SupportRepository and splits the outcome. A success is mapped to
 * ProfileDetails and posted to a LiveData; a failure becomes a one-off ProfileEvent on a shared
 * flow. The section flow holds the page currently selected, starting at MAIN. Because the shared
 * flow has no replay, an event emitted while nothing collects events() is lost.
 */
package life.com.by.tvplus.screens.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SupportRepository
import events.ProfileEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.ProfileDetails
import model.toProfileDetails
import retrofit2.HttpException

/**
 * Shared by the profile activity and its pages: the page shown (which shapes the toolbar) and the
 * user's profile from GET profile.
 */
class ProfileViewModel(private val repository: SupportRepository) : ViewModel() {

    private val section = MutableStateFlow(ProfileUiState.ProfileSection.MAIN)
    val state: Flow<ProfileUiState.ProfileSection> = section.asStateFlow()

    /**
     * postValue can be called off the main thread; observers see only the latest posted value.
     */
    private val details = MutableLiveData<ProfileDetails>()
    /**
     * Default shared flow: no replay and no buffer, so emit waits for current collectors and drops
     * the event when there are none.
     */
    private val eventChannel = MutableSharedFlow<ProfileEvent>()

    /**
     * Each call starts a new request in viewModelScope, which is cancelled when the view model is
     * cleared.
     */
    fun load() {
        viewModelScope.launch {
            repository.fetchProfile()
                .onSuccess { details.postValue(it.toProfileDetails()) }
                .onFailure { e ->
                    // A 403 means the server no longer accepts the user.
                    eventChannel.emit(if (e is HttpException && e.code() == 403) ProfileEvent.Restart else ProfileEvent.Error)
                }
        }
    }

    fun selectSection(selected: ProfileUiState.ProfileSection) {
        // StateFlow ignores a value equal to the current one, so selecting the same section again
        // emits nothing.
        section.value = selected
    }

    fun profileDetails(): LiveData<ProfileDetails> = details

    fun events(): Flow<ProfileEvent> = eventChannel

    class ProfileUiState {
        enum class ProfileSection { MAIN, SUBSCRIPTION_DETAILS, SETTINGS, PARENTAL_CONTROL, SUBSCRIPTIONS }
    }
}
