/*
 * Shows a list of seasons in a bottom sheet and reports the tapped position to a listener supplied
 * by the caller. newInstance attaches the listener, and onCreate copies the listener's seasons
 * into a local list. setupDialog then inflates the view, hooks the sheet behavior, builds the
 * RecyclerView and pushes the copied list into the adapter. A tap comes back from the adapter
 * through onSeasonSelected, which tells the listener and closes the sheet; the close button and a
 * swipe to hidden close it too.
 */
package app.seasons

import adapter.SeasonsAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import life.com.by.tvplus.R

class SeasonSelectSheet : BottomSheetDialogFragment(), SeasonsAdapter.OnSeasonSelectedListener {

    private lateinit var contentView: View
    private lateinit var closeButton: View
    private lateinit var seasonRecyclerView: RecyclerView
    private lateinit var seasonLayoutManager: LinearLayoutManager
    private lateinit var seasonAdapter: SeasonsAdapter
    /**
     * Filled only in onCreate, which runs before setupDialog reads it; stays empty when there is
     * no listener or the listener's list is null.
     */
    private val seasons: MutableList<Any> = ArrayList()
    private val bottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hiding by swipe ends the same way as the close button and a selection: dismiss().
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
            }
        }

    // Set by newInstance; a sheet restored by the system has none.
    private var listener: SeasonSelectListener? = null

    companion object {
        fun newInstance(listener: SeasonSelectListener?): SeasonSelectSheet {
            // Each sheet keeps its own listener, which goes with the sheet.
            return SeasonSelectSheet().also { it.listener = listener }
        }
    }

    /**
     * The seasons property is read once, in onCreate; onSeasonSelected receives the adapter
     * position of the tapped row.
     */
    interface SeasonSelectListener {
        fun onSeasonSelected(position: Int)
        val seasons: List<Any>?
    }

    private fun refreshSeasons() {
        // With no seasons the adapter is never given a list and keeps whatever it started with.
        if (seasons.isEmpty()) return
        seasonAdapter.setSeasons(seasons)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (listener != null) {
            seasons.clear()
            seasons.addAll(listener?.seasons ?: emptyList())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // Inflate and set the layout for the bottom sheet
        contentView = View.inflate(context, 2131558509, null)
        dialog.setContentView(contentView)

        closeButton = contentView.findViewById(R.id.close_btn)
        closeButton.setOnClickListener { view: View -> dismiss() }

        // Hook into the sheet's behavior to dismiss once it is swiped away
        val parent = contentView.parent as View
        // The inflated view's parent is the sheet container, and its CoordinatorLayout params
        // carry the BottomSheetBehavior.
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior

        if (behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
            // Peek height is in pixels, so the collapsed sheet is 1000 pixels tall whatever the
            // screen density.
            behavior.setPeekHeight(1000)
            contentView.requestLayout()
        }

        seasonRecyclerView = contentView.findViewById(R.id.seasonsRV)

        val mainActivity = activity
        seasonLayoutManager = LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false)
        seasonRecyclerView.layoutManager = seasonLayoutManager
        // The sheet passes itself as the adapter's selection listener, so taps come back through
        // onSeasonSelected.
        seasonAdapter = SeasonsAdapter(this)
        seasonRecyclerView.adapter = seasonAdapter
        seasonRecyclerView.setHasFixedSize(true)
        val dividerItemDecoration =
            DividerItemDecoration(
                mainActivity,
                seasonLayoutManager.orientation
            )
        val horizontalDivider: Drawable =
            requireActivity().getResources().getDrawable(R.drawable.hori_divider)
        dividerItemDecoration.setDrawable(horizontalDivider)
        seasonRecyclerView.addItemDecoration(dividerItemDecoration)
        // Must stay after the adapter is created, since refreshSeasons uses the lateinit adapter.
        refreshSeasons()
    }

    override fun onSeasonSelected(position: Int) {
        // The listener is told before dismiss() runs; without a listener only dismiss() runs.
        listener?.onSeasonSelected(position)
        dismiss()
    }
}
