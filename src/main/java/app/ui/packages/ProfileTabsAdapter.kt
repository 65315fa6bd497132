package app.ui.packages

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.purchase.SubscriptionsFragment

/**
 * One page of packages per content type, in the order of the tabs.
 */
class ProfileTabsAdapter(
    fragment: Fragment,
    private val sections: List<SubscriptionsFragment.Companion.ContentType>,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = sections.size

    override fun createFragment(position: Int): Fragment = SubscriptionsFragment.newInstance(sections[position])
}
