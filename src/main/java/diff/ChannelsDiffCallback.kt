package diff

import androidx.recyclerview.widget.DiffUtil
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel

/**
 * A channel is the same item when its id matches; its row is unchanged when all fields are equal.
 */
class ChannelsDiffCallback(
    private val oldList: List<Channel>,
    private val newList: List<Channel>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
