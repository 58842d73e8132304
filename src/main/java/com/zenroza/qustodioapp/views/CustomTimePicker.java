/*
 * Time picker that recolours and resizes the digits of the platform's hour and minute wheels once
 * at construction, and stops ancestors from taking over touches that start on it. It finds the
 * internal NumberPicker children through platform resource ids and reaches their private selector
 * paint through reflection, so any step that fails is swallowed and leaves the default look.
 */
package com.zenroza.qustodioapp.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.zenroza.qustodioapp.R;

import java.lang.reflect.Field;

public class CustomTimePicker extends TimePicker  {
    public CustomTimePicker(Context context) {
        super(context);
        initPickers();
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPickers();
    }

    public CustomTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPickers();
    }

    private void initPickers() {

        try {
            Resources system = Resources.getSystem();
            // These ids come from the platform's own layout; if either lookup fails, the exception
            // is caught below, and a failure on the hour picker also skips the minute picker.
            int hourNumberPickerId = system.getIdentifier("hour", "id", "android");
            int minuteNumberPickerId = system.getIdentifier("minute", "id", "android");

            NumberPicker hourNumberPicker = (NumberPicker) findViewById(hourNumberPickerId);
            NumberPicker minuteNumberPicker = (NumberPicker) findViewById(minuteNumberPickerId);

            set_numberpicker_text_colour(hourNumberPicker);
            set_numberpicker_text_colour(minuteNumberPicker);

        } catch (Exception e) {
        }
    }

    private void set_numberpicker_text_colour(NumberPicker number_picker) {
        final int count = number_picker.getChildCount();
        final int color = this.getResources().getColor(R.color.custom_time_picker_text_color);

        // For each child, the wheel paint is coloured before the EditText cast, so a child that is
        // not an EditText still gets the paint colour, then throws and is skipped by the per-child
        // catch.
        for (int i = 0; i < count; i++) {
            try {
                View child = number_picker.getChildAt(i);

                Field selectorWheelPaintField = number_picker.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint) selectorWheelPaintField.get(number_picker)).setColor(color);
                ((EditText) child).setTextColor(color);
                ((EditText)child).setTextSize(TypedValue
                        .COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_base_by_locale));
                // Reading the size back in pixels lets the wheel paint draw the rolling numbers at
                // the same size as the edited value.
                float textSize = ((EditText)child ).getTextSize();
                ((Paint) (selectorWheelPaintField.get(number_picker))).setTextSize(textSize);
                number_picker.invalidate();

            } catch (Exception e) {
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On the first touch, asks every ancestor not to intercept the rest of the gesture;
        // returning false still lets the wheels receive the events.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Disallow the parent to intercept touch events.
            ViewParent viewParent =  this.getParent();
            if (null != viewParent) {
                viewParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

}
