package com.calverex.smart.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UI kit's edit text keeps at most its input count, and never half of a surrogate pair. */
@RunWith(RobolectricTestRunner.class)
public class ThingEditTextTest {

    @Test
    public void theInputIsCutAtItsCountWithoutSplittingACharacter() {
        ThingEditText name = new ThingEditText(Robolectric.buildActivity(Activity.class).setup().get());
        name.setMaxInputCount(5);
        name.setText("smart home");
        assertEquals("smart", name.getText().toString());

        name.setText("");
        name.setMaxInputCount(3);
        name.setText("ab\uD83D\uDE00");
        assertEquals("ab", name.getText().toString());
    }
}
