/*
 * Keeps its own list of TypesResponse objects and stores each item's checked state on the object
 * itself. getSelectedItems reads the choices back from those same objects.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import life.com.by.tvplus.server.api.v3.model.search.TypesResponse

/**
 * A filter list (countries or genres) with a check mark on each item; a tap toggles the item.
 */
class CountriesAdapter : RecyclerView.Adapter<CountriesAdapter.ItemViewHolder>() {

    private val items = mutableListOf<TypesResponse>()

    /**
     * The list itself is copied, but the items are the caller's objects, so toggles show in them
     * too; every row is redrawn.
     */
    fun submitList(list: List<TypesResponse>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getSelectedItems(): List<TypesResponse> = items.filter { it.isChecked }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    class ItemViewHolder(private val view: CheckedTextView) : RecyclerView.ViewHolder(view) {
        fun bind(item: TypesResponse) {
            view.text = item.name
            view.isChecked = item.isChecked
            // Flips the model before the view so both agree; because the item holds the state, a
            // recycled row gets the right mark from bind.
            view.setOnClickListener {
                item.isChecked = !item.isChecked
                view.isChecked = item.isChecked
            }
        }
    }
}
