package ui.cardlist

import androidx.annotation.DrawableRes

/**
 * One card of a card list: a title, an icon and an optional second line. viewId, when not -1,
 * becomes the id of the card's icon.
 */
data class ContactItem(
    val title: String,
    @DrawableRes val icon: Int,
    val subtitle: String? = null,
    val viewId: Int = -1
)
