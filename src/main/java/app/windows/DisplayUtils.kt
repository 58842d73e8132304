/*
 * Answers screen-size questions for window classification. getUsableScreenSize reads the window or
 * display size for the running API level and subtracts the display cutout's safe insets. isTablet
 * combines the configuration's screen-size class with its smallest width.
 */
package app.windows

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.annotation.RequiresApi
import app.device.AndroidVersion

class DisplayUtils(private val context: Context) {

    /**
     * Gets the usable screen size, that is the screen size without the display cutout insets
     */
    fun getUsableScreenSize(): Size {

        // Extract usable screen size
        val usableSize = if (AndroidVersion.sdkInt() >= 30) {
            // On API 30+ this is the bounds of the window tied to this context, read from window
            // metrics.
            val windowMetrics = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
            Size(
                windowMetrics.bounds.width(),
                windowMetrics.bounds.height()
            )
        } else {
            val displayMetrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }

        // Gets the cutout insets
        val windowInsets = if (isQOrLater()) {
            getCutoutSize()
        } else {
            Size(0, 0)
        }

        // Subtracts the insets from the screen size
        return Size(
            usableSize.width - windowInsets.width,
            usableSize.height - windowInsets.height
        )
    }

    fun isTablet(): Boolean {
        // Masks out only the size-class bits of screenLayout.
        val screenSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val isXLargeScreen = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
        val isXLargeScreen2 = screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
        val isSw600Dp = context.resources.configuration.smallestScreenWidthDp >= 600

        // Both a large or xlarge size class and a smallest width of at least 600 dp are required.
        // A large device at 533 dp does not count as a tablet.
        return (isXLargeScreen || isXLargeScreen2) && isSw600Dp
    }

    private fun isQOrLater() = AndroidVersion.sdkInt() >= 29

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getCutoutSize(): Size {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val cutoutSafeArea = windowManager.defaultDisplay.cutout
        // A missing cutout counts as zero on every side.
        val horizontalInset = (cutoutSafeArea?.safeInsetLeft ?: 0) + (cutoutSafeArea?.safeInsetRight ?: 0)
        val verticalInset = (cutoutSafeArea?.safeInsetTop ?: 0) + (cutoutSafeArea?.safeInsetBottom ?: 0)

        return Size(horizontalInset, verticalInset)
    }
}
