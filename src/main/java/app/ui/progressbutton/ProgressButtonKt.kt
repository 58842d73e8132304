/*
 * Data-binding adapter for the "isLoading" attribute, switching a CustomProgressButton between a
 * loading look (transparent text, indicator shown) and its normal look.
 */
@file:JvmName("ProgressButtonKt")

package app.ui.progressbutton

import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData

import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton

/**
 * Changes button's visual depending on provided loading state.
 *
 * @param[data] livedata from where loading state is received.
 */
@BindingAdapter("isLoading")
fun CustomProgressButton.applyLoadingState(data: LiveData<Boolean>) {

    // Reads the current value once per binding; a null value changes nothing, so the button keeps
    // its last state.
    data.value?.apply {

        if (this) {
            binding.mButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            binding.mProgressIndicator.visibility = VISIBLE
        } else {
            binding.mProgressIndicator.visibility = GONE
            // Restores textColor, undoing the transparent colour set while loading.
            binding.mButton.setTextColor(textColor)
        }

    }

}
