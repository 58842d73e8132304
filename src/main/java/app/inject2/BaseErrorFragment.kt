package app.inject2

import androidx.annotation.StringRes

/**
 * A screen that shows error messages given as string resources.
 */
abstract class BaseErrorFragment : BaseNavigationFragment() {

    /**
     * No message (null or 0) gives an empty text.
     */
    protected fun resolveErrorMessage(@StringRes messageId: Int?): String =
        if (messageId == null || messageId == 0) "" else getString(messageId)
}
