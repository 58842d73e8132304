/*
 * Provides the accessibility onboarding screen: it gives the shared activate-access fragment a
 * layout id and two numbered instruction bullets, and binds it to AccessibilityOnboardingScreen.
 */
package app.di2

import com.zenroza.qustodioapp.R
import app.ui.accessibility.ActivateAccessFragment
import com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout
import ui.text.parseHtml

class AccessibilityOnboardingPage : ActivateAccessFragment<AccessibilityOnboardingScreen>() {
    override val layoutResId: Int = R.id.activate_accessibility_android_stock_scroll

    override fun bindBulletLayout(bulletLayout: NumericBulletLayout) {
        // Only the first bullet takes the app name as a format argument and goes through
        // parseHtml, so only that string is rendered as markup.
        bulletLayout.addBulletItem(item = getString(R.string.activate_access_android_stock_accessibility_description_one, getString(R.string.app_name)).parseHtml())
        bulletLayout.addBulletItem(item = getString(R.string.activate_access_android_stock_accessibility_description_two))
    }
}
