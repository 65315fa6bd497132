/*
 * Binds paged CompilationContent items to item_movie cards. PagingDataAdapter hands items to
 * onBindViewHolder through getItem, and DIFF lets it match items by contentId so that only changed
 * ones are redrawn. Each holder looks up its four views once, and bind then fills them for
 * whichever item it now shows.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Locale
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v3.model.compilations.CompilationContent

/**
 * GridScreen's paged cards: poster, title, rating and year. A tap hands the card's content to
 * onContentClick; a card not loaded yet shows nothing.
 */
class ContentAdapter(private val onContentClick: (CompilationContent) -> Unit) :
    PagingDataAdapter<CompilationContent, ContentAdapter.ContentViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_movie, parent, false))

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val poster = view.findViewById<ImageView>(R.id.moviePoster)
        private val title = view.findViewById<TextView>(R.id.movieTitle)
        private val rating = view.findViewById<TextView>(R.id.movieRating)
        private val year = view.findViewById<TextView>(R.id.movieYear)

        fun bind(content: CompilationContent) {
            Glide.with(itemView).load(content.poster).placeholder(R.drawable.poster_placeholder).into(poster)
            title.text = content.name
            // A null rating gives an empty string; otherwise it shows one decimal in the device
            // locale, so 7.46 becomes 7.5, written with a comma in locales that use one.
            rating.text = content.rating?.let { String.format(Locale.getDefault(), "%.1f", it) } ?: ""
            year.text = content.year
            // The listener is replaced on every bind, so a recycled card reports the item it now
            // shows, not an earlier one.
            itemView.setOnClickListener { onContentClick(content) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CompilationContent>() {
            // Identity is contentId, so a reloaded item with the same id is updated in place;
            // whether it is rebound then depends on CompilationContent's equals.
            override fun areItemsTheSame(oldItem: CompilationContent, newItem: CompilationContent) =
                oldItem.contentId == newItem.contentId

            override fun areContentsTheSame(oldItem: CompilationContent, newItem: CompilationContent) =
                oldItem == newItem
        }
    }
}
