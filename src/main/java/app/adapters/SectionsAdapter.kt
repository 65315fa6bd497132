/*
 * A ListAdapter of Section rows that SectionDiff compares. Each row binds a ConstraintListBinding
 * and gets a new horizontal ContentsAdapter over its section's contents. Those cards use
 * item_movie and report taps through onContent, while the row's button passes the section to
 * onShowAll.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintListBinding
import com.bumptech.glide.Glide
import life.com.by.tvplus.R
import life.com.by.tvplus.screens.subscriptions.model.Content
import life.com.by.tvplus.screens.subscriptions.model.Section

/**
 * A package's sections, each a titled row with its item count, a "show all" button and a
 * horizontal list of its contents.
 */
class SectionsAdapter(
    private val onShowAll: (Section) -> Unit,
    private val onContent: (Content) -> Unit,
) : ListAdapter<Section, SectionsAdapter.SectionViewHolder>(SectionDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionViewHolder(ConstraintListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) = holder.bind(getItem(position))

    inner class SectionViewHolder(private val binding: ConstraintListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(section: Section) {
            binding.titleText.text = section.title
            // dateText is reused here to show section.size rather than a date.
            binding.dateText.text = section.size.toString()
            binding.button.setOnClickListener { onShowAll(section) }
            // A new layout manager and adapter are made on every bind, so a recycled row starts at
            // the beginning of its new section's list and shares no state with the previous one.
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter = ContentsAdapter(section.contents)
        }
    }

    private inner class ContentsAdapter(private val contents: List<Content>) : RecyclerView.Adapter<ContentViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_movie, parent, false))

        /**
         * contents is fixed for this adapter's life, so position always lies within getItemCount.
         */
        override fun onBindViewHolder(holder: ContentViewHolder, position: Int) = holder.bind(contents[position])

        override fun getItemCount() = contents.size
    }

    private inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(content: Content) {
            // Views are looked up on every bind instead of being cached in the holder.
            itemView.findViewById<TextView>(R.id.movieTitle).text = content.title
            Glide.with(itemView).load(content.poster).into(itemView.findViewById<ImageView>(R.id.moviePoster))
            itemView.setOnClickListener { onContent(content) }
        }
    }

    private object SectionDiff : DiffUtil.ItemCallback<Section>() {
        /**
         * Rows match by type and are rebound when equals reports a change; a rebind rebuilds the
         * row's whole inner list.
         */
        override fun areItemsTheSame(oldItem: Section, newItem: Section) = oldItem.type == newItem.type
        override fun areContentsTheSame(oldItem: Section, newItem: Section) = oldItem == newItem
    }
}
