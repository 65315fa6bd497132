/*
 * Fills one package card in a RecyclerView list from a ServicePackage and sends taps to the
 * onPackageClick callback supplied at construction. Because bind runs again whenever a recycled
 * view is reused, the purchased and subtitle states are written on both branches so the previous
 * package's look is overwritten.
 */
package app.ui.packages

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import life.com.by.tvplus.R
import app.binding.CardItemBinding
import app.model.ServicePackage

class ServicePackageViewHolder(
    private val viewBinding: ViewBinding,
    private val onPackageClick: (ServicePackage) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind( servicePackage: ServicePackage) {
        // Throws ClassCastException unless the holder was built with a CardItemBinding.
        val binding = (viewBinding as CardItemBinding)
        val context = binding.root.context

        // Listeners are reattached on every bind so a reused view reports the package it shows
        // now; card and button taps both reach the same callback.
        binding.root.setOnClickListener { view -> onCardClick(servicePackage, view) }
        binding.button.setOnClickListener { view -> onButtonClick(servicePackage, view) }
        binding.detailText.text = servicePackage.detail
        binding.titleText.text = servicePackage.title + " \n \n \n \n"
        // Exact float comparison: only a price of exactly 0.0f hides the label, and INVISIBLE
        // keeps its layout space, unlike GONE.
        if (servicePackage.price != 0.0f) {
            binding.labelText.visibility = View.VISIBLE
            // Only MONTH and DAY set the label text; any other unit leaves whatever text the label
            // already held.
            when (servicePackage.period) {
                ServicePackage.Period.PeriodUnit.MONTH ->  binding.labelText.text = String.format(binding.root.context.getString(R.string.rub_per_month), servicePackage.price)
                ServicePackage.Period.PeriodUnit.DAY ->  binding.labelText.text = String.format(context.getString(R.string.rub_per_day), servicePackage.price)
                else -> {}
            }
        } else {
            binding.labelText.visibility = View.INVISIBLE;
        }

        if (servicePackage.purchased) {
            binding.group.visibility = View.VISIBLE;
            binding.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            binding.button.setTextColor(ContextCompat.getColor(context, R.color.colorOnPrimary));
        } else {
            binding.group.visibility = View.INVISIBLE;
            binding.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondary));
            binding.button.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        // Clearing the text in the other branch stops a reused card from keeping the recommended
        // subtitle.
        if (servicePackage.showSubtitle) {
            binding.subtitleText.text = context.getString(R.string.search_recommended)
        } else {
            binding.subtitleText.text = ""
        }

    }

    private fun onCardClick(servicePackage: ServicePackage, view: View) {
        onPackageClick.invoke(servicePackage)
    }

    private fun onButtonClick(servicePackage: ServicePackage, view: View) {
        onPackageClick.invoke(servicePackage)
    }
}
