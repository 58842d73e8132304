package eb

import app.ui.accessibility.ActivateAccessFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.motorola.ActivateAccessibilityMotorolaViewModel
import ui.text.parseHtml

/**
 * The Motorola accessibility step. Motorola devices show Android's own accessibility settings, so
 * the steps are those of the stock guide.
 */
class PermissionActivityModel : ActivateAccessFragment<ActivateAccessibilityMotorolaViewModel>() {
    override val layoutResId: Int = R.id.activate_accessibility_motorola_scroll

    override fun bindBulletLayout(bulletLayout: NumericBulletLayout) {
        bulletLayout.addBulletItem(item = getString(R.string.activate_access_android_stock_accessibility_description_one, getString(R.string.app_name)).parseHtml())
        bulletLayout.addBulletItem(item = getString(R.string.activate_access_android_stock_accessibility_description_two))
    }
}
