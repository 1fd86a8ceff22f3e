/*
 * The camera's firmware upgrade page (the OTA panel that UrlRouterUtils.gotoOTAPanel opens, in no file):
 * the camera's OTA manager's waiting firmware (its current and new version and description) and its
 * upgrade, with what the manager tells of it: upgrading, done, or failed (then it can be started again).
 */
package com.calverex.smart.camera.devicecontrol.ota;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.ota.R;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.ThingSdk;

/**
 * The page refreshes its views from the manager's current upgrade info and from CameraNotifyModel
 * events that the SDK event bus delivers while the page is registered.
 */
public class CameraOTAPanelActivity extends BaseCameraActivity {
    private static final String TAG = "CameraOTAPanelActivity";

    private IIPCOTAManager otaManager;
    private TextView tvCurrentVersion;
    private TextView tvNewVersion;
    private TextView tvDescription;
    private TextView tvMessage;
    private TextView tvOperation;
    private View pbProgress;

    @Override
    public String getPageName() {
        return TAG;
    }

    /** The theme the caller gives (1 black), else the camera pages' current one. */
    @Override
    public int getCurrentThemeResId() {
        // The caller's "theme" int chooses the style, and without it the camera pages' current
        // theme id is compared with 1 instead. For example, an extra of 1 gives newCameraTheme and
        // an extra of 0 gives oldCameraTheme.
        return getIntent().getIntExtra("theme", com.calverex.smart.camera.base.utils.CameraUIThemeUtils.getCurrentThemeId()) == 1
                ? com.calverex.smart.ipc.camera.ui.R.style.newCameraTheme : com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ota_activity_update_ota);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(R.string.ota_firmware_update);
        tvCurrentVersion = findViewById(R.id.tv_latest_version_title);
        tvNewVersion = findViewById(R.id.tv_latest_version_info);
        tvDescription = findViewById(R.id.tv_description);
        tvMessage = findViewById(R.id.tv_bottom_message);
        tvOperation = findViewById(R.id.tv_operation);
        pbProgress = findViewById(R.id.pb_progress);
        // The manager must be set before the click listener and the calls below use it; mDevId
        // comes from the base activity.
        otaManager = IPCOTAManager.getInstance(mDevId);
        tvOperation.setOnClickListener(v -> {
            // The button stays disabled after a tap until a failure event or a status refresh
            // turns it back on, so a second tap can't send another request.
            tvOperation.setEnabled(false);
            otaManager.requestFirmwareUpgrade();
        });
        // Registering before the check starts lets an answer to that check reach
        // onEventMainThread.
        ThingSdk.getEventBus().register(this);
        // A check runs only when the manager holds no info yet; otherwise the info it holds is
        // shown at once.
        if (otaManager.getUpGradeInfo() == null) otaManager.checkFirmwareVersionUpdate();
        showFirmware();
    }

    /** The firmware the manager holds, and the upgrade button while one waits (upgrade status 1). */
    private void showFirmware() {
        CameraUpgradeInfoBean info = otaManager.getUpGradeInfo();
        // Waiting needs both the camera's info and its SDK bean with upgrade status 1, so a
        // missing bean means no upgrade is offered.
        boolean waiting = info != null && info.getInfoBean() != null && info.getInfoBean().getUpgradeStatus() == 1;
        // With no info the texts keep their earlier content, and only the button is hidden.
        if (info != null) {
            tvCurrentVersion.setText(getString(R.string.current_version, info.getCurrentVersion()));
            // Empty text clears a version or description left from an earlier refresh once nothing
            // waits.
            tvNewVersion.setText(waiting ? getString(R.string.ota_new_firmware_version, info.getVersion()) : "");
            tvDescription.setText(waiting ? info.getDesc() : "");
        }
        tvOperation.setVisibility(waiting ? View.VISIBLE : View.GONE);
        tvOperation.setEnabled(waiting);
    }

    public void onEventMainThread(CameraNotifyModel model) {
        // Only firmware upgrade events for this page's device pass, and a null device id ignores
        // every event.
        if (model.getAction() != CameraNotifyModel.ACTION.FIRMWARE_UPGRADE || mDevId == null || !mDevId.equals(model.getDevId())) {
            return;
        }
        // Any status other than success is shown as a failure, whatever its sub action, and the
        // button is re-enabled so the upgrade can be started again.
        if (model.getStatus() != CameraNotifyModel.STATUS_SUCCESS) {
            pbProgress.setVisibility(View.GONE);
            tvMessage.setText(R.string.ota_failed);
            tvOperation.setEnabled(true);
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.REQUEST_STATUS) {
            showFirmware();
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            pbProgress.setVisibility(View.VISIBLE);
            tvMessage.setText(R.string.ota_upgrading);
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.OVER) {
            pbProgress.setVisibility(View.GONE);
            tvMessage.setText(R.string.ota_success);
            tvNewVersion.setText("");
            tvDescription.setText("");
            tvOperation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching views that the activity is tearing down.
        ThingSdk.getEventBus().unregister(this);
        super.onDestroy();
    }
}
