package signin

/**
 * The form's two modes: signing in with phone and password, or asking for a new password.
 */
sealed class SignInUiState

object Login : SignInUiState()

object NewPassword : SignInUiState()

/**
 * One-off results of a sign-in or recovery attempt that the screen shows once.
 */
sealed class SignInEffect

object PhoneEmpty : SignInEffect()

object InvalidPhone : SignInEffect()

object UnknownPhone : SignInEffect()

object InvalidPassword : SignInEffect()

object WrongPassword : SignInEffect()

object GenericError : SignInEffect()

object SignInSuccess : SignInEffect()

object PasswordSent : SignInEffect()

data class ErrorMessage(val message: String) : SignInEffect()
