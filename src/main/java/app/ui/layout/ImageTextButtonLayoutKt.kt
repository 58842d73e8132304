@file:JvmName("ImageTextButtonLayoutKt")

package app.ui.layout

import android.view.View
import androidx.lifecycle.LiveData
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout

fun ImageTextButtonLayout.bindVisibility(isVisible: LiveData<Boolean>) {
    // The value is read once, not observed. Null or false gives GONE.
    val visibility = if (isVisible.value == true) View.VISIBLE else View.GONE
    binding.scrollView.visibility = visibility
}
