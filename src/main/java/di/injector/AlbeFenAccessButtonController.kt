/*
 * Drives the access button on a card layout. The caller wires the click handler and calls
 * updateState to show or hide the button. While it is shown, updateState switches the card between
 * a locked look and an unlocked look. The locked look shows the lock image and connect message,
 * hides the subtitle and arrow, and makes the button unclickable. The unlocked look shows the
 * subtitle and arrow and makes the button clickable.
 */
package di.injector

import androidx.core.view.isVisible
import app.databinding.CardLayoutBinding
import com.zenroza.qustodioapp.R

class AlbeFenAccessButtonController(private val binding: CardLayoutBinding) {

    fun setOnAccessClickListener(onClick: () -> Unit) {
        // The wrapper drops the View argument, so callers supply a no-argument action.
        binding.albeFenAccessButton.setOnClickListener { onClick() }
    }

    /**
     * When the button is hidden, shouldShowAlbeFen is ignored and the card keeps whichever
     * locked or unlocked look it last had.
     */
    fun updateState(isAccessVisible: Boolean, shouldShowAlbeFen: Boolean) = binding.run {
        when {
            isAccessVisible -> {
                setAccessButtonVisible(this, true)
                if (shouldShowAlbeFen) {
                    showUnlockedState(this)
                } else {
                    showLockedState(this)
                }
            }
            else -> setAccessButtonVisible(this, false)
        }
    }

    private fun setAccessButtonVisible(binding: CardLayoutBinding, isVisible: Boolean) = binding.run {
        albeFenAccessButton.isVisible = isVisible
    }

    private fun showLockedState(binding: CardLayoutBinding) = binding.run {
        secondImage.setImageResource(R.drawable.ic_locked_fancy)
        contentLayout.setBackgroundResource(R.drawable.ke_locked_card_background)
        albeFenTitle.isVisible = false
        titleText.setText(R.string.ke_connect_tablet_message)
        albeFenArrow.isVisible = false
        // Android's setOnClickListener makes a view clickable again, so wiring the listener after
        // this state is applied re-enables taps on the locked card.
        albeFenAccessButton.isClickable = false
    }

    /**
     * Resets every view that showLockedState changed, so repeated toggling leaves no stale parts.
     */
    private fun showUnlockedState(binding: CardLayoutBinding) = binding.run {
        secondImage.setImageResource(R.drawable.ic_ke_cta_background)
        contentLayout.setBackgroundResource(R.drawable.ke_unlocked_card_background)
        albeFenTitle.isVisible = true
        albeFenTitle.setText(R.string.ke_access_subtitle)
        titleText.setText(R.string.ke_access_title)
        albeFenArrow.isVisible = true
        albeFenAccessButton.isClickable = true
    }
}
