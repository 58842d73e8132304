package ui.list

/**
 * One entry of a dropdown: the text it shows and the id the screen knows it by.
 */
data class ListItem(val text: String, val id: Int) {
    // The dropdown shows, and writes into its field, the item's string form.
    override fun toString(): String = text
}
