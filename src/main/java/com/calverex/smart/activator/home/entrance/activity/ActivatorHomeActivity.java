/*
 * The add-device home, opened by the "config_device" route: a top bar (back, title, search and
 * QR-scan icons), the search box (what is typed there opens the search page,
 * CategorySearchActivity), the bar of devices found nearby, and the scrolling body that holds the auto-scan and manual category blocks (the manual one is DeviceTypeFragment: the kinds
 * of device and their products, from the core kit's category tree). Its clicks arrive through
 * ActivatorHomeClickListener (kind 0 back, 1 scan, 2 search, other: devices found), and touches on
 * the body through the shared touch listener (kind 0).
 * While it is open, the core kit's BLE scan looks for devices nearby: the bar counts them and hands
 * them to the search result; a scan that ends with none found puts the not-found page in the
 * auto-scan block, whose link searches again.
 */
package com.calverex.smart.activator.home.entrance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.devicelist.ui.fragment.DeviceTypeFragment;
import com.calverex.smart.activator.search.result.ui.fragment.DeviceNotFoundFragment;
import com.calverex.smart.activator.ui.kit.constant.ConstKt;
import com.calverex.smart.activator.home.entrance.databinding.ActivatorAvtivityEntranceBinding;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.util.ArrayList;

import static com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt.logi;

@ThingPageRoute(path = "config_device")
public class ActivatorHomeActivity extends AppCompatActivity {
    private static final String TAG = "ActivatorHomeActivity";
    static final String ROUTE_SCAN_QRCODE = "scan_qrcode";
    static final String ROUTE_SEARCH_RESULT = "activator-search-result";

    private static final long SCAN_TIMEOUT = 120000L;

    ActivatorAvtivityEntranceBinding binding;
    private final ArrayList<ThingActivatorScanDeviceBean> foundDevices = new ArrayList<>();
    private ThingActivatorScanKey scanKey;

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
        // The search key typed in the box opens the search page with it.
        binding.etSearch.setOnEditorActionListener((view, actionId, event) -> {
            CategorySearchActivity.launch(this, view.getText().toString());
            return true;
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.rlManualConfig, new DeviceTypeFragment()).commit();
        }
        startDeviceSearch();
    }

    @Override
    protected void onDestroy() {
        ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(scanKey);
        super.onDestroy();
    }

    /** Looks for devices nearby over BLE; a page of an earlier search that found none goes away. */
    void startDeviceSearch() {
        foundDevices.clear();
        binding.rlScanResult.setVisibility(View.GONE);
        Fragment notFound = getSupportFragmentManager().findFragmentById(R.id.rlAutoConfig);
        if (notFound != null) {
            getSupportFragmentManager().beginTransaction().remove(notFound).commitAllowingStateLoss();
        }
        scanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startBlueToothDeviceSearch(
                SCAN_TIMEOUT, ConstKt.getBlueScanDefaultTypeList(), new ThingActivatorScanCallback() {
                    @Override
                    public void deviceFound(ThingActivatorScanDeviceBean device) {
                        runOnUiThread(() -> onDeviceFound(device));
                    }

                    @Override
                    public void deviceUpdate(ThingActivatorScanDeviceBean device) {
                    }

                    @Override
                    public void deviceRepeat(ThingActivatorScanDeviceBean device) {
                    }

                    @Override
                    public void scanFailure(ThingActivatorScanFailureBean failureBean) {
                        logi("scan failure " + failureBean.getErrorMsg(), TAG);
                    }

                    @Override
                    public void scanFinish() {
                        runOnUiThread(() -> onSearchFinished());
                    }
                });
    }

    private void onDeviceFound(ThingActivatorScanDeviceBean device) {
        foundDevices.add(device);
        binding.tvScanResultNum.setText(getString(R.string.thing_activator_dialog_found_device_count, foundDevices.size()));
        binding.rlScanResult.setVisibility(View.VISIBLE);
    }

    private void onSearchFinished() {
        if (!foundDevices.isEmpty() || isFinishing()) {
            return;
        }
        DeviceNotFoundFragment notFound = new DeviceNotFoundFragment();
        notFound.setOnDeviceStateClickListener(this::startDeviceSearch);
        getSupportFragmentManager().beginTransaction().replace(R.id.rlAutoConfig, notFound).commitAllowingStateLoss();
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
