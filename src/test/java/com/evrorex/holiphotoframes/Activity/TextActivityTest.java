/*
 * Drives TextActivity under Robolectric by typing text, checking radio buttons and clicking done,
 * then reading the result code and the "TADA" extra from its shadow. The chosen colour and
 * typeface are read from static fields on AppUtils, not from the result intent.
 */
package com.evrorex.holiphotoframes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.Utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    @Test
    public void doneReturnsTheTextWithItsColourAndTypeface() {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        text.textInput.setText("Happy Holi");
        // RadioGroup.check takes a view id; the test expects id 2 to give red and id 1 to give
        // serif.
        text.colorGroup.check(2);
        text.typefaceGroup.check(1);
        text.findViewById(R.id.done_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertEquals("Happy Holi", shadowOf(text).getResultIntent().getStringExtra("TADA"));
        assertEquals(Color.RED, AppUtils.textColor);
        assertSame(Typeface.SERIF, AppUtils.textTypeface);
    }

    @Test
    public void emptyTextReturnsNothingAndBackCancels() {
        TextActivity empty = Robolectric.buildActivity(TextActivity.class).setup().get();
        empty.findViewById(R.id.done_button).performClick();
        // Empty text is still a success and returns an empty string in the extra, not a cancel.
        assertEquals(Activity.RESULT_OK, shadowOf(empty).getResultCode());
        assertEquals("", shadowOf(empty).getResultIntent().getStringExtra("TADA"));

        TextActivity back = Robolectric.buildActivity(TextActivity.class).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
