package app.compilations

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.films.FilmItem
import app.utils.DimensUtils
import app.ui.HtmlUtils
import app.utils.Plurals
import app.binding.CardListItemBinding
import app.binding.WideItemBinding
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

class WideCompilationHolder(
    viewBinding: ViewBinding,
    onItemClick: ((FilmItem) -> Unit)?,
    private val onCompilationClick: ((CompilationItem) -> Unit)?,
    width: Int
) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * Total horizontal scroll in dp since this holder was last bound. It drives the header fade.
     */
    private var scrolledDp = 0f
    /**
     * The cast throws a ClassCastException unless a CardListItemBinding is passed in.
     */
    val binding = viewBinding as CardListItemBinding
    private val adapter = WideItemAdapter(onItemClick)

    init {
        // The left padding leaves 180dp for the first card, pushing it to the right edge so the
        // header shows beside it. For example, if dpToPx(180) returns 495, a width of 1080 gives a
        // padding of 585.
        val padding = width - DimensUtils.dpToPx(180, binding.root.context)
        binding.list.layoutManager = LinearLayoutManager(binding.list.context, LinearLayoutManager.HORIZONTAL, false)
        binding.list.adapter = adapter
        binding.list.setPadding(padding, 0, 0, 0)
        binding.list.setHasFixedSize(true)
        binding.list.addItemDecoration(HtmlUtils.HorizontalSpacingDecoration(DimensUtils.dpToPx(32, binding.list.context), DimensUtils.dpToPx(4, binding.list.context)))
        // With the START snap helper, flings settle with a card at the start edge of the list.
        GravitySnapHelper(Gravity.START).attachToRecyclerView(binding.list)

        // Fades the header out and the divider in as the list is scrolled
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dx is negative when scrolling back, so scrolledDp falls again and the header
                // fades back in.
                scrolledDp = scrolledDp + DimensUtils.pxToDp(dx, binding.root.context)
                val threshold = 250f
                // At scrolledDp = 0 the header alpha is 1 and the divider alpha is 0. At scrolledDp = 125
                // both are 0.5. At scrolledDp = 250 the header is hidden and the divider is fully shown.
                val alpha = (threshold - scrolledDp) / threshold
                val alphaInverted = scrolledDp / threshold

                // These five header views share one alpha, so they fade together while the divider
                // does the opposite.
                binding.subtitleView.alpha = alpha
                binding.titleView.alpha = alpha
                binding.detailView.alpha = alpha
                binding.badgeView.alpha = alpha
                binding.actionButton.alpha = alpha
                binding.divider.alpha = alphaInverted
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    private fun onCompilationClicked(data: CompilationItem, view: View) {
        onCompilationClick?.invoke(data)
    }

    fun bind(compilation: CompilationItem, state: Parcelable?) {
        // A recycled holder still has the previous row's scroll total. Without this reset, the new
        // header could start faded.
        scrolledDp = 0f
        binding.subtitleView.text = compilation.compilation.title
        binding.titleView.text = compilation.compilation.description
        // Unlike the card images, this image has no placeholder, so the previous compilation's
        // image can show until Glide replaces it. Glide also cancels the earlier request on this
        // view.
        Glide.with(binding.root.context)
            .applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).dontAnimate().dontTransform())
            .load(compilation.compilation.imageUrl)
            .into(binding.image)
        // A null count hides the detail text and the action button. The action button appears
        // only for counts above 9.
        compilation.compilation.count?.toInt()?.let {
            // The text comes from count itself. The converted Int is used only for the threshold.
            binding.detailView.text = compilation.compilation.count.toString()
            binding.detailView.visibility = View.VISIBLE
            if (it > 9) {
                binding.actionButton.visibility = View.VISIBLE
                // Set on each bind so the click sends the current compilation. A GONE button keeps
                // its old listener but can't be tapped.
                binding.actionButton.setOnClickListener {
                    onCompilationClicked(compilation, it)
                }
            } else {
                binding.actionButton.visibility = View.GONE
            }
        } ?: run {
            binding.detailView.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
        }

        // Null and empty lists are logged and clear the inner list.
        compilation.compilation.films?.let {
            // ListAdapter computes the diff off the main thread, so the cards can update after
            // bind returns.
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
        state?.let { binding.list.layoutManager?.onRestoreInstanceState(it) } ?: kotlin.run {
            binding.list.layoutManager?.scrollToPosition(0)
        }
    }

    inner class WideItemAdapter(private val onItemClick: ((FilmItem) -> Unit)?): ListAdapter<FilmItem, WideItemHolder>(
        RowDiffCallback()) {
        override fun onBindViewHolder(holder: WideItemHolder, position: Int) {
            holder.bind(this.getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            WideItemHolder(WideItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onItemClick)

    }

    inner class WideItemHolder(
        viewBinding: ViewBinding,
        private val onItemClick: ((FilmItem) -> Unit)?
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        private val binding = viewBinding

        private fun onItemClicked(data: FilmItem, view: View) {
            onItemClick?.invoke(data)
        }

        fun bind(data: FilmItem) {
            val binding = binding as WideItemBinding
            // Glide cancels the earlier request for this poster, so a recycled card doesn't show
            // an older image.
            Glide.with(binding.root.context)
                .applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).dontAnimate().dontTransform().placeholder(R.drawable.bg_image_placeholder))
                .load(data.imageUrl)
                .into(binding.poster)

            // badge is used directly as a drawable resource id. INVISIBLE keeps its space when the
            // film has no badge.
            data.badge?.toInt()?.let {
                binding.badge.setImageResource(it)
                binding.badge.visibility = View.VISIBLE
            } ?: run {
                binding.badge.visibility = View.INVISIBLE
            }

            binding.rating.text = String.format(Locale.getDefault(), "%.1f", data.rating)
            // Only the exact type "film" uses typeLabel. Any other type shows an episode count with
            // a plural form, and null episodes pick the form for 0.
            binding.subtitle.text = if (data.type == "film") {
                data.typeLabel
            } else {
                "${data.episodeCount ?: 0} " + Plurals.select(data.episodeCount ?: 0, binding.root.context.getString(R.string.episodes_0), binding.root.context.getString(R.string.episodes_1), binding.root.context.getString(R.string.episodes))
            }
            // On wide cards, unavailability hides the divider, and INVISIBLE keeps its space.
            if (data.isUnavailable) {
                binding.divider.visibility = View.INVISIBLE
            } else {
                binding.divider.visibility = View.VISIBLE
            }
            // The listener is replaced on every bind so it reports the film now on the card.
            binding.card.setOnClickListener {
                onItemClicked(data, it)
            }
        }
    }
}
