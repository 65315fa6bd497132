/*
 * Shows one compilation as a titled row with a horizontal, center-snapping carousel of wide film
 * cards, each with a poster, two ratings, genres, details, a play button and a favorite button.
 * The outer holder's bind fills the header, submits the film list to ContentAdapter unchanged and
 * restores or resets the scroll position. ContentAdapter sizes each card from the width handed to
 * the outer holder. ContentViewHolder fills the card and routes poster, play and favorite taps to
 * the outer callbacks. On a favorite tap the outer callback also receives a function through which
 * it can later report progress and the new icon back to this card.
 */
package app.compilations

import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import life.com.by.tvplus.R
import app.compilations3.CompilationItem
import app.compilations3.RowDiffCallback
import app.binding.ConstraintListBinding
import app.databinding.FilmItemBinding
import app.films.FilmItem
import app.ui.HtmlUtils
import app.utils.Plurals
import app.utils.DimensUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import java.util.Locale

/**
 * width is in pixels and sets each card's width; any callback may be null, and its tap then does
 * nothing.
 */
class TertiaryCompilationViewHolder(
    viewBinding: ViewBinding,
    private val onItemClick: ((FilmItem) -> Unit)?,
    private val onCompilationClick: ((CompilationItem) -> Unit)?,
    private val onPlayClick: ((FilmItem) -> Unit)?,
    private val onFavoriteClick: ((FilmItem, Boolean, (Boolean, Int?) -> Unit) -> Unit)?,
    width: Int
) : RecyclerView.ViewHolder(viewBinding.root) {

    val binding = viewBinding as ConstraintListBinding

    private val adapter = ContentAdapter(width)

    /**
     * Carousel setup happens once per holder, since decorations added again on each bind would
     * stack their spacing.
     */
    init {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(
            HtmlUtils.HorizontalSpacingDecoration(
                DimensUtils.dpToPx(16, binding.recyclerView.context),
                DimensUtils.dpToPx(4, binding.recyclerView.context)
            )
        )
        // Center gravity settles the card nearest the middle into the center after a fling, which
        // suits cards almost as wide as the list.
        GravitySnapHelper(Gravity.CENTER).attachToRecyclerView(binding.recyclerView)
    }

    private fun notifyCompilationClick(data: CompilationItem) {
        onCompilationClick?.invoke(data)
    }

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
                // The listener captures this call's compilationItem, so a recycled button opens
                // the compilation now shown.
                binding.button.setOnClickListener { view ->
                    notifyCompilationClick(compilationItem)
                }
            } else binding.button.visibility = View.GONE
        } ?: kotlin.run {
            binding.dateText.visibility = View.GONE
            binding.button.visibility = View.GONE
        }

        // Null or empty items are logged and clear the carousel.
        compilationItem.compilation.films?.let { items ->
            if (items.isNotEmpty()) {
                // Films go in as they are, one card per film, with no pairing and nothing dropped;
                // an empty list clears the carousel just as null does.
                adapter.submitList(items)
            } else {
                adapter.submitList(items)
                Log.d("CompilationsAdapter", "Content is empty for compilation ${compilationItem.compilation.description}")
            }
        } ?: kotlin.run { adapter.submitList(null); Log.d("CompilationsAdapter", "Content is null for compilation ${compilationItem.compilation.description}") }

        // A saved state restores this compilation's own offset; otherwise the list goes to its
        // first card, so a recycled carousel does not keep an earlier compilation's offset.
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

    inner class ContentAdapter(
        private val width: Int
    ) : ListAdapter<FilmItem, ContentViewHolder>(RowDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
            val itemBinding = FilmItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // The card is width minus twice the 16 dp value: with width 1080 and dpToPx returning
            // 48, the card is 1080 - 96 = 984 px wide, with height set by its content.
            itemBinding.root.layoutParams = RecyclerView.LayoutParams(
                width - DimensUtils.dpToPx(16, itemBinding.root.context) * 2, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return ContentViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
            val row = getItem(position)
            holder.bind(row)
        }
    }

    inner class ContentViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        private val binding = viewBinding as FilmItemBinding
        /**
         * The film this card last bound, checked when a favorite result arrives to tell whether
         * the card still shows that film.
         */
        private var shown: FilmItem? = null

        fun bind(row: FilmItem) {
            shown = row
            val context = binding.root.context
            // Resets the favorite area to its idle look, because a recycled card may still show
            // the progress bar from a change started for another film.
            binding.progressBar.visibility = View.INVISIBLE
            binding.favoriteButton.visibility = View.VISIBLE

            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().dontTransform().placeholder(R.drawable.card_background)
            Glide.with(binding.root.context).applyDefaultRequestOptions(requestOptions).load(row.imageUrl).into(binding.posterImage)
            row.badge?.let { ageId ->
                binding.ageIcon.setImageResource(ageId)
                binding.ageIcon.visibility = View.VISIBLE
            } ?: kotlin.run {
                binding.ageIcon.visibility = View.INVISIBLE
            }
            binding.titleText.text = "${row.title} \n"
            // Both ratings use one decimal in the device locale, so 8.25 may show as "8.3" or
            // "8,3".
            binding.ratingText.text = String.format(Locale.getDefault(), "%.1f", row.rating)
            binding.secondRatingText.text = String.format(Locale.getDefault(), "%.1f", row.imdbRating)
            // Genres are parsed as HTML; null genres leave only the trailing space and line
            // breaks.
            binding.genresText.text = row.genres?.let { HtmlUtils.fromHtml(it) }.orEmpty() + " \n \n"
            binding.detailsText.text = row.details
            binding.infoText.text = if (row.type == "film") {
                row.typeLabel
            } else {
                val seriesInfo = Plurals.select(
                    row.episodeCount?.toInt() ?: 0,
                    context.getString(R.string.series),
                    context.getString(R.string.series_count),
                    context.getString(R.string.series_count1)
                )
                "${row.episodeCount ?: 0} $seriesInfo"
            }
            if (row.isNew) binding.badge.visibility = View.VISIBLE
            else binding.badge.visibility = View.INVISIBLE
            if (row.favorite) binding.favoriteButton.setIcon(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.heart
                )
            )
            else binding.favoriteButton.setIcon(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.heart_outline
                )
            )
            // The tag holds the favorite state the icon shows; onFavoriteClick reads it and
            // updateFavoriteState rewrites it, so it can change before the film list itself is
            // updated.
            binding.favoriteButton.tag = row.favorite

            // Click listeners for callbacks
            binding.posterView.setOnClickListener { onItemClick(row) }
            binding.playButton.setOnClickListener { onPlayClick(row) }
            binding.favoriteButton.setOnClickListener { onFavoriteClick(row) }
        }

        private fun onItemClick(row: FilmItem) {
            this@TertiaryCompilationViewHolder.onItemClick?.invoke(row)
        }

        private fun onPlayClick(row: FilmItem) {
            this@TertiaryCompilationViewHolder.onPlayClick?.invoke(row)
        }

        private fun onFavoriteClick(row: FilmItem) {
            // The cast holds because bind sets the tag to a Boolean before it installs the
            // favorite listener.
            val isFavorite = binding.favoriteButton.tag as Boolean
            // The outer callback receives updateFavoriteState so it can report progress and the
            // resulting icon back to this card, while the card still shows that film.
            this@TertiaryCompilationViewHolder.onFavoriteClick?.invoke(row, isFavorite) { busy, res -> if (shown?.id == row.id) updateFavoriteState(busy, res) }
        }

        /**
         * true shows the progress bar in place of the button, false brings the button back. For
         * example, (true, null) shows only the spinner, and a later (false, heart) restores the
         * button with a filled heart.
         */
        private fun updateFavoriteState(isFavorite: Boolean, res: Int?) {
            if (isFavorite) {
                binding.progressBar.visibility = View.VISIBLE
                binding.favoriteButton.visibility = View.INVISIBLE
            } else {
                binding.progressBar.visibility = View.INVISIBLE
                binding.favoriteButton.visibility = View.VISIBLE
            }
            // A non-null res sets both icon and tag: heart_outline marks the film as not favorite,
            // any other id as favorite. A null res leaves both as they were.
            res?.let { resId ->
                binding.favoriteButton.setIcon(
                    ContextCompat.getDrawable(binding.root.context, resId)
                )
                if (resId == R.drawable.heart_outline) binding.favoriteButton.tag = false
                else binding.favoriteButton.tag = true
            }
        }
    }
}
