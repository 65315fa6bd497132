/*
 * Runs a phone-based sign-in screen with two modes: a normal login and a request for a new
 * password. The UI writes phone and password, then calls onSignInClicked, which picks the action
 * from the current mode held in uiState. Each action validates the fields and emits an error event
 * if a check fails; otherwise it calls AuthService and folds the Result into a handler. The
 * handlers save tokens, emit one-shot SignInEffect events, and switch the mode back to Login after
 * a code is sent.
 */
package signin

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthService
import app.network.StatusChecker
import app.prefs.CredentialsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import life.com.by.tvplus.server.api.v3.model.auth.Auth
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SignInViewModel : ViewModel(), KoinComponent {

    private val loginRepository: AuthService by inject()
    private val prefs: CredentialsStore by inject()
    /**
     * Starts in Login mode; only toggleMode and a successful code request change it.
     */
    private val mutableUiState = MutableStateFlow<SignInUiState>(Login)
    val uiState: StateFlow<SignInUiState> = mutableUiState.asStateFlow()

    /**
     * Set directly by the UI. Both fields are read inside the launched coroutines, so each check
     * sees their values at the moment it runs.
     */
    var phone: String = ""
    var password: String = ""

    /**
     * No replay is configured, so an event emitted while nothing collects events is dropped rather
     * than kept for a later collector.
     */
    private val eventChannel = MutableSharedFlow<SignInEffect>()
    val events: SharedFlow<SignInEffect> = eventChannel

    fun onSignInClicked() {
        when (uiState.value) {
            is NewPassword -> sendVerificationCode()
            is Login -> signIn()
        }
    }

    // Switches between the login and the new-password mode.
    fun toggleMode() {
        when (uiState.value) {
            is Login -> mutableUiState.update { NewPassword }
            is NewPassword -> mutableUiState.update { Login }
        }
    }

    // Always works on the current phone field: drops its first character and strips whitespace, dashes and punctuation.
    private fun normalizePhone(value: String) = phone
        .substring(1)
        .replace(Regex("\\s+"), "")
        .replace("-".toRegex(), "")
        .replace("\\p{P}".toRegex(), "")

    /**
     * A phone passes only at exactly 17 characters, so a 16-character entry reports InvalidPhone.
     */
    private fun isPhoneValid() = phone.isNotEmpty() && phone.length == 17

    private fun sendVerificationCode() {
        viewModelScope.launch(Dispatchers.IO) {
            if (phone.isEmpty()) {
                eventChannel.emit(PhoneEmpty)
            } else if (!isPhoneValid()) {
                eventChannel.emit(InvalidPhone)
            } else {
                // Sent only after both checks pass; the failure and success branches of the Result
                // each launch a new coroutine to emit their event.
                loginRepository.sendCode(normalizePhone(phone))
                    .fold(onFailure = ::onFailure, onSuccess = ::onNewPasswordSuccess)
            }
        }
    }

    private fun signIn() {
        viewModelScope.launch(Dispatchers.IO) {
            // The checks run in this order and stop at the first hit, so an empty password
            // combined with a malformed phone reports InvalidPassword, not InvalidPhone.
            if (phone.isEmpty()) {
                Log.i("SignInViewModel", "signIn: Phone number is empty")
                eventChannel.emit(PhoneEmpty)
            } else if (password.isEmpty()) {
                Log.i("SignInViewModel", "signIn: Password is empty")
                eventChannel.emit(InvalidPassword)
            } else if (!isPhoneValid()) {
                Log.i("SignInViewModel", "signIn: Invalid phone number")
                eventChannel.emit(InvalidPhone)
            } else {
                loginRepository.login(normalizePhone(phone), password)
                    .fold(onFailure = ::onFailure, onSuccess = ::signInSuccess)
            }
        }
    }

    private fun signInSuccess(auth: Auth) {
        // viewModelScope runs on the main dispatcher, so these preference writes and emits happen
        // there rather than on the IO thread that received the Result.
        viewModelScope.launch {
            when {
                StatusChecker.INSTANCE.isOk(auth.detail) -> {
                    Log.i("SignInViewModel", "signIn: Success login")
                    // Tokens and the logged-in flag are stored before SignInSuccess is emitted, so
                    // collectors reacting to it find them saved.
                    prefs.setToken(auth.access_token)
                    prefs.setRefreshToken(auth.refresh_token)
                    prefs.setLogined(true)
                    eventChannel.emit(SignInSuccess)
                }

                // Only "invalid_grant" maps to UnknownPhone or WrongPassword, as its detail tells;
                // any other non-OK response becomes GenericError.
                auth.code == "invalid_grant" -> {
                    Log.i("SignInViewModel", "signIn: Login not fount")
                    eventChannel.emit(if (auth.detail == "User not found") UnknownPhone else WrongPassword)
                }

                else -> {
                    Log.i("SignInViewModel", "signIn: Unknown error")
                    eventChannel.emit(GenericError)
                }
            }
        }
    }

    private fun onNewPasswordSuccess(auth: Auth) {
        viewModelScope.launch {
            when {
                // A response that StatusChecker does not accept leaves the mode unchanged and
                // passes its detail text on in ErrorMessage.
                StatusChecker.INSTANCE.isOk(auth.detail) -> {
                    // PasswordSent is emitted before the mode returns to Login.
                    eventChannel.emit(PasswordSent)
                    mutableUiState.update { Login }
                }
                else -> eventChannel.emit(ErrorMessage(auth.detail))
            }
        }
    }

    /**
     * The throwable is not inspected; every failure reports GenericError.
     */
    private fun onFailure(t: Throwable) {
        viewModelScope.launch {
            eventChannel.emit(GenericError)
        }
    }
}
