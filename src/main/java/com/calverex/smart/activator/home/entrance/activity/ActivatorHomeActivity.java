/*
 * The add-device home, opened by the "config_device" route: a top bar (back, title, search and
 * QR-scan icons), the search box, the bar of devices found nearby, and the scrolling body that
 * holds the auto-scan and manual category blocks. Its clicks arrive through
 * ActivatorHomeClickListener (kind 0 back, 1 scan, 2 search, other: devices found), and touches on
 * the body through the shared touch listener (kind 0).
 */
package com.calverex.smart.activator.home.entrance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.databinding.ActivatorAvtivityEntranceBinding;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import static com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt.logi;

@ThingPageRoute(path = "config_device")
public class ActivatorHomeActivity extends AppCompatActivity {
    private static final String TAG = "ActivatorHomeActivity";
    static final String ROUTE_SCAN_QRCODE = "scan_qrcode";
    static final String ROUTE_SEARCH_RESULT = "activator-search-result";

    ActivatorAvtivityEntranceBinding binding;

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

    /** The bar of devices found nearby: opens the search result list. */
    static void handleOtherClick(ActivatorHomeActivity activity, View view) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, ROUTE_SEARCH_RESULT));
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
