/*
 * Shows one tutorial page: onCreateView inflates the layout and keeps its binding, then
 * onViewCreated reads the page index from the fragment arguments and fills the title, subtitle and
 * icon from three resource arrays.
 */
package app.tutorial.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.TextImageItemBinding
import com.zenroza.qustodioapp.R

class TutorialPageFragment : Fragment() {

    companion object {
        /**
         * The caller must put the page index here as an Int in the fragment arguments before the
         * fragment is shown.
         */
        const val POSITION_KEY = "position"
    }

    private lateinit var binding: TextImageItemBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onCreateView runs before onViewCreated, so binding is set by the time onViewCreated uses
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.welcome_carrousel_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the position argument the page stays blank.
        arguments?.run {
            if (containsKey(POSITION_KEY)) {
                // The same position indexes all three arrays, so they must have equal length and
                // matching order.
                val position = getInt(POSITION_KEY)
                val subtitles = requireContext().resources.getStringArray(R.array.tutorial_items_subtitles)
                val titles = requireContext().resources.getStringArray(R.array.tutorial_items_titles)
                val icons = requireContext().resources.obtainTypedArray(R.array.tutorial_items_icons)
                // The position must lie between 0 and the array size minus one, or this lookup
                // throws.
                binding.subtitle.text = subtitles[position]
                binding.title.text = titles[position]
                binding.icon.setImageDrawable(icons.getDrawable(position))
            }
        }
    }
}
