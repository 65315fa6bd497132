/*
 * Shows one compilation as a titled row above a horizontally scrolling strip of film cards.
 * ListCompilationHolder fills the header, count and button from a CompilationItem, then hands the
 * compilation's films to its own ListItemAdapter, which creates one ListItemHolder per card. After
 * the films are submitted, a saved state restores the strip's scroll offset, or the strip returns
 * to its start. Card taps reach the onItemClick given to the constructor, and the button passes
 * the whole compilation to onCompilationClick.
 */
package app.compilations

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.films.FilmItem
import app.utils.DimensUtils
import app.ui.HtmlUtils
import app.utils.Plurals
import app.binding.CompactCardBinding
import app.binding.ConstraintListBinding
import app.compilations3.CompilationItem
import app.compilations3.RowDiffCallback
import io.sentry.android.core.SentryLogcatAdapter
import androidx.viewbinding.ViewBinding
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import life.com.by.tvplus.R
import java.util.Locale

class ListCompilationHolder(
    viewBinding: ViewBinding,
    onItemClick: ((FilmItem) -> Unit)?,
    private val onCompilationClick: ((CompilationItem) -> Unit)?,
) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * The cast throws a ClassCastException if any binding other than ConstraintListBinding is
     * passed in.
     */
    val binding = viewBinding as ConstraintListBinding
    private val adapter = ListItemAdapter(onItemClick)

    init {
        // The strip is set up once per holder, not on each bind. With GravitySnapHelper on START,
        // a fling settles with a card aligned to the strip's start edge.
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(HtmlUtils.HorizontalSpacingDecoration(DimensUtils.dpToPx(16, binding.recyclerView.context), DimensUtils.dpToPx(8, binding.recyclerView.context)))
        GravitySnapHelper(Gravity.START).attachToRecyclerView(binding.recyclerView)
    }

    private fun onCompilationClicked(data: CompilationItem, view: View) {
        onCompilationClick?.invoke(data)
    }

    /**
     * Runs on every bind of a recycled holder, so each branch sets both content and visibility to
     * undo the previous compilation. LinearLayoutManager applies a non-null state only if a
     * LinearLayoutManager saved it.
     */
    fun bind(compilation: CompilationItem, state: Parcelable?) {
        binding.subtitleText.text = compilation.compilation.title
        binding.titleText.text = compilation.compilation.description
        // The count is shown in dateText, and a null count hides it and the button. The button
        // appears only for counts above 9.
        compilation.compilation.count?.toInt()?.let {
            // The text comes from count itself, not from the Int it was converted to. The Int is
            // used only for the threshold check.
            binding.dateText.text = compilation.compilation.count.toString()
            binding.dateText.visibility = View.VISIBLE
            if (it > 9) {
                binding.button.visibility = View.VISIBLE
                // The listener is replaced on each bind so it captures the current compilation. A
                // GONE button keeps its old listener but can't be tapped.
                binding.button.setOnClickListener {
                    onCompilationClicked(compilation, it)
                }
            } else {
                binding.button.visibility = View.GONE
            }
        } ?: run {
            binding.dateText.visibility = View.GONE
            binding.button.visibility = View.GONE
        }

        // Null and empty lists are logged and clear the row.
        compilation.compilation.films?.let {
            if (it.isNotEmpty()) {
                // ListAdapter diffs the new list against the old one off the main thread, so the
                // cards can change shortly after bind returns.
                adapter.submitList(it)
            } else {
                adapter.submitList(it)
                SentryLogcatAdapter.d("CompilationsAdapter", "Content is empty for compilation ${compilation.compilation.title}")
            }
        } ?: run {
            adapter.submitList(null)
            SentryLogcatAdapter.d("CompilationsAdapter", "Content is null for compilation ${compilation.compilation.title}")
        }

        // Restores the saved scroll position, otherwise starts from the first item
        state?.let { binding.recyclerView.layoutManager?.onRestoreInstanceState(it) } ?: kotlin.run {
            binding.recyclerView.layoutManager?.scrollToPosition(0)
        }
    }

    inner class ListItemAdapter(private val onItemClick: ((FilmItem) -> Unit)?): ListAdapter<FilmItem, ListItemHolder>(
        RowDiffCallback()) {
        override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
            holder.bind(this.getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ListItemHolder(CompactCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), onItemClick)

    }

    inner class ListItemHolder(
        viewBinding: ViewBinding,
        private val onItemClick: ((FilmItem) -> Unit)?
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        private val binding = viewBinding

        private fun onItemClicked(data: FilmItem, view: View) {
            onItemClick?.invoke(data)
        }

        fun bind(data: FilmItem) {
            val binding = binding as CompactCardBinding
            // Glide cancels any earlier request for the same ImageView, so a recycled card doesn't
            // show the previous film's image. The placeholder stays until the load finishes.
            Glide.with(binding.root.context)
                    .applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).dontAnimate().dontTransform().placeholder(R.drawable.bg_image_placeholder))
                    .load(data.imageUrl)
                    .into(binding.imageRight)

            // badge is used directly as a drawable resource id. INVISIBLE rather than GONE keeps
            // the badge's space when there is no badge.
            data.badge?.toInt()?.let {
                binding.imageLeft.setImageResource(it)
                binding.imageLeft.visibility = View.VISIBLE
            } ?: run {
                binding.imageLeft.visibility = View.INVISIBLE
            }

            binding.title.text = "${data.title} \n"
            // Uses one decimal in the device locale: a rating of 7.25 becomes 7.3, or 7,3 where
            // the comma is the decimal separator.
            binding.textOne.text = String.format(Locale.getDefault(), "%.1f", data.rating)
            // Only the exact type "film" uses typeLabel. Any other type shows an episode count with
            // a plural form, and null episodes pick the form for 0.
            binding.textThree.text = if (data.type == "film") {
                data.typeLabel
            } else {
                "${data.episodeCount ?: 0} " + Plurals.select(data.episodeCount ?: 0, binding.root.context.getString(R.string.episodes_0), binding.root.context.getString(R.string.episodes_1), binding.root.context.getString(R.string.episodes))
            }
            if (data.isUnavailable) {
                binding.textTwo.visibility = View.INVISIBLE
            } else {
                binding.textTwo.visibility = View.VISIBLE
            }
            binding.card.setOnClickListener {
                onItemClicked(data, it)
            }
        }
    }
}
