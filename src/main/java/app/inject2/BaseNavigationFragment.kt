package app.inject2

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Base of the injected screens. needsRemoveSplash: the host still draws the launch splash as its
 * window background, so this screen replaces it with the theme's plain background.
 */
abstract class BaseNavigationFragment(private val needsRemoveSplash: Boolean = false) : DaggerFragment() {

    @Inject
    lateinit var appScreenNavigation: ScreenRouter

    @Inject
    lateinit var externalScreenNavigation: ExternalNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needsRemoveSplash) {
            val background = TypedValue()
            requireActivity().theme.resolveAttribute(android.R.attr.colorBackground, background, true)
            requireActivity().window.setBackgroundDrawable(ColorDrawable(background.data))
        }
    }
}
