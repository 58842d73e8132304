package app.device

import android.os.Build

object AndroidVersion {
    fun sdkInt(): Int = Build.VERSION.SDK_INT
}
