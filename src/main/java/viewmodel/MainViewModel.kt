package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SupportRepository
import app.prefs.CredentialsStore
import kotlinx.coroutines.launch
import model.User

/**
 * Loads the signed-in user from the server's profile for MainScreen's drawer. A guest gets null; a
 * failed load emits nothing, so the header keeps what it shows.
 */
class MainViewModel(
    private val repository: SupportRepository,
    private val credentialsStore: CredentialsStore
) : ViewModel() {

    private val user = MutableLiveData<User?>()

    fun userData(): LiveData<User?> = user

    fun loadUser() {
        if (!credentialsStore.isLogined()) {
            user.value = null
            return
        }
        viewModelScope.launch {
            repository.fetchProfile().onSuccess { profile ->
                val id = profile.id?.toString()
                // The id is the user's notification topic, which logout unsubscribes.
                credentialsStore.setUserId(id)
                user.value = User(id, profile.name, profile.billing?.traffic ?: -1)
            }
        }
    }
}
