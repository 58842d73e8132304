package ui.cardlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextImageItemBinding
import com.zenroza.qustodioapp.R

/**
 * Shows ContactItems as cards; a tap on a card reports its position.
 */
class ContactsAdapter(
    private val items: List<ContactItem>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<ContactsAdapter.CardViewHolder>() {

    class CardViewHolder(val binding: TextImageItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = DataBindingUtil.inflate<TextImageItemBinding>(
            LayoutInflater.from(parent.context), R.layout.card_item, parent, false
        )
        val holder = CardViewHolder(binding)
        binding.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            title.text = item.title
            icon.setImageResource(item.icon)
            if (item.viewId != -1) icon.id = item.viewId
            subtitle.text = item.subtitle
            subtitle.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun getItemCount(): Int = items.size
}
