/*
 * The add-device home, opened by the "config_device" route: a top bar (back, title, search and
 * QR-scan icons), the search box (what is typed there opens the search page,
 * CategorySearchActivity), the bar of devices found nearby, and the scrolling body that holds the auto-scan and manual category blocks (the manual one is DeviceTypeFragment: the kinds
 * of device and their products, from the core kit's category tree). Its clicks arrive through
 * ActivatorHomeClickListener (kind 0 back, 1 scan, 2 search, other: devices found), and touches on
 * the body go to handleTouch.
 * The auto-scan block (AutoScanFragment) looks for devices nearby while it is open: the bar counts
 * those it found and hands them to the search result.
 */
package com.calverex.smart.activator.home.entrance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.autoscan.fragment.AutoScanFragment;
import com.calverex.smart.activator.home.entrance.devicelist.ui.fragment.DeviceTypeFragment;
import com.calverex.smart.activator.home.entrance.databinding.ActivatorAvtivityEntranceBinding;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.util.ArrayList;
import java.util.List;

import static com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt.logi;

@ThingPageRoute(path = "config_device")
public class ActivatorHomeActivity extends AppCompatActivity {
    private static final String TAG = "ActivatorHomeActivity";
    static final String ROUTE_SCAN_QRCODE = "scan_qrcode";
    static final String ROUTE_SEARCH_RESULT = "activator-search-result";

    ActivatorAvtivityEntranceBinding binding;
    private final ArrayList<ThingActivatorScanDeviceBean> foundDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivatorAvtivityEntranceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.activator_home_title);
        binding.ivBack.setOnClickListener(new ActivatorHomeClickListener(this, 0));
        binding.ivScan.setOnClickListener(new ActivatorHomeClickListener(this, 1));
        binding.ivSearch.setOnClickListener(new ActivatorHomeClickListener(this, 2));
        binding.rlScanResult.setOnClickListener(new ActivatorHomeClickListener(this, 3));
        // The shared touch listener (ActivatorHomeTouchListener, kind 0) stays out of the build
        // with its other kinds' hosts; the body's touches reach the same handler.
        binding.styContent.setOnTouchListener((view, event) -> handleTouch(this, view, event));
        // The search key typed in the box opens the search page with it.
        binding.etSearch.setOnEditorActionListener((view, actionId, event) -> {
            CategorySearchActivity.launch(this, view.getText().toString());
            return true;
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.rlAutoConfig, new AutoScanFragment())
                    .add(R.id.rlManualConfig, new DeviceTypeFragment()).commit();
        }
    }

    /** The auto-scan block's search has found these devices so far (none: a new search began). */
    public void showDevicesFound(List<ThingActivatorScanDeviceBean> devices) {
        foundDevices.clear();
        foundDevices.addAll(devices);
        binding.tvScanResultNum.setText(getString(R.string.thing_activator_dialog_found_device_count, foundDevices.size()));
        binding.rlScanResult.setVisibility(foundDevices.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Back: leaves the add-device flow. */
    static void handleClick(ActivatorHomeActivity activity, View view) {
        activity.finish();
    }

    /** QR icon: opens the scanner, whose result decides the pairing mode. */
    static void handleSecondClick(ActivatorHomeActivity activity, View view) {
        logi("open scan", TAG);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, ROUTE_SCAN_QRCODE));
    }

    /** Search icon: shows the search box and puts the cursor in it. */
    static void handleThirdClick(ActivatorHomeActivity activity, View view) {
        activity.binding.searchBoxRoot.setVisibility(View.VISIBLE);
        activity.binding.ivSearch.setVisibility(View.GONE);
        activity.binding.etSearch.requestFocus();
    }

    /** The bar of devices found nearby: opens the search result list with them. */
    static void handleOtherClick(ActivatorHomeActivity activity, View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("scan_device_list", new ArrayList<>(activity.foundDevices));
        UrlRouter.execute(UrlRouter.makeBuilder(activity, ROUTE_SEARCH_RESULT, bundle));
    }

    /** A touch on the body takes the keyboard away from the search box; the touch goes on. */
    static boolean handleTouch(ActivatorHomeActivity activity, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.binding.etSearch.hasFocus()) {
            activity.binding.etSearch.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.binding.etSearch.getWindowToken(), 0);
        }
        return false;
    }
}
