/*
 * Renders one horizontally scrolling compilation row with one film per card. bind fills the header
 * and count button, hands the film list straight to ItemAdapter, then restores or resets the
 * scroll position. ItemAdapter creates an ItemViewHolder for each CompactCardBinding card, which
 * loads the poster and texts and sends card taps to the item callback. The list, spacing and snap
 * helper are set up once in init, so each bind only replaces data.
 */
package app.compilations

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import android.os.Parcelable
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
import app.compilations3.RowDiffCallback
import app.binding.ConstraintListBinding
import app.binding.CompactCardBinding
import app.films.FilmItem
import app.utils.DimensUtils
import app.ui.HtmlUtils
import app.utils.Plurals
import com.bumptech.glide.Glide
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale

// Single film per card
class SecondaryCompilationViewHolder(
    viewBinding: ViewBinding,
    onItemClick: ((FilmItem) -> Unit)?,
    private val onCompilationClick: ((CompilationItem) -> Unit)?,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * The cast throws ClassCastException unless the caller inflated ConstraintListBinding for this
     * holder.
     */
    val binding = viewBinding as ConstraintListBinding
    /**
     * One adapter per holder, refilled on every bind.
     */
    private val adapter = ItemAdapter(onItemClick)

    init {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@SecondaryCompilationViewHolder.adapter
            // The row's own size does not depend on its items, so content changes skip relayout of
            // the row itself.
            setHasFixedSize(true)
            // Spacing values come from 16 dp and 8 dp converted to pixels; the paired row uses 4
            // dp for the second value.
            addItemDecoration(
                HtmlUtils.HorizontalSpacingDecoration(DimensUtils.dpToPx(16, context), DimensUtils.dpToPx(8, context)),
            ) // màr és közök
        }

        // After a fling, the card nearest the start edge settles at the row's start, unlike the
        // centered snapping of the paired row.
        GravitySnapHelper(Gravity.START).apply {
            attachToRecyclerView(binding.recyclerView)
        }
    }

    /**
     * scrollState is the saved LayoutManager state for this compilation, or null to begin at the
     * first card.
     */
    fun bind(compilation: CompilationItem, scrollState: Parcelable?) {
        binding.apply {
            subtitleText.text = compilation.compilation.description
            titleText.text = compilation.compilation.title

            // A null count hides the counter and button; otherwise the button shows only for
            // counts above 9, e.g. 10 shows it and 9 hides it.
            compilation.compilation.count?.also {
                dateText.text = compilation.compilation.count.toString()
                dateText.visibility = View.VISIBLE
                if (it > 9) {
                    button.visibility = View.VISIBLE
                    button.setOnClickListener {
                        notifyCompilationClick(this@SecondaryCompilationViewHolder, compilation, it)
                    }
                } else {
                    button.visibility = View.GONE
                }
            } ?: run { dateText.visibility = View.GONE; button.visibility = View.GONE }

            compilation.compilation.films?.also {
                // An empty or null film list is logged and clears the row.
                if (it.isNotEmpty()) {
                    // The list goes in as is, so each film becomes one card and, unlike the paired
                    // row, an odd count loses nothing; RowDiffCallback decides which cards rebind.
                    adapter.submitList(it)
                } else {
                    adapter.submitList(it)
                    SentryLogcatAdapter.d("CompilationsAdapter", "Content is empty for compilation ${compilation.compilation.description}")
                }
            } ?: run { adapter.submitList(null); SentryLogcatAdapter.d("CompilationsAdapter", "Content is null for compilation ${compilation.compilation.description}") }

            // Needed because holders are recycled: without the reset, a reused row would keep the
            // previous compilation's scroll offset.
            scrollState?.also {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
            } ?: run { binding.recyclerView.layoutManager?.scrollToPosition(0) }
        }
    }

    /**
     * Invokes the compilation callback if one was given; otherwise the tap does nothing.
     */
    private fun notifyCompilationClick(holder: SecondaryCompilationViewHolder, compilation: CompilationItem, view: View) {
        holder.onCompilationClick?.invoke(compilation)
    }

    inner class ItemAdapter(private val onItemClick: ((FilmItem) -> Unit)?) :
        ListAdapter<FilmItem, ItemViewHolder>(RowDiffCallback()) {
        /**
         * No layout params are set here, so cards keep the width of the inflated layout, unlike
         * PairAdapter's computed width.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = CompactCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding, onItemClick)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    inner class ItemViewHolder(private val viewBinding: ViewBinding, private val onItemClick: ((FilmItem) -> Unit)?) :
        RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(data: FilmItem) {
            // The cast holds because ItemAdapter always inflates CompactCardBinding.
            val binding = viewBinding as CompactCardBinding
            val context = binding.root.context
            Glide
                .with(context)
                .applyDefaultRequestOptions(
                    com.bumptech.glide.request.RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .placeholder(R.drawable.noimage),
                )
                .load(data.imageUrl)
                .into(binding.imageRight)

            // badge is a drawable resource id; null makes the icon INVISIBLE so it keeps its
            // space.
            data.badge?.also {
                binding.imageLeft.setImageResource(it)
                binding.imageLeft.visibility = View.VISIBLE
            } ?: run { binding.imageLeft.visibility = View.INVISIBLE }

            binding.title.text = data.title
            // One decimal in the device locale, e.g. 8.0 becomes "8.0" or "8,0".
            binding.textOne.text = String.format(Locale.getDefault(), "%.1f", data.rating)
            // A "film" shows typeLabel; any other type shows the episode count, null shown as 0,
            // plus the word Plurals.select picks from three forms.
            binding.textThree.text =
                if (data.type == "film") {
                    data.typeLabel
                } else {
                    val forms =
                        arrayOf(
                            context.getString(R.string.episodes_text1),
                            context.getString(R.string.episodes_text2),
                            context.getString(R.string.episodes_text3),
                        )
                    val word = Plurals.select(data.episodeCount ?: 0, forms)
                    "${data.episodeCount ?: 0} $word"
                }
            if (data.isUnavailable) {
                binding.textTwo.visibility = View.INVISIBLE
            } else {
                binding.textTwo.visibility = View.VISIBLE
            }
            // Set again on every bind so a recycled card reports the film it now shows.
            binding.card.setOnClickListener { notifyItemClick(this@ItemViewHolder, data, it) }
        }

        private fun notifyItemClick(holder: ItemViewHolder, data: FilmItem, view: View) {
            holder.onItemClick?.invoke(data)
        }
    }
}
