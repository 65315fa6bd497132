/*
 * Drives a sign-in form with a phone field and a password field, and switches between a login mode
 * and a password recovery mode. Typed text flows through text watchers into the view model's phone
 * and password fields, and the buttons call the view model. Two coroutines collect the view
 * model's UI state and one-off effects while the activity is started, drawing them with
 * renderState and handleEffect. A connectivity LiveData enables or disables the sign-in button.
 * The binding must be inflated before PhoneTextWatcher is attached, because that watcher reads
 * binding and viewModel from this activity.
 */
package life.com.by.tvplus.screens.signin

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ConstraintFormBinding
import app.ui.MaskTextWatcher
import app.ui.NetworkLiveData
import app.ui.HtmlUtils as UiUtils
import java.util.Calendar
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import signin.ErrorMessage
import signin.GenericError
import signin.InvalidPassword
import signin.InvalidPhone
import signin.PasswordSent
import signin.PhoneEmpty
import signin.NewPassword
import signin.SignInEffect
import signin.Login
import signin.SignInSuccess
import signin.SignInUiState
import signin.SignInViewModel
import signin.UnknownPhone
import signin.WrongPassword

class SignInScreen : AppCompatActivity() {

    companion object {
        private const val TAG = "SignInScreen"
    }

    /**
     * Internal with a private setter so PhoneTextWatcher can read it; any access before onCreate
     * assigns it throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ConstraintFormBinding
        private set
    /**
     * Internal so PhoneTextWatcher can write the phone value into it.
     */
    internal val viewModel: SignInViewModel by viewModel()
    private val connectivity by inject<NetworkLiveData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConstraintFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.subtitleText.text = getString(R.string.subtitle_text, Calendar.getInstance().get(Calendar.YEAR))
        binding.titleText.text = getString(R.string.title_text, "3.6.0")

        val phoneEditText = binding.secondEditText
        // The mask watcher is added before PhoneTextWatcher, so on each edit the mask runs first
        // and the phone watcher sees the formatted text.
        val mask = MaskTextWatcher("#### ## ###-##-##")
        phoneEditText.addTextChangedListener(mask)
        // The prefix is set before PhoneTextWatcher is attached, so only the mask sees this first
        // value; the phone watcher reacts only to later edits.
        phoneEditText.setText("+375")
        phoneEditText.addTextChangedListener(PhoneTextWatcher(phoneEditText,this))

        val passwordEditText = binding.editText
        passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // The password is copied on every change. The error is kept while the field is
                // empty, so an error shown right after clearing the field is not wiped.
                viewModel.password = passwordEditText.text.toString()
                if (passwordEditText.text?.length != 0) {
                    binding.editLayout.error = null // Clear error unless the field is empty
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.actionButton.setOnClickListener {
            viewModel.toggleMode()
        }

        binding.button.setOnClickListener {
            viewModel.onSignInClicked()
            // The keyboard is hidden after the request is handed to the view model.
            UiUtils.hideKeyboard(this, it)
        }

        lifecycleScope.launch {
            // Collection stops when the activity is stopped and restarts when it is started again,
            // so the current state is drawn again after each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state -> renderState(state) }
            }
        }

        // This needs its own coroutine, because the state collector above never returns. While the
        // activity is stopped, this collector is cancelled and handles no effects.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {  effect -> handleEffect(effect) }
            }
        }

        // Observed with the activity as lifecycle owner. Each false value disables the button and
        // shows a toast, so repeated offline emissions show repeated toasts.
        connectivity.observe(this) { isConnected ->
            // Update UI based on connectivity
            binding.button.isEnabled = isConnected
            if (!isConnected) {
                Log.d(TAG, "No network connection")
                UiUtils.showToast(this, getString(R.string.connection_error))
            }
        }
    }

    /**
     * Handles one-off effects emitted by the [viewModel] and performs
     * the corresponding action for each [SignInEffect].
     */
    private fun handleEffect(effect: SignInEffect) {
        when (effect) {
            is WrongPassword -> run {
                // Case: The user entered the wrong password.
                // Action: Clear the password input field and display an error message.
                binding.editText.setText(null)
                // Clearing the text first fires the password watcher with empty text, which leaves
                // the error alone. Setting the error afterwards keeps it visible.
                binding.editLayout.error = getString(R.string.error_wrong_password)
                Unit
            }
            is InvalidPhone -> run {
                // Case: The phone number is invalid.
                // Action: Show the associated error message.
                binding.secondLayout.error = getString(R.string.invalid_phone_message)
                Unit
            }
            is PhoneEmpty -> binding.secondLayout.error = getString(R.string.number_not_entered)
            is UnknownPhone -> run {
                // Case: The phone number is not known.
                // Action: Show the associated error message on the phone field.
                binding.secondLayout.error = getString(R.string.unknown_phone)
                Unit
            }
            is InvalidPassword -> run {
                // Case: The password field is invalid.
                // Action: Show the associated error message.
                binding.editLayout.error = getString(R.string.invalid_password_message)
                Unit
            }
            is GenericError -> run {
                // Case: A generic error occurred.
                // Action: Show a generic error message.
                UiUtils.showToast(this, getString(R.string.player_error_default))
                Unit
            }
            is ErrorMessage -> run {
                // Case: An error message was received.
                // Action: Show the received error message.
                UiUtils.showToast(this, effect.message)
                Unit
            }
            is SignInSuccess -> run {
                // Case: Sign in is successful
                // Action: Close the form.
                setResult(Activity.RESULT_OK)
                finish()
                Unit
            }
            is PasswordSent -> run {
                // Case: Password was sent
                // Action: Show a confirmation message.
                UiUtils.showToast(this, getString(R.string.snack_password_sent))
                Unit
            }
        }
    }

    /**
     * Switches the shared form's texts and password visibility between the two modes. Each branch
     * sets every changed view, so either mode can follow the other.
     */
    private fun renderState(state: SignInUiState) {
        when (state) {
            is Login -> {
                binding.linkText.text = getString(R.string.recover)
                binding.footerText.text = getString(R.string.sign)
                binding.editLayout.visibility = View.VISIBLE
                binding.actionButton.text = getString(R.string.action_enter)
                binding.button.text = getString(R.string.action_signin)
            }
            is NewPassword -> {
                binding.linkText.text = getString(R.string.recover_link_text)
                binding.footerText.text = getString(R.string.recover_footer_text)
                // GONE rather than INVISIBLE, so the hidden password field takes no space in
                // recovery mode; the Login branch sets it back to VISIBLE.
                binding.editLayout.visibility = View.GONE
                binding.actionButton.text = getString(R.string.action_cancel)
                binding.button.text = getString(R.string.action_recover)
            }
        }
    }
}
