/*
 * Checks the security message filter panel and the bottom calendar dialog directly, without any
 * route. The panel is taken from an inflated alarm frame binding inside a bare FragmentActivity.
 * It is fed SecurityFilterItemBean rows and driven by selecting a filter type, tapping rows and
 * pressing confirm. Every callback appends a short string to told, so a single list comparison
 * checks which callbacks fired, in what order and with what arguments.
 */
package com.calverex.smart.message;

import static com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout.FILTER_TYPE_DATE;
import static com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout.FILTER_TYPE_DEVICE;
import static com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout.FILTER_TYPE_EVENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.widget.calendar.BottomCalendarDialog;
import com.calverex.smart.message.base.widget.calendar.OnCalendarSelectedListener;
import com.calverex.smart.message.databinding.SecurityMessageAlarmFrameBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The security messages' filter panel (in the alarm message frame): events, a day, or a home's devices picked and confirmed; the same filter twice closes it; the bottom calendar tells its day or a cancel. */
@RunWith(RobolectricTestRunner.class)
public class SecurityMessageFilterTest {
    /**
     * Collects the callback reports in the order they arrive; each test instance gets a fresh
     * list.
     */
    private final List<String> told = new ArrayList<>();

    /**
     * The id doubles as the name. In these tests, type 0 is used for event rows, 1 for homes and 2
     * for devices.
     */
    private static SecurityFilterItemBean row(String id, int type) {
        SecurityFilterItemBean bean = new SecurityFilterItemBean();
        bean.setId(id);
        bean.setName(id);
        bean.setType(type);
        return bean;
    }

    private static void tapRow(SecurityMessageFilterContentLayout panel, int position) {
        // Idling applies pending adapter changes. Measuring and laying out by hand at 1000x2000
        // lets findViewByPosition return a view for the position.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = panel.findViewById(R.id.rv_filter);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = rows.getLayoutManager().findViewByPosition(position);
        // Taps the row's cb_select check box when it has one, otherwise the row itself.
        View check = row.findViewById(R.id.cb_select);
        (check != null ? check : row).performClick();
    }

    @Test
    public void pickedEventsDaysAndDevicesAreToldOnConfirm() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SecurityMessageAlarmFrameBinding frame = SecurityMessageAlarmFrameBinding.inflate(page.getLayoutInflater());
        page.setContentView(frame.getRoot());
        SecurityMessageFilterContentLayout panel = frame.flFilterContent;
        panel.setFilterContentCallback(new SecurityMessageFilterContentLayout.FilterContentCallback() {
            // startDate.equals(endDate) records whether the range is a single day.
            @Override public void onDaysSelected(Date startDate, Date endDate) { told.add("days " + startDate.equals(endDate)); }
            @Override public void onEventSelected(List<SecurityFilterItemBean> events) { told.add("events " + events.get(0).getId() + " of " + events.size()); }
            @Override public void onDeviceSelected(List<SecurityFilterItemBean> devices) { told.add("devices " + devices.get(0).getId() + " of " + devices.size()); }
            @Override public void onFamilyClicked() { }
        });
        // A tap on a home row goes to this listener, not to the callback, and is recorded as
        // "home" plus the row's id.
        panel.setOnItemClickListener((type, position, item) -> told.add("home " + item.getId()));

        panel.setFilterItemData(Arrays.asList(row("door open", 0), row("smoke", 0)));
        assertTrue(panel.selectFilterType(FILTER_TYPE_EVENT));
        // Position 1 is smoke, so the confirm reports one event, smoke.
        tapRow(panel, 1);
        panel.findViewById(R.id.tv_select_confirm).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // Confirming the date filter without picking a day still reports a range, with start equal
        // to end.
        panel.selectFilterType(FILTER_TYPE_DATE);
        panel.findViewById(R.id.tv_select_confirm).performClick();

        // The device filter first lists homes. Tapping one reaches the item listener.
        panel.setFilterItemData(Arrays.asList(row("home", 1), row("cabin", 1)));
        panel.selectFilterType(FILTER_TYPE_DEVICE);
        tapRow(panel, 0);
        panel.addFilterDeviceItemData(Arrays.asList(row("lock", 2), row("camera", 2)));
        // The device tapped here is the one confirmed: the expected report is camera, alone.
        tapRow(panel, 2);
        panel.findViewById(R.id.tv_select_confirm).performClick();
        assertEquals(Arrays.asList("events smoke of 1", "days true", "home home", "devices camera of 1"), told);

        // selectFilterType returns true when it opens a filter. Calling it again with the type
        // already open returns false and hides the panel.
        assertTrue(panel.selectFilterType(FILTER_TYPE_EVENT));
        assertFalse("the same filter again closes the panel", panel.selectFilterType(FILTER_TYPE_EVENT));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theBottomCalendarTellsThePickedDayOrACancel() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnCalendarSelectedListener listener = new OnCalendarSelectedListener() {
            @Override public void onDaySelected(Date date) { told.add("day " + (date != null)); }
            @Override public void onDaysSelected(Date startDate, Date endDate) { told.add("days"); }
            @Override public void onCancel() { told.add("cancel"); }
        };
        // Both dialogs share one listener, so told records their outcomes in order.
        BottomCalendarDialog confirm = new BottomCalendarDialog(page, listener);
        confirm.show();
        // tv_confirm reports a single non-null day through onDaySelected, not through
        // onDaysSelected.
        confirm.findViewById(R.id.tv_confirm).performClick();
        BottomCalendarDialog cancel = new BottomCalendarDialog(page, listener);
        cancel.show();
        cancel.findViewById(R.id.tv_resume).performClick();
        assertEquals(Arrays.asList("day true", "cancel"), told);
        // Each button also dismisses its own dialog.
        assertFalse(confirm.isShowing() || cancel.isShowing());
    }
}

