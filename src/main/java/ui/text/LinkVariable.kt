package ui.text

/**
 * This is the substring to make clickable and its tap action. The default does nothing.
 */
data class LinkVariable(
    val string: String,
    val onClick: () -> Unit = {}
)
