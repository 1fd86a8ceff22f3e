/*
 * Checks that the condition row's view holder fills its cell from a ConditionItem and reports the
 * item's type through the Kotlin function it was given. The binding is inflated against a
 * FrameLayout parent without being attached to it, and the test then taps the root view twice.
 */
package com.tuya.smart.scene.construct.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.scene.construct.databinding.ConstructConditionItemBinding;
import com.tuya.smart.scene.model.condition.ConditionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A condition row of the scene's construct guide: its cell shows the condition, a tap tells its type once. */
@RunWith(RobolectricTestRunner.class)
public class ConstructConditionViewHolderTest {
    @Test
    public void aRowShowsItsConditionAndATapTellsItsTypeOnce() {
        List<Integer> tapped = new ArrayList<>();
        ConstructConditionItemBinding binding = ConstructConditionItemBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), new FrameLayout(RuntimeEnvironment.getApplication()), false);
        // The callback is a Kotlin function type, so from Java it must return Unit.INSTANCE.
        ConstructConditionViewHolder holder = new ConstructConditionViewHolder(binding, type -> {
            tapped.add(type);
            return kotlin.Unit.INSTANCE;
        });
        // The first argument, 3, is the type the tap reports; the two string resources become the
        // cell's title and caption.
        holder.binding(new ConditionItem(3, R.string.scene_today, R.string.scene_usage_tip, 0));

        assertEquals("Scene today", binding.cellConditionItem.getTitle().toString());
        assertEquals("Tip", binding.cellConditionItem.getCaption().toString());
        assertTrue(binding.cellConditionItem.getShowArrow());
        // A second tap must not report again: tapped holds a single 3.
        binding.getRoot().performClick();
        binding.getRoot().performClick();
        assertEquals("[3]", tapped.toString());
    }
}
