/*
 * Shows one compilation as a titled row with a horizontal carousel whose cells each hold two films
 * side by side. The outer holder sets up the carousel once in init. Its bind fills the header,
 * pairs the compilation's films into DoubleItemCompilationWrapper rows and submits them to the
 * inner PairAdapter, then restores or resets the scroll position. PairAdapter diffs rows with
 * DoubleItemDiffCallback, and PairViewHolder fills the left half of a cell from rowOne and the
 * right half from rowTwo. Taps on either half go to onItemClick and the header button goes to
 * onCompilationClick; a null callback makes its tap do nothing.
 */
package app.compilations

import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import life.com.by.tvplus.R
import app.compilations3.CompilationItem
import app.compilations3.DoubleItemCompilationWrapper
import app.compilations3.DoubleItemDiffCallback
import app.binding.ConstraintListBinding
import app.databinding.ContentFilms6Binding
import app.films.FilmItem
import app.ui.HtmlUtils
import app.utils.Plurals
import app.utils.DimensUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import java.util.ArrayList
import java.util.Locale

/**
 * The binding passed in must be a ConstraintListBinding, or the cast on the binding field throws
 * when the holder is created.
 */
class PairedSecondaryCompilationViewHolder(
    viewBinding: ViewBinding,
    private val onItemClick: ((FilmItem) -> Unit)?,
    private val onCompilationClick: ((CompilationItem) -> Unit)?
) : RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding as ConstraintListBinding

    /**
     * One adapter per holder is reused across bind calls, so each bind replaces the list instead
     * of building a new adapter.
     */
    private val adapter = PairAdapter()

    /**
     * Layout manager, spacing decoration and snap helper are set once here rather than in bind,
     * because a recycled holder is bound many times and a decoration added on each bind would
     * stack its spacing.
     */
    init {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(
            HtmlUtils.HorizontalSpacingDecoration(
                DimensUtils.dpToPx(16, binding.recyclerView.context),
                DimensUtils.dpToPx(6, binding.recyclerView.context)
            )
        )
        // Start gravity makes a fling or drag settle with the first visible cell aligned to the
        // start edge.
        GravitySnapHelper(Gravity.START).attachToRecyclerView(binding.recyclerView)
    }

    private fun notifyCompilationClick(data: CompilationItem) {
        onCompilationClick?.invoke(data)
    }

    /**
     * Because the holder is recycled across compilations, this call sets the visibility of every
     * header view and replaces the carousel list, so nothing from the previously shown compilation
     * stays visible.
     */
    fun bind(
        compilationItem: CompilationItem, scrollState: Parcelable?
    ) {
        binding.subtitleText.text = compilationItem.compilation.description
        binding.titleText.text = compilationItem.compilation.title

        // A count above 9 shows the button that opens the whole compilation. A null count hides
        // dateText and the button.
        compilationItem.compilation.count?.let { count ->
            binding.dateText.text = "$count"
            binding.dateText.visibility = View.VISIBLE
            if (count > 9) {
                binding.button.visibility = View.VISIBLE
                // The listener captures this call's compilationItem and is replaced on every bind
                // with a count above 9, so a recycled button opens the compilation now shown.
                binding.button.setOnClickListener { view ->
                    notifyCompilationClick(compilationItem)
                }
            } else binding.button.visibility = View.GONE
        } ?: kotlin.run {
            binding.dateText.visibility = View.GONE
            binding.button.visibility = View.GONE
        }

        // Only a non-empty list is paired. Null or empty items are logged and clear the carousel.
        compilationItem.compilation.films?.let { items ->
            if (items.isNotEmpty()) {
                // Worked example: 5 films lose the last one, leaving 4, and chunked(2) gives
                // [f0,f1] and [f2,f3], so the carousel shows 2 cells. A single film yields no rows
                // and an empty carousel.
                val itemsPaired = ArrayList<DoubleItemCompilationWrapper>()
                itemsPaired.clear()
                // An odd trailing item is dropped so that every row holds two items
                (if (items.size % 2 != 0) items.dropLast(1) else items).chunked(2)
                    .forEach { element -> itemsPaired.add(DoubleItemCompilationWrapper(element[0], element[1])) }
                // ListAdapter diffs the new rows against the current ones off the main thread and
                // then updates only the cells that changed.
                adapter.submitList(itemsPaired)
            } else {
                adapter.submitList(emptyList())
                Log.d("CompilationsAdapter", "Content is empty for compilation ${compilationItem.compilation.description}")
            }
        } ?: kotlin.run { adapter.submitList(null); Log.d("CompilationsAdapter", "Content is null for compilation ${compilationItem.compilation.description}") }

        // A saved state brings back this compilation's own horizontal offset; without one the list
        // goes to its first cell, so a recycled carousel does not keep the offset of the
        // compilation it showed before.
        if (scrollState != null) {
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(scrollState)
            } else {
                binding.recyclerView.layoutManager?.scrollToPosition(0)
            }
        } else {
            binding.recyclerView.layoutManager?.scrollToPosition(0)
        }
    }


    inner class PairAdapter : ListAdapter<DoubleItemCompilationWrapper, PairViewHolder>(
        DoubleItemDiffCallback()
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairViewHolder {
            // attachToRoot is false so the RecyclerView attaches the cell itself while layout
            // params still come from the parent.
            return PairViewHolder(
                ContentFilms6Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: PairViewHolder, position: Int) {
            val row = getItem(position)
            holder.bind(row)
        }
    }


    inner class PairViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        private val binding: ViewBinding = viewBinding

        fun bind(item: DoubleItemCompilationWrapper) {
            // Smart-casts binding for the rest of the method; in this adapter onCreateViewHolder
            // creates only this binding type.
            binding as ContentFilms6Binding

            // Both halves are filled on every bind because a recycled cell's views still hold the
            // previous pair's values.
            bindRightItem(item.rowTwo, binding)
            bindLeftItem(item.rowOne, binding)
        }

        private fun bindLeftItem(item: FilmItem, binding: ContentFilms6Binding) {
            val context = binding.root.context

            // The placeholder replaces a recycled cell's old poster at once while the new image
            // loads, and into() drops any earlier request still pending for that ImageView, so a
            // fast-scrolled cell does not end up showing an older poster.
            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().dontTransform().placeholder(R.drawable.card_background)
            Glide.with(binding.root.context).applyDefaultRequestOptions(requestOptions).load(item.imageUrl).into(binding.posterImage)

            // badge is a drawable resource id; INVISIBLE rather than GONE keeps the icon's space,
            // so the card layout does not shift between films with and without one.
            item.badge?.let { ageId ->
                binding.ageIcon.setImageResource(ageId)
                binding.ageIcon.visibility = View.VISIBLE
            } ?: kotlin.run {
                binding.ageIcon.visibility = View.INVISIBLE
            }

            binding.titleText.text = "${item.title} \n"
            // One decimal in the device locale: a rating of 7.46 shows as "7.5", or "7,5" in a
            // locale that uses a decimal comma.
            binding.ratingText.text = String.format(Locale.getDefault(), "%.1f", item.rating)
            // Only the type "film" shows typeLabel; every other type shows the episode count
            // followed by the word Plurals.select picks from three strings. A null count shows "0"
            // and passes 0 to Plurals.select.
            binding.infoText.text = if (item.type == "film") {
                item.typeLabel
            } else {
                val seriesInfo = Plurals.select(
                    item.episodeCount?.toInt() ?: 0,
                    context.getString(R.string.series),
                    context.getString(R.string.series_count),
                    context.getString(R.string.series_count1)
                )
                "${item.episodeCount ?: 0} $seriesInfo"
            }

            if (item.isNew) binding.badge.visibility = View.VISIBLE
            else binding.badge.visibility = View.INVISIBLE

            // The listener is set again on each bind so a tap reports the film now in this half,
            // not the one a recycled cell held before.
            binding.leftClick.setOnClickListener {
                notifyLeftItemClick(item)
            }
        }

        private fun notifyLeftItemClick(data: FilmItem) {
            onItemClick?.invoke(data)
        }

        /**
         * Mirrors bindLeftItem field for field on the right-side views, so a change to how one
         * half is shown has to be made in both.
         */
        private fun bindRightItem(item: FilmItem, binding: ContentFilms6Binding) {
            val context = binding.root.context

            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().dontTransform().placeholder(R.drawable.card_background)
            Glide.with(binding.root.context).applyDefaultRequestOptions(requestOptions).load(item.imageUrl).into(binding.rightPosterImage)

            item.badge?.let { ageId ->
                binding.rightAgeIcon.setImageResource(ageId)
                binding.rightAgeIcon.visibility = View.VISIBLE
            } ?: kotlin.run {
                binding.rightAgeIcon.visibility = View.INVISIBLE
            }

            binding.rightTitleText.text = "${item.title} \n"
            binding.rightRatingText.text = String.format(Locale.getDefault(), "%.1f", item.rating)
            binding.rightInfoText.text = if (item.type == "film") {
                item.typeLabel
            } else {
                val seriesInfo = Plurals.select(
                    item.episodeCount?.toInt() ?: 0,
                    context.getString(R.string.series),
                    context.getString(R.string.series_count),
                    context.getString(R.string.series_count1)
                )
                "${item.episodeCount ?: 0} $seriesInfo"
            }

            if (item.isNew) binding.rightBadge.visibility = View.VISIBLE
            else binding.rightBadge.visibility = View.INVISIBLE

            binding.rightClick.setOnClickListener {
                notifyRightItemClick(item)
            }
        }

        private fun notifyRightItemClick(data: FilmItem) {
            onItemClick?.invoke(data)
        }
    }
}
