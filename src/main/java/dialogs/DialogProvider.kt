package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import life.com.by.tvplus.R

/**
 * The app's confirmation dialogs.
 */
class DialogProvider {

    /** Asks before logging out; onConfirm runs only on the positive answer. */
    fun showLogoutDialog(activity: Activity, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.menu_title_logout)
            .setMessage(R.string.logout_question)
            .setPositiveButton(R.string.profile_logout) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel_btn, null)
            .show()
    }
}
