/*
 * The SD card settings page of one camera (extra_camera_uuid), on StoragePresenter: the card's space,
 * the unmount or format row, and the card's state told in a dialog (no card or unmounted, abnormal,
 * full, being formatted). A format and an unmount are asked first. A subclass puts its own presenter in
 * initPresenter and its title in getActivityTitle (the recording settings page does both).
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panelmore.presenter.StoragePresenter;
import com.calverex.smart.ipc.panelmore.view.IStorageCardView;

/**
 * Row taps and toggles go to StoragePresenter.onOperate, and resume, pause and destroy are
 * forwarded to the presenter. Every dialog goes through show, which maps the confirm and cancel
 * buttons to Runnables.
 */
public class CameraStorageCardActivity extends BaseListActivity implements IStorageCardView {
    protected StoragePresenter mStoragePresenter;
    private IDialog mDialog;

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume, onPause, onDestroy and the dialogs all use mStoragePresenter, so a subclass's
        // initPresenter must set it.
        initPresenter();
    }

    protected void initPresenter() {
        mStoragePresenter = new StoragePresenter(this, this, mDevId);
        // Right after it is built, the presenter is asked whether a card is present.
        mStoragePresenter.requestIsExistSDcard();
    }

    @Override
    public void onClick(String id) {
        // A click passes false and shows no loading, while switches and checks show loading before
        // operating.
        mStoragePresenter.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onSwitched(String id, boolean isOn) {
        showLoading();
        mStoragePresenter.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOn);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        showLoading();
        mStoragePresenter.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onResume() {
        super.onResume();
        mStoragePresenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter is paused, and in onDestroy destroyed, before the base activity's call;
        // this is the reverse of onResume, where super runs first.
        mStoragePresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mStoragePresenter.onDestroy();
        super.onDestroy();
    }

    private void show(String message, boolean withCancel, Runnable onConfirm, Runnable onCancel) {
        DialogBuilder.DialogClick click = (builder, which) -> {
            // TYPE_CONFIRM picks onConfirm and TYPE_CANCEL picks onCancel; any other button picks
            // nothing, and a null action is skipped.
            Runnable action = which == DialogBuilder.CLICK.TYPE_CONFIRM ? onConfirm : which == DialogBuilder.CLICK.TYPE_CANCEL ? onCancel : null;
            if (action != null) action.run();
            return true;
        };
        // withCancel chooses a confirm-and-cancel dialog, otherwise a confirm-only one, both with
        // an empty title. mDialog keeps only the latest dialog, and showing a new one does not
        // dismiss an earlier one.
        mDialog = withCancel
                ? CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, "", message, getString(R.string.thing_confirm),
                getString(R.string.thing_cancel), false, false, click)
                : CameraDialogUtil.getInstance().getConfirmDialog(this, "", message, getString(R.string.thing_confirm), false, false, click);
        mDialog.show();
    }

    @Override
    public void confirmSDCardFormatDialog() {
        // Confirming formats the card, while cancel only closes the dialog. The unmount dialog
        // below works the same way with umountSDcard.
        show(getString(R.string.ipc_sdcard_format) + "?", true, mStoragePresenter::formatSDcard, null);
    }

    @Override
    public void confirmSDCardUMountDialog() {
        show(getString(R.string.ipc_sdcard_umount_tip), true, mStoragePresenter::umountSDcard, null);
    }

    @Override
    public void showTimeOutDialog() {
        // The timeout, formatting and no-card dialogs have a single confirm button, and it closes
        // the page.
        show(getString(R.string.network_time_out), false, this::finish, null);
    }

    @Override
    public void showSDCardErrorDialog() {
        // For an abnormal card, confirming starts a format, while cancel closes the whole page.
        show(getString(R.string.ipc_sdcard_state_abnormal_tip), true, mStoragePresenter::formatSDcard, this::finish);
    }

    @Override
    public void showSDCardFormat() {
        show(getString(R.string.ipc_status_sdcard_format), false, this::finish, null);
    }

    @Override
    public void showSDCardMerroylessDialog() {
        // For a full card, the button does nothing beyond closing the dialog, and the list is made
        // visible so the page stays usable.
        show(getString(R.string.ipc_sdcard_state_capacity_insufficient_tip), false, null, null);
        showRecycleView();
    }

    @Override
    public void showSDCardNoneDialog() {
        show(getString(R.string.pps_no_sdcard), false, this::finish, null);
    }

    @Override
    public void showRecycleView() {
        // rv comes from BaseListActivity; this class only makes it visible and never hides it.
        rv.setVisibility(android.view.View.VISIBLE);
    }
}
