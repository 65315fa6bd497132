/*
 * Feeds a RecyclerView from one mixed list of media content, genre containers, team containers and
 * seasons, each drawn by its own holder. getItemViewType turns an item's class into a ViewType
 * ordinal, onCreateViewHolder turns that ordinal back into a holder, and onBindViewHolder casts
 * the holder to match, so the three type checks must stay in step. setItems and setSeasons replace
 * the whole list, while resetSeasonAt and replaceSeason swap one Season in place.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.series.SeasonViewHolder
import app.team.TeamMembersViewHolder
import life.com.by.tvplus.server.api.v3.model.content.MediaContent
import life.com.by.tvplus.server.api.v3.model.content.Season
import tv.film.view.FilmViewHolder
import ui.genres.GenreRowViewHolder

class ContentAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinal of each entry is the int view type, so MAIN_CONTENT is 0 and SELECTED_SERIES is
     * 3.
     */
    enum class ViewType {
        MAIN_CONTENT, GENRES, TEAM, SELECTED_SERIES
    }

    /**
     * Display order follows this list, and each element's class alone picks its row type.
     */
    private val items = ArrayList<Any>()

    /**
     * A null container leaves the list empty.
     */
    fun setItems(container: List<Any>?) {
        synchronized(items) {
            items.clear()
            container?.let { items.addAll(it) }
        }
        this.notifyDataSetChanged()
    }

    /**
     * Swaps in a copy of the Season with no episodes; a non-Season item is left unchanged.
     */
    fun resetSeasonAt(position: Int) {
        (items[position] as? Season)?.let {
            it.copy(
                episodes = emptyList()
            )
        }?.let {
            replaceSeason(it, position)
            this.notifyItemChanged(position)
        }
    }

    /**
     * After the list is replaced, only position 0 is notified while the length stays the same; a
     * new length redraws the whole list.
     */
    fun setSeasons(seasonsList: List<Any>?) {
        // Taken before clearing, so the check at the end compares against the previous length: 3
        // seasons replaced by 3 refresh only row 0, while 3 replaced by 4 refresh everything.
        val oldSize = items.size
        synchronized(items) {
            items.clear()
            seasonsList?.let { items.addAll(it) }
        }
        if (items.size == oldSize) this.notifyItemChanged(0) else this.notifyDataSetChanged()
    }

    /**
     * seasonIndex must be within 0 until items.size, or removeAt throws; removing then inserting
     * at the same index leaves every other position where it was.
     */
    fun replaceSeason(season: Season, seasonIndex: Int) {
        items.removeAt(seasonIndex)
        items.add(seasonIndex, season)
        this.notifyItemChanged(seasonIndex)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Unknown items get -1, which getOrNull in onCreateViewHolder turns into an
     * empty holder.
     */
    override fun getItemViewType(position: Int): Int = items[position].let {
        // Checks run in order, so an item matching more than one type takes the first branch.
        when {
            it is MediaContent -> ViewType.MAIN_CONTENT.ordinal
            it is GenresContainer -> ViewType.GENRES.ordinal
            it is TeamMembersContainer -> ViewType.TEAM.ordinal
            it is Season -> ViewType.SELECTED_SERIES.ordinal
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = items[position].let {
        when {
            it is MediaContent -> (holder as FilmViewHolder).bind(it)
            it is GenresContainer -> (holder as GenreRowViewHolder).bind(it)
            it is TeamMembersContainer -> (holder as TeamMembersViewHolder).bind(it, position)
            it is Season -> (holder as SeasonViewHolder).bindSeason(it)
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).run {
            // getOrNull returns null for -1 or any int past the last ordinal.
            when (ViewType.values().getOrNull(viewType)) {
                ViewType.MAIN_CONTENT -> FilmViewHolder(this, parent, activity)
                ViewType.GENRES -> GenreRowViewHolder(this, parent, activity)
                ViewType.TEAM -> TeamMembersViewHolder(this, parent, activity)
                ViewType.SELECTED_SERIES -> SeasonViewHolder(this, parent, activity)
                // A blank View with no binding, since onBindViewHolder's else branch does nothing.
                null -> object : RecyclerView.ViewHolder(android.view.View(parent.context)) {}
            }
        }
}
