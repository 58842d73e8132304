/*
 * Shows the app usage list from ProgressViewModel in a one-column grid, or the title text when the
 * list is empty. viewModel must be assigned before onCreate, because onCreate observes it and
 * onCreateView binds it. Each resume clears the list and asks the view model to reload. The
 * observer then rebuilds the adapter when data arrives.
 */
package app.prinomex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.fragment.app.Fragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity
import app.inject2.SingleUseHolder
import app.databinding.RecyclerListBinding

class PrinoMexFragment : Fragment() {

    private fun updateAppsList(prinoMexInfoHolder: SingleUseHolder<List<AppUsageInfo>>?) {
        // A null holder or null value leaves the screen as onResume left it, with the title hidden
        // and no adapter.
        val prinoMexInfo = prinoMexInfoHolder?.peek()
        if (prinoMexInfo != null) {
            if (prinoMexInfo.isEmpty()) {
                viewDataBinding.titleText.visibility = View.VISIBLE
                return
            }

            viewDataBinding.titleText.visibility = View.GONE
            viewDataBinding.recyclerView.adapter = PrinoMexAdapter(prinoMexInfo)
            viewDataBinding.recyclerView.layoutManager = GridLayoutManager(activity, 1)
        }
    }

    private lateinit var viewDataBinding: RecyclerListBinding
    lateinit var viewModel: ProgressViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.apps_usage_info, container, false)
        viewDataBinding = RecyclerListBinding.bind(view).apply {
            setViewState(viewModel)
            this.lifecycleOwner = viewLifecycleOwner
        }
        return view
    }

    override fun onResume() {
        super.onResume()

        viewDataBinding.titleText.visibility = View.GONE
        viewDataBinding.recyclerView.adapter = null

        // Inside DashboardActivity only the preview data is loaded.
        if (activity is DashboardActivity) {
            viewModel.loadPreviewPrinoMexInfo()
        } else {
            viewModel.loadPrinoMexInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered once per fragment instance rather than once per created view.
        viewModel.prinoMexInfo.observe(this) {
            updateAppsList(it)
        }
    }
}
