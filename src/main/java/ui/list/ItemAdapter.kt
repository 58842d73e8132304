package ui.list

import android.content.Context
import android.widget.ArrayAdapter

class ItemAdapter(context: Context, items: List<ListItem>) :
    ArrayAdapter<ListItem>(context, android.R.layout.simple_list_item_1, items)
