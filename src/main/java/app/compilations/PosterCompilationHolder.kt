/*
 * Shows one compilation as a paged strip of poster cards with a page indicator and no header.
 * PosterCompilationHolder submits the compilation's films to its PosterItemAdapter, which sizes
 * every card from the width given to the constructor and binds it through a PosterItemHolder.
 * After the submit, bind restores a saved scroll offset or moves the strip back to its first card.
 * Card taps are passed to onItemClick.
 */
package app.compilations

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.films.FilmItem
import app.utils.DimensUtils
import app.ui.HtmlUtils
import app.utils.Plurals
import app.binding.PagerIndicatorBinding
import app.binding.SpacedTextCardBinding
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

class PosterCompilationHolder(
    viewBinding: ViewBinding,
    onItemClick: ((FilmItem) -> Unit)?,
    width: Int
) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * The cast throws a ClassCastException if the binding isn't a PagerIndicatorBinding.
     */
    val binding = viewBinding as PagerIndicatorBinding
    private val adapter = PosterItemAdapter(width, onItemClick)

    init {
        // The indicator follows this RecyclerView. The CENTER snap helper below settles each fling
        // with one card centred, so the strip pages card by card.
        binding.indicator.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(HtmlUtils.HorizontalSpacingDecoration(DimensUtils.dpToPx(16, binding.recyclerView.context), DimensUtils.dpToPx(4, binding.recyclerView.context)))
        GravitySnapHelper(Gravity.CENTER).attachToRecyclerView(binding.recyclerView)
    }

    /**
     * Runs again each time a recycled holder is bound. A non-null state is applied only if a
     * LinearLayoutManager saved it.
     */
    fun bind(compilation: CompilationItem, state: Parcelable?) {
        // Null and empty lists are logged and clear the row.
        compilation.compilation.films?.let {
            if (it.isNotEmpty()) {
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

    /**
     * itemWidth is fixed when the adapter is created, so every card in this strip gets the same
     * width until the holder is rebuilt.
     */
    inner class PosterItemAdapter(private val itemWidth: Int, private val onItemClick: ((FilmItem) -> Unit)?): ListAdapter<FilmItem, PosterItemHolder>(
        RowDiffCallback()) {
        override fun onBindViewHolder(holder: PosterItemHolder, position: Int) {
            holder.bind(this.getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PosterItemHolder(SpacedTextCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // Each card is the given width minus 16dp on each side. For example, if dpToPx(16)
                // returns 44, a width of 1080 gives cards 992 pixels wide. The height follows the
                // content.
                root.layoutParams = RecyclerView.LayoutParams((itemWidth - DimensUtils.dpToPx(16, root.context) * 2), ViewGroup.LayoutParams.WRAP_CONTENT)
            }, onItemClick)

    }

    inner class PosterItemHolder(
        viewBinding: ViewBinding,
        private val onItemClick: ((FilmItem) -> Unit)?
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        private val binding = viewBinding

        private fun onItemClicked(data: FilmItem, view: View) {
            onItemClick?.invoke(data)
        }

        fun bind(data: FilmItem) {
            val binding = binding as SpacedTextCardBinding
            // Glide replaces any pending request on this ImageView, so recycled cards don't
            // briefly show an older poster.
            Glide.with(binding.root.context)
                    .applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).dontAnimate().dontTransform().placeholder(R.drawable.bg_image_placeholder))
                    .load(data.imageUrl)
                    .into(binding.imageRight)

            // badge is used directly as a drawable resource id. INVISIBLE keeps its space when the
            // film has no badge.
            data.badge?.toInt()?.let {
                binding.imageLeft.setImageResource(it)
                binding.imageLeft.visibility = View.VISIBLE
            } ?: run {
                binding.imageLeft.visibility = View.INVISIBLE
            }

            binding.title.text = data.title
            binding.textOne.text = String.format(Locale.getDefault(), "%.1f", data.rating)
            // Only the exact type "film" uses typeLabel. Any other type shows an episode count with
            // a plural form, and null episodes pick the form for 0.
            binding.textThree.text = if (data.type == "film") {
                data.typeLabel
            } else {
                "${data.episodeCount ?: 0} " + Plurals.select(data.episodeCount ?: 0, binding.root.context.getString(R.string.episodes_0), binding.root.context.getString(R.string.episodes_1), binding.root.context.getString(R.string.episodes))
            }
            // Kotlin's uppercase() ignores the device locale. A null subtitle sets the text to
            // null, which empties the view.
            binding.spacedText.text = data.subtitle?.uppercase()
            binding.spacedText.setSpacing(1f)

            // INVISIBLE keeps textTwo's space so unavailable cards keep the same layout.
            if (data.isUnavailable) {
                binding.textTwo.visibility = View.INVISIBLE
            } else {
                binding.textTwo.visibility = View.VISIBLE
            }
            // The listener is set on every bind so it captures the film currently shown on the
            // card.
            binding.card.setOnClickListener {
                onItemClicked(data, it)
            }
        }
    }
}
