/*
 * Binds each AppUsageInfo to a ProgressScreenBinding row. Each row shows either a spent-time label
 * or, once over quota, a footer. It also shows either a quota text or nothing, and a progress bar
 * that is hidden when no quota is set.
 */
package app.prinomex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenroza.qustodioapp.utils.TimeFormatUtils
import app.databinding.ProgressScreenBinding

class PrinoMexAdapter(private val prinoMexInfo: List<AppUsageInfo>) :
    RecyclerView.Adapter<PrinoMexAdapter.AppUsageViewHolder>() {

    class AppUsageViewHolder(val binding: ProgressScreenBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Only the most recently inflated binding is kept here; each row is filled through its own
     * holder's binding.
     */
    lateinit var binding: ProgressScreenBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppUsageViewHolder {
        binding = ProgressScreenBinding.inflate(LayoutInflater.from(parent.context))
        return AppUsageViewHolder(binding)
    }

    override fun onBindViewHolder(holderUsage: AppUsageViewHolder, position: Int) {
        val binding = holderUsage.binding
        with(prinoMexInfo[position]) {
            binding.image.setImageDrawable(this.getIcon())
            binding.title.text = this.getName()

            if (isOverQuota()) {
                binding.action.visibility = View.GONE
                binding.footer.visibility = View.VISIBLE
            } else {
                binding.action.text = TimeFormatUtils.formatMinutes(
                    true, true, this.getTimeSpent()
                )
                binding.action.visibility = View.VISIBLE
                binding.footer.visibility = View.GONE
            }
            if (isQuotaSet()) {
                val quota = TimeFormatUtils.formatMinutes(
                    true, true, this.getTimeQuota()
                )
                // The slash prefix makes the quota read as spent/quota next to the spent label;
                // over quota that label is gone, so the quota stands alone.
                if (isOverQuota()){
                    binding.message.text = quota
                } else {
                    binding.message.text = "/$quota"
                }
                binding.message.visibility = View.VISIBLE
            } else {
                binding.message.visibility = View.GONE
            }
            binding.progress.visibility = if (isQuotaSet()) View.VISIBLE else View.GONE
            // With quota 60: 30 minutes gives max 60, progress 30 and secondary 0; 57 minutes
            // gives progress 0 and secondary 57; 70 minutes sets max 1 and secondary 1, filling
            // the secondary bar.
            binding.progress.max = if (isOverQuota()) 1 else this.getTimeQuota()
            binding.progress.progress = this.getOverTimeSpent()
            binding.progress.secondaryProgress = if (isOverQuota()) 1 else this.getWithinTimeSpent()
        }
    }

    override fun getItemCount(): Int {
        return prinoMexInfo.size
    }
}
