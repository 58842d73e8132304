/*
 * Wraps an inflated text-input layout as a dropdown. Construction reads a hint, helper text and
 * two resource IDs from XML attributes, then gives the inner input layout and the dropdown view
 * those IDs. Every later method finds the inner view by its assigned ID through findViewById and
 * does nothing when that ID was not supplied, so the IDs must be set in XML for the list, text,
 * listener and error calls to have any effect. Picking a starting item through setListItems fills
 * in the text and clears any error shown.
 */
package com.zenroza.qustodioapp.ui.component.dropdowninputlayout

import app.databinding.TextInputBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import com.zenroza.qustodioapp.R
import ui.list.ItemAdapter
import ui.list.ListItem

class CustomDropdownInputLayout(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    private var errorLayoutId = -1
    private var inputId = -1

    val binding: TextInputBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dropdown_input_layout, this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomDropdownInputLayout)
        try {
            val helperText = attributes.getString(3)
            binding.helperText.setText(helperText)

            val hint = attributes.getString(0)
            binding.dropdown.hint = hint

            // -1 marks an ID that was not supplied, and each method below checks for it before
            // looking up a view.
            errorLayoutId = attributes.getResourceId(2, errorLayoutId)
            inputId = attributes.getResourceId(1, inputId)

        } finally {
            attributes.recycle()
        }

        // Dropdown styles
        binding.dropdown.setDropDownBackgroundResource(R.drawable.bg_dropdown_item)

        // Set the input and error layout, it will be used to manipulate the dropdown and the error layout
        binding.inputLayout.id = errorLayoutId
        binding.dropdown.id = inputId
    }

    private fun setDropdownText(text: String?) {
        if (inputId != -1) {
            findViewById<AutoCompleteTextView>(inputId).setText(text)
            clearError()
        }
    }

    private fun setAdapter(adapter: ArrayAdapter<ListItem>) {
        if (inputId != -1) {
            findViewById<AutoCompleteTextView>(inputId).setAdapter(adapter)
        }
    }

    fun clearError() {
        if (errorLayoutId != -1) {
            findViewById<TextInputLayout>(errorLayoutId).error = null
        }
    }

    fun setError(text: String) {
        if (errorLayoutId != -1) {
            findViewById<TextInputLayout>(errorLayoutId).error = text
        }
    }

    /**
     * When selectedPosition is not -1, it must lie within items or the index throws; with three
     * items, position 1 shows the second item's text and position 3 fails.
     */
    fun setListItems(items: List<ListItem>, selectedPosition: Int = -1) {
        val ctx = context
        setAdapter(ItemAdapter(ctx, items))

        if (selectedPosition != -1) {
            setDropdownText(items[selectedPosition].text)
        }
    }

    /**
     * This forwards to the inner dropdown rather than to this layout, so focus events come from
     * the field itself; without an input ID the listener is dropped.
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        if (inputId != -1) {
            findViewById<AutoCompleteTextView>(inputId).onFocusChangeListener = listener
        }
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        if (inputId != -1) {
            findViewById<AutoCompleteTextView>(inputId).onItemClickListener = listener
        }
    }
}
