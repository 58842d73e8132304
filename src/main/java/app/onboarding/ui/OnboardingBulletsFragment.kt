/*
 * Onboarding fragment for accessibility activation that sets a fixed layout id and fills the
 * numeric bullet layout with two items.
 */
package app.onboarding.ui

import app.ui.accessibility.ActivateAccessFragment
import com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout
import ui.text.parseHtml

class OnboardingBulletsFragment : ActivateAccessFragment<AccessibilityActivationScreen>() {

    override val layoutResId: Int

    init {
        layoutResId = 2131361885
    }

    override fun bindBulletLayout(bulletLayout: NumericBulletLayout) =
        with(bulletLayout) {
            addBulletItem(getString(2132017194).parseHtml())
            // The second bullet formats one string with another as its argument, and each bullet
            // text is parsed as HTML before it is added.
            addBulletItem(
                getString(
                    2132017195,
                    getString(2132017239)
                ).parseHtml()
            )
        }
}
