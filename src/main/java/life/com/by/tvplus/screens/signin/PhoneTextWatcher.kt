package life.com.by.tvplus.screens.signin

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText

/**
 * [TextWatcher] implementation specialized for handling phone number input.
 *
 * This class reacts to changes in the [androidx.appcompat.widget.AppCompatEditText]
 * and restores the country code prefix when fewer than four characters remain.
 *
 * @property editText The AppCompat EditText View being watched.
 * @property screen Reference to the parent [SignInScreen] for accessing the ViewModel and binding.
 */
class PhoneTextWatcher(
    private val editText: AppCompatEditText,
    private val screen: SignInScreen,
) : TextWatcher {

    /**
     * Only the final text is used, so the before-change and on-change callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * Called after the text has been changed.
     *
     * This method performs two main actions:
     * 1. Restores the phone number prefix (`+375`) and moves the cursor to the end.
     * 2. Updates the ViewModel and clears any associated error messages.
     */
    override fun afterTextChanged(s: Editable?) {
        // Reset the text to the prefix when fewer than four characters remain.
        if (s != null && s.length < 4) {
            // Reset the text to include the prefix.
            editText.setText("+375")

            // Move the cursor to the end of the text.
            editText.setSelection(editText.length())
        }

        // Notify the ViewModel of the current (possibly corrected) text.
        screen.viewModel.phone = editText.text.toString()

        // Clear the error message unless the phone field is empty.
        if (editText.text?.length != 0) {
            // The binding is already set when this runs, because the watcher is attached in
            // onCreate after inflation. A reset to the prefix leaves four characters, so it also
            // clears the phone error.
            screen.binding.secondLayout.error = null
        }
    }
}
