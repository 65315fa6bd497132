/*
 * Renders one horizontally scrolling compilation row in which every card stacks two films in a
 * single panel. The outer holder fills the compilation header, turns the film list into pairs and
 * submits them to the inner PairAdapter. PairAdapter inflates DetailPanelBinding panels sized from
 * the width given at construction. PairViewHolder fills the two halves of each panel and sends
 * taps to the first or second film callback. The list, adapter and snap helper are set up once in
 * init, so bind only swaps data and scroll position when the holder is reused for another
 * compilation.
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
import app.compilations3.DoubleItemCompilationWrapper
import app.compilations3.DoubleItemDiffCallback
import app.binding.ConstraintListBinding
import app.binding.DetailPanelBinding
import app.films.FilmItem
import app.utils.DimensUtils
import app.ui.HtmlUtils
import app.utils.Plurals
import com.bumptech.glide.Glide
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale

/**
 * screenWidthBasedItemLength is the full panel width in pixels before margins are taken off in
 * onCreateViewHolder; onFirstItemClick and onSecondItemClick are passed unchanged to every
 * PairViewHolder.
 */
class PairedCompilationViewHolder(
    viewBinding: ViewBinding,
    onFirstItemClick: ((FilmItem) -> Unit)?,
    private val onCompilationClick: ((CompilationItem) -> Unit)?,
    onSecondItemClick: ((FilmItem) -> Unit)?,
    screenWidthBasedItemLength: Int,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * The cast throws ClassCastException for any other ViewBinding type, so the caller must
     * inflate ConstraintListBinding for this holder.
     */
    val binding = viewBinding as ConstraintListBinding
    /**
     * One adapter per outer holder; it lives as long as the holder and is refilled by each bind
     * call.
     */
    private val adapter =
        PairAdapter(
            screenWidthBasedItemLength,
            onFirstItemClick,
            onSecondItemClick,
        )

    init {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@PairedCompilationViewHolder.adapter
            // The row's own size does not depend on its items, so RecyclerView can skip relayout
            // of itself when submitList changes the content.
            setHasFixedSize(true)
            // Spacing values come from 16 dp and 4 dp converted to pixels for this context; the
            // single-film row uses 16 and 8, so only the second value differs between the two
            // rows.
            addItemDecoration(
                HtmlUtils.HorizontalSpacingDecoration(DimensUtils.dpToPx(16, context), DimensUtils.dpToPx(4, context)),
            ) // màr és közök
        }

        // After a fling, the card nearest the middle settles at the center of the row.
        GravitySnapHelper(Gravity.CENTER)
            .apply {
                attachToRecyclerView(binding.recyclerView)
            }
    }

    /**
     * scrollState is the saved LayoutManager state for this compilation, or null to start the row
     * at its first panel.
     */
    fun bind(
        compilation: CompilationItem,
        scrollState: Parcelable?,
    ) {
        binding.apply {
            subtitleText.text = compilation.compilation.description
            titleText.text = compilation.compilation.title

            // A null count hides both the counter and the button; otherwise the button appears
            // only above 9, so 10 shows it and 9 hides it, and its listener is set again on each
            // bind so a recycled holder reports the current compilation.
            compilation.compilation.count?.also {
                dateText.text = compilation.compilation.count.toString()
                dateText.visibility = View.VISIBLE
                if (it > 9) {
                    button.visibility = View.VISIBLE
                    button.setOnClickListener {
                        notifyCompilationClick(this@PairedCompilationViewHolder, compilation, it)
                    }
                } else {
                    button.visibility = View.GONE
                }
            } ?: run { dateText.visibility = View.GONE; button.visibility = View.GONE }

            compilation.compilation.films?.also {
                // Only a non-empty list is paired. An empty or null film list is logged and
                // clears the row.
                if (it.isNotEmpty()) {
                    val normalizedList: MutableList<DoubleItemCompilationWrapper> = mutableListOf()
                    // An odd last film is dropped so that every card holds a pair
                    val list =
                        if (it.size % 2 != 0) {
                            it.dropLast(1)
                        } else {
                            it
                        }
                    normalizedList.clear()
                    // Example: five films f0..f4 lose f4, then chunked(2) yields [f0,f1] and
                    // [f2,f3], so two panels are submitted, each with rowOne first and rowTwo
                    // second.
                    for (chunk in list.chunked(2)) {
                        normalizedList.add(
                            DoubleItemCompilationWrapper(
                                chunk[0],
                                chunk[1],
                            ),
                        )
                    }
                    // ListAdapter diffs the new pairs against the shown ones with
                    // DoubleItemDiffCallback on a background thread, so only changed panels are
                    // rebound.
                    adapter.submitList(normalizedList)
                } else {
                    adapter.submitList(emptyList())
                    SentryLogcatAdapter.d("CompilationsAdapter", "Content is empty for compilation ${compilation.compilation.description}")
                }
            } ?: run { adapter.submitList(null); SentryLogcatAdapter.d("CompilationsAdapter", "Content is null for compilation ${compilation.compilation.description}") }

            // Restoring or resetting on every bind is needed because holders are recycled: without
            // scrollToPosition(0), a reused row would keep the offset of the compilation it showed
            // before.
            scrollState?.also {
                binding.recyclerView.layoutManager
                    ?.onRestoreInstanceState(it)
            } ?: run { binding.recyclerView.layoutManager?.scrollToPosition(0) }
        }
    }

    /**
     * Invokes the compilation callback if one was given; with a null callback the tap does
     * nothing.
     */
    private fun notifyCompilationClick(
        holder: PairedCompilationViewHolder,
        compilation: CompilationItem,
        view: View,
    ) {
        holder.onCompilationClick?.invoke(compilation)
    }

    /**
     * Holds the pairs built in bind and creates one PairViewHolder per visible panel, all with the
     * same width.
     */
    inner class PairAdapter(
        private val itemWidth: Int,
        private val onFirstItemClick: ((FilmItem) -> Unit)?,
        private val onSecondItemClick: ((FilmItem) -> Unit)?,
    ) : ListAdapter<DoubleItemCompilationWrapper, PairViewHolder>(DoubleItemDiffCallback()) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): PairViewHolder {
            val binding =
                DetailPanelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            // Panel width is itemWidth minus 16 dp on each side; for example, with itemWidth 1080
            // and 16 dp converting to 48 px, each panel is 1080 - 96 = 984 px wide, while its
            // height follows its content.
            binding.root.setLayoutParams(
                RecyclerView.LayoutParams(
                    itemWidth - DimensUtils.dpToPx(16, binding.root.context) * 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
            return PairViewHolder(binding, onFirstItemClick, onSecondItemClick)
        }

        override fun onBindViewHolder(
            holder: PairViewHolder,
            position: Int,
        ) {
            holder.bind(getItem(position))
        }
    }

    /**
     * bind sends the pair's rowOne through bindRight into the bottom views and rowTwo through
     * bindLeft into the top views of the same panel.
     */
    inner class PairViewHolder(
        private val viewBinding: ViewBinding,
        private val onFirstItemClick: ((FilmItem) -> Unit)?,
        private val onSecondItemClick: ((FilmItem) -> Unit)?,
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Fills the top half of the panel with one film. The noimage placeholder shows while the
         * poster loads, dontTransform leaves scaling to the ImageView, and RESOURCE caches the
         * decoded resource on disk rather than the source data.
         */
        private fun bindLeft(
            item: FilmItem,
            binding: DetailPanelBinding,
        ) {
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
                .load(item.imageUrl)
                .into(binding.iconMiddle)

            // badge is a drawable resource id; when it is null the icon becomes INVISIBLE rather
            // than GONE, so it keeps its space in the layout.
            item.badge?.also {
                binding.iconTop.setImageResource(it)
                binding.iconTop.visibility = View.VISIBLE
            } ?: run { binding.iconTop.visibility = View.INVISIBLE }

            binding.textMiddleE.text = item.title
            binding.textMiddleB.text = item.subtitle
            binding.titleTop.text = item.description
            // The rating always shows one decimal in the device locale, e.g. 8.0 becomes "8.0" or
            // "8,0" where a comma is the decimal separator.
            binding.textMiddleA.text = String.format(Locale.getDefault(), "%.1f", item.rating)
            // A "film" shows typeLabel as is; any other type shows the episode count, with null
            // shown as 0, followed by the word Plurals.select picks from the three string forms.
            binding.textMiddleD.text =
                if (item.type == "film") {
                    item.typeLabel
                } else {
                    val forms =
                        arrayOf(
                            context.getString(R.string.episodes_text1),
                            context.getString(R.string.episodes_text2),
                            context.getString(R.string.episodes_text3),
                        )
                    val word = Plurals.select(item.episodeCount ?: 0, forms)
                    "${item.episodeCount ?: 0} $word"
                }

            // INVISIBLE keeps the view's space, so available and unavailable halves keep the same
            // layout.
            if (item.isUnavailable) {
                binding.textMiddleC.visibility = View.INVISIBLE
            } else {
                binding.textMiddleC.visibility = View.VISIBLE
            }
            // buttonTop reports to onSecondItemClick and cardTop to onFirstItemClick, both with
            // this film; both are set again on every bind so a recycled panel never reports a film
            // it showed before.
            binding.buttonTop.setOnClickListener { notifySecondItemClickLeft(this@PairViewHolder, item, it) }
            binding.cardTop.setOnClickListener { notifyFirstItemClickLeft(this@PairViewHolder, item, it) }
        }

        /**
         * Forwards to the holder's second-item callback; a null callback makes the tap a no-op.
         */
        private fun notifySecondItemClickLeft(
            holder: PairViewHolder,
            data: FilmItem,
            view: View,
        ) {
            holder.onSecondItemClick?.invoke(data)
        }

        /**
         * Forwards to the holder's first-item callback; a null callback makes the tap a no-op.
         */
        private fun notifyFirstItemClickLeft(
            holder: PairViewHolder,
            data: FilmItem,
            view: View,
        ) {
            holder.onFirstItemClick?.invoke(data)
        }

        /**
         * Same steps as bindLeft, writing into the bottom half: imageBottom, iconBottom, the
         * textBottom views, titleBottom, buttonBottom and cardBottom.
         */
        private fun bindRight(
            item: FilmItem,
            binding: DetailPanelBinding,
        ) {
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
                .load(item.imageUrl)
                .into(binding.imageBottom)

            item.badge?.also {
                binding.iconBottom.setImageResource(it)
                binding.iconBottom.visibility = View.VISIBLE
            } ?: run { binding.iconBottom.visibility = View.INVISIBLE }

            binding.textBottomE.text = item.title
            binding.textBottomB.text = item.subtitle
            binding.titleBottom.text = item.description
            binding.textBottomA.text = String.format(Locale.getDefault(), "%.1f", item.rating)
            binding.textBottomD.text =
                if (item.type == "film") {
                    item.typeLabel
                } else {
                    val forms =
                        arrayOf(
                            context.getString(R.string.episodes_text1),
                            context.getString(R.string.episodes_text2),
                            context.getString(R.string.episodes_text3),
                        )
                    val word = Plurals.select(item.episodeCount ?: 0, forms)
                    "${item.episodeCount ?: 0} $word"
                }
            if (item.isUnavailable) {
                binding.textBottomC.visibility = View.INVISIBLE
            } else {
                binding.textBottomC.visibility = View.VISIBLE
            }
            // As in the top half, the button goes to onSecondItemClick and the card to
            // onFirstItemClick.
            binding.buttonBottom.setOnClickListener { notifySecondItemClickRight(this@PairViewHolder, item, it) }
            binding.cardBottom.setOnClickListener { notifyFirstItemClickRight(this@PairViewHolder, item, it) }
        }

        private fun notifySecondItemClickRight(
            holder: PairViewHolder,
            data: FilmItem,
            view: View,
        ) {
            holder.onSecondItemClick?.invoke(data)
        }

        private fun notifyFirstItemClickRight(
            holder: PairViewHolder,
            data: FilmItem,
            view: View,
        ) {
            holder.onFirstItemClick?.invoke(data)
        }

        /**
         * The cast holds because PairAdapter.onCreateViewHolder always inflates
         * DetailPanelBinding.
         */
        fun bind(doubleItem: DoubleItemCompilationWrapper) {
            val binding = viewBinding as DetailPanelBinding
            bindRight(doubleItem.rowOne, binding)
            bindLeft(doubleItem.rowTwo, binding)
        }
    }
}
