/*
 * Shows a titled, vertical list of team members in a recycler row, with the first five shown by
 * default. bind copies the container's members into a five-item visible list and a full list, then
 * hands the visible one to the adapter. The click listener set up in init switches the adapter
 * between the two lists and flips expanded. When collapsing, it asks the activity, if it
 * implements EpisodeActions, to scroll to the position saved by the last bind.
 */
package app.team

import adapter.InflatedViewHolder
import adapter.TeamMembersContainer
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.details.EpisodeActions
import life.com.by.tvplus.R
import life.com.by.tvplus.Views.SlowRecyclerView
import life.com.by.tvplus.server.api.v3.model.content.Actor
import life.com.by.tvplus.server.api.v3.model.content.TeamMember

class TeamMembersViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val activity: Activity
) : InflatedViewHolder(inflater, R.layout.vh_team_members, parent) {
    private val recyclerView: SlowRecyclerView = itemView.findViewById(R.id.itemRV)
    /**
     * Vertical and not reversed, so members appear top to bottom in list order.
     */
    private val layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.VERTICAL, false)
    private val showAllView: View = itemView.findViewById(R.id.show_all_team)
    private val showAllText: TextView = itemView.findViewById(R.id.show_all_item_text)
    /**
     * Assigned once in init, which runs after the view lookups declared above it.
     */
    private val adapter: TeamMemberAdapter
    private val titleText: TextView = itemView.findViewById(R.id.rootTitle)
    private val visibleMembers: MutableList<TeamMember> = ArrayList()
    private val allMembers: MutableList<TeamMember> = ArrayList()
    private var expanded = false
    /**
     * Holder position from the last bind, used to scroll back when the list collapses.
     */
    private var selectedPosition = 0
    fun bind(teamMembersContainer: TeamMembersContainer, position: Int) {
        selectedPosition = position
        titleText.text = teamMembersContainer.title
        visibleMembers.clear()
        allMembers.clear()
        val teamMembers = teamMembersContainer.teamMembers as List<TeamMember>
        if (teamMembers.isNotEmpty()) {
            val size = teamMembers.size
            for (i in 0 until size) {
                // Indices 0 to 4 go to the visible list, so seven members give five visible and
                // seven in total.
                if (i < 5) {
                    visibleMembers.add(teamMembers[i])
                }
                allMembers.add(teamMembers[i])
            }
        }
        // Five or fewer members leave both lists equal, so the toggle is hidden; more show it.
        showAllView.visibility = if (allMembers.size == visibleMembers.size) View.GONE else View.VISIBLE
        // A rebound holder starts collapsed, as the list below is.
        expanded = false
        showAllText.text = activity.resources.getString(R.string.show_all)
        adapter.setMembers(visibleMembers)
    }

    init {
        recyclerView.layoutManager = layoutManager
        adapter = TeamMemberAdapter(activity)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // The inner list doesn't scroll on its own and moves with the outer scrolling container
        // instead.
        recyclerView.isNestedScrollingEnabled = false
        // bind replaces this title with the container's own title.
        titleText.text = if (visibleMembers.firstOrNull() is Actor) {
            activity.resources.getString(R.string.trailers)
        } else {
            activity.resources.getString(R.string.team)
        }
        showAllView.setOnClickListener {
            // With no members there is nothing to toggle, so the click is ignored.
            if (!allMembers.isEmpty()) {
                if ((expanded)) {
                    showAllText.text = activity.resources.getString(R.string.show_all)
                    adapter.setMembers(visibleMembers)
                    expanded = false
                    if (activity is EpisodeActions) {
                        // The collapsed list is shorter, so the activity is scrolled to this row's
                        // bound position.
                        activity.scrollTo(selectedPosition)
                    }
                } else {
                    showAllText.text = activity.resources.getString(R.string.show_less)
                    adapter.setMembers(allMembers)
                    expanded = true
                }
            }
        }
    }
}
