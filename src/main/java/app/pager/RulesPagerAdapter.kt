package app.pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.tutorial.ui.TutorialPageFragment
import com.zenroza.qustodioapp.R

/**
 * The welcome carousel: one tutorial page per entry of the tutorial arrays.
 */
class RulesPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val pageCount = fragment.resources.getStringArray(R.array.tutorial_items_titles).size

    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment = TutorialPageFragment().apply {
        arguments = bundleOf(TutorialPageFragment.POSITION_KEY to position)
    }
}
