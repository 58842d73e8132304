package com.zenroza.qustodioapp.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import com.zenroza.qustodioapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    @Test
    public void appLayoutInflatesWithTheIdsTheCodeNamesByNumber() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(2131558503, null);
        assertEquals("layout/image_text_layout_0", root.getTag());
        assertTrue(root.findViewById(2131362234) instanceof ImageView);
        assertTrue(root.findViewById(2131362606) instanceof TextView);
        assertTrue(root.findViewById(2131362061) instanceof TextView);
    }
}
