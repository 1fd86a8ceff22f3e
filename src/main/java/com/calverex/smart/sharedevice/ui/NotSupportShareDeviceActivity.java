/* The current home's devices that can't be shared on: those shared with the user. */
package com.calverex.smart.sharedevice.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The list is built once in onCreate from the home data, with one plain TextView per device, and
 * it is not refreshed while the page stays open.
 */
public class NotSupportShareDeviceActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_not_support_share);
        initToolbar();
        setTitle(getString(R.string.personal_not_support_share));
        setDisplayHomeAsUpEnabled();
        LinearLayout list = findViewById(R.id.ll_not_share_devices);
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(DeviceShareDataHelper.getCurrentRelationId())) {
            // This is the opposite of the getIsShare filter in DeviceToSharePresenter.getData: the
            // devices skipped there are the ones listed here.
            if (!device.getIsShare()) continue;
            TextView row = new TextView(this);
            // setPadding takes pixels, so the row's spacing does not scale with screen density.
            row.setPadding(48, 32, 48, 32);
            row.setText(device.getName());
            list.addView(row);
        }
    }

    @Override
    public String getPageName() {
        return "NotSupportShareDeviceActivity";
    }
}
