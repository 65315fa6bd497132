/*
 * Shows ServicePackage items as cards through a ListAdapter, which diffs each submitted list
 * against the last one with PackageDiff. Each view holder is created with the same onClick
 * callback and bound to the item at its position.
 */
package app.ui.packages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.CardItemBinding
import app.model.ServicePackage

/**
 * The list of service packages, one card each; a tap on a card reports its package.
 */
class SubscriptionsAdapter(
    private val onClick: (ServicePackage) -> Unit,
) : ListAdapter<ServicePackage, ServicePackageViewHolder>(PackageDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ServicePackageViewHolder(CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick)

    override fun onBindViewHolder(holder: ServicePackageViewHolder, position: Int) = holder.bind(getItem(position))

    private object PackageDiff : DiffUtil.ItemCallback<ServicePackage>() {
        // A matching id marks the same row, so an edited package is updated in place instead of
        // being removed and reinserted.
        override fun areItemsTheSame(oldItem: ServicePackage, newItem: ServicePackage) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ServicePackage, newItem: ServicePackage) = oldItem == newItem
    }
}
