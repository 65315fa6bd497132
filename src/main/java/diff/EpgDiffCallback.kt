package diff

import androidx.recyclerview.widget.DiffUtil
import life.com.by.tvplus.Tv.model.Program

/**
 * A programme is the same item when its id matches; its row is unchanged when all fields are
 * equal.
 */
class EpgDiffCallback(
    private val oldList: List<Program>,
    private val newList: List<Program>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
