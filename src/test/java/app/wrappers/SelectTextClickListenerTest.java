/*
 * Checks that a role's resource row flips its bean's selection on each tap, whether the tap lands
 * on the row or on its check box, and that every flip is reported to the delegate's listener. The
 * delegate builds and binds a real view holder, so the test drives the same click wiring the list
 * uses.
 */
package app.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean;
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextDelegate;
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextViewHolder;
import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A role's resource row: a tap on the row or on its box checks or unchecks the resource and tells the list. */
@RunWith(RobolectricTestRunner.class)
public class SelectTextClickListenerTest {
    @Test
    public void theRowAndItsBoxToggleTheResource() {
        Context context = RuntimeEnvironment.getApplication();
        SelectTextDelegate delegate = new SelectTextDelegate(context);
        List<SelectTextBean> changes = new ArrayList<>();
        // Every change the delegate reports is kept, so the count at the end tells how many taps
        // reached the listener.
        delegate.setListener(changes::add);
        SelectTextViewHolder holder = (SelectTextViewHolder) delegate.onCreateViewHolder(new FrameLayout(context));
        SelectTextBean lamp = new SelectTextBean("device", "Lamp", false, null, null);
        List<IUIItemBean> items = Collections.singletonList(lamp);
        // Binding position 0 of a one-item list ties the holder's views and clicks to the lamp
        // bean, which starts unselected.
        delegate.onBindViewHolder(items, 0, holder, Collections.emptyList());
        CheckBox box = holder.itemView.findViewById(R.id.checkbox);

        holder.itemView.performClick();
        assertTrue(lamp.isSelect());
        assertTrue(box.isChecked());

        box.performClick();
        assertFalse(lamp.isSelect());
        assertFalse(box.isChecked());
        // One report per tap: the row tap and the box tap each give one.
        assertEquals(2, changes.size());
    }
}
