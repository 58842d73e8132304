package com.zenroza.qustodioapp.ui.blocker.overlay

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import app.blocker.AuthReason
import com.zenroza.qustodioapp.R

/**
 * A blocker drawn over the other apps in a system window, for when the app may draw overlays.
 * Subclasses inflate their layout into createOverlayLayout() in createView().
 */
abstract class OverlayBlocker(val reason: AuthReason) {

    lateinit var context: Context
        private set

    lateinit var inflater: LayoutInflater
        private set

    @get:LayoutRes
    abstract val layoutId: Int

    private var windowManager: WindowManager? = null
    private var root: FrameLayout? = null
    private var onDismiss: (OverlayBlocker) -> Unit = {}
    private val handler = Handler(Looper.getMainLooper())

    abstract fun createView(): View

    /**
     * The full-screen frame the overlay's view goes in; made on the first call.
     */
    protected fun createOverlayLayout(): ViewGroup =
        root ?: FrameLayout(context).also { root = it }

    /**
     * Adds the overlay's window. Runs on the main thread; onDismiss is told when it goes.
     */
    fun show(context: Context, windowManager: WindowManager, onDismiss: (OverlayBlocker) -> Unit) {
        this.context = ContextThemeWrapper(context, R.style.AppTheme)
        this.inflater = LayoutInflater.from(this.context)
        this.windowManager = windowManager
        this.onDismiss = onDismiss
        createView()
        windowManager.addView(createOverlayLayout(), layoutParams())
    }

    val isShowing: Boolean get() = root?.isAttachedToWindow == true

    fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        val view = root ?: return
        root = null
        if (view.isAttachedToWindow) windowManager?.removeView(view)
        onDismiss(this)
    }

    /**
     * Leaves the overlay up for a moment, long enough for the screen behind it to change, then
     * removes it.
     */
    fun startTimer() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(::dismiss, DISMISS_DELAY_MILLIS)
    }

    private fun layoutParams(): WindowManager.LayoutParams {
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            type,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        )
    }

    companion object {
        const val DISMISS_DELAY_MILLIS = 2000L
    }
}
