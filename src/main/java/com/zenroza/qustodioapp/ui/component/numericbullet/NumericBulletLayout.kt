/*
 * Shows numbered rows, each a table row with a "N. " bullet beside its text, numbered in the order
 * addBulletItem is called.
 */
package com.zenroza.qustodioapp.ui.component.numericbullet

import app.databinding.TextPairBaseBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TableLayout
import android.widget.TableRow
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R

class NumericBulletLayout(context: Context, attrs: AttributeSet)
    : TableLayout(context, attrs) {

    /**
     * Only addBulletItem changes this counter, so numbers keep rising from 1 and rows are not
     * renumbered if any are removed; the third call shows "3. ".
     */
    private var nextNumber = 1

    fun addBulletItem(item: CharSequence) {
        addView(BulletRow(
            context = context,
            bullet = "${nextNumber}. ",
            text = item
        ))
        nextNumber++
    }

    private class BulletRow(context: Context, bullet: CharSequence, text: CharSequence)
        : TableRow(context) {

        private val binding: TextPairBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.numeric_bullet_item_layout, this, true)

        init {
            binding.firstText.text = bullet
            binding.secondText.text = text
        }
    }
}
