/*
 * Hosts the profile screens in one activity whose toolbar and window follow the view model's
 * current section. onCreate inflates the layout, makes the toolbar the action bar with an up
 * arrow, and keeps the toolbar clear of the system bars. It then collects the view model's state
 * while the activity is started, asks the view model to load, and calls Navigator.openProfile with
 * the container id. Each state value selects the toolbar title, the toolbar colour, the image
 * visibility and the window's layout-no-limits flag.
 */
package life.com.by.tvplus.screens.profile

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ConstraintToolbarBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import navigation.Navigator
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 *  This activity provide for user info
 */
class UserProfileScreen : AppCompatActivity() {

    private val viewModel: ProfileViewModel by viewModel()

    /**
     * Assigned in onCreate before the state collection starts, so applySection can read it safely.
     */
    private lateinit var binding: ConstraintToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConstraintToolbarBinding.inflate(layoutInflater).also { bnd ->
            setContentView(bnd.root)

            setSupportActionBar(bnd.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The listener runs on every inset dispatch, so the margins also follow rotation and
            // changes to the system bars.
            ViewCompat.setOnApplyWindowInsetsListener(bnd.toolbar, ::applyInsetMargins)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels work for an older value when a newer one arrives.
                // applySection does not suspend, so each value is applied in full.
                viewModel.state.collectLatest { applySection(it) }
            }
        }
        viewModel.load()
        Navigator.openProfile(this, R.id.container)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        // The up arrow pops one fragment back-stack entry when there is one. With an empty stack
        // the event goes to the superclass.
        if (supportFragmentManager.backStackEntryCount != 0) {
            supportFragmentManager.popBackStack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    } else super.onOptionsItemSelected(item)

    /**
     * Moves the toolbar out of the system bars' area
     */
    private fun applyInsetMargins(viewInset: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The cast needs the toolbar's parent to supply margin layout params, or it throws
        // ClassCastException.
        val params = viewInset.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = insets.left
        params.bottomMargin = insets.bottom
        params.rightMargin = insets.right
        // For example, a 24px status bar and a 48px navigation bar give topMargin 24 and
        // bottomMargin 48.
        params.topMargin = insets.top
        viewInset.layoutParams = params
        // Returning CONSUMED stops these insets from reaching the toolbar's children.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Update ui when state has been changed
     */
    private fun applySection(section: ProfileViewModel.ProfileUiState.ProfileSection)=
        when(section){
            // The main section draws the window edge to edge with a transparent, untitled toolbar
            // and a visible image. Every other listed section hides the image and uses a titled
            // toolbar with the bottom sheet colour.
            ProfileViewModel.ProfileUiState.ProfileSection.MAIN -> {
                setFullscreen(true)
                binding.imageView.visibility = android.view.View.VISIBLE
                binding.toolbar.title = ""
                binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }
            ProfileViewModel.ProfileUiState.ProfileSection.SUBSCRIPTION_DETAILS -> {
                setFullscreen(false)
                binding.imageView.visibility = android.view.View.GONE
                binding.toolbar.title = getString(R.string.subscription_title)
                binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.bottom_sheet_color)
                )
                }
            ProfileViewModel.ProfileUiState.ProfileSection.SETTINGS -> {
                setFullscreen(false)
                binding.imageView.visibility = android.view.View.GONE
                binding.toolbar.title = getString(R.string.settings)
                binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.bottom_sheet_color)
                )
                }
            ProfileViewModel.ProfileUiState.ProfileSection.PARENTAL_CONTROL -> {
                setFullscreen(false)
                binding.imageView.visibility = android.view.View.GONE
                binding.toolbar.title = getString(R.string.parental_control_title)
                binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.bottom_sheet_color)
                )
                }
            ProfileViewModel.ProfileUiState.ProfileSection.SUBSCRIPTIONS -> {
                setFullscreen(false)
                binding.imageView.visibility = android.view.View.GONE
                binding.toolbar.title = getString(R.string.subscription)
                binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.bottom_sheet_color)
                )
            }
            else -> {}
        }


    private fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen) {
            // setFlags takes the flag value and then a mask, so this call changes only
            // FLAG_LAYOUT_NO_LIMITS.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }
}
