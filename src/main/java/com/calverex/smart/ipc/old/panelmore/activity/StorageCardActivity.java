/*
 * Shows the storage card settings page for one camera and leaves the card logic to
 * StoragePresenter, which calls back through IStorageCardView. The list view rv starts hidden, and
 * the presenter first checks whether a card is present. It then either calls showRecycleView, or
 * shows one of the dialogs here and the list appears only in some of those cases. User actions on
 * list rows go straight to the presenter by row id. mDialog holds the last stored dialog so
 * dismissSDCardNoneDialog can cancel it.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.StoragePresenter;
import com.calverex.smart.ipc.old.panelmore.view.IStorageCardView;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;

/**
 * Storage card settings page
 */
public class StorageCardActivity extends BaseListActivity implements IStorageCardView {

    /**
     * Created in onCreate and used by every callback, so those callbacks must not run before
     * onCreate.
     */
    private StoragePresenter mStoragePresenter;
    /**
     * Each show method replaces this reference without cancelling the dialog it held before.
     * showTimeOutDialog never stores its dialog here, so dismissSDCardNoneDialog cannot cancel the
     * timeout dialog.
     */
    IDialog mDialog;

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    /**
     * Puts the device id under the extra key extra_camera_uuid. onCreate builds the presenter from
     * mDevId.
     */
    public static Intent getStorageCardActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, StorageCardActivity.class);
        intent.putExtra("extra_camera_uuid",devId);
        return intent;
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mStoragePresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        mStoragePresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean isSwitched) {
        mStoragePresenter.onSwitch(id, isSwitched);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that mDevId and rv are already set when the presenter and
        // the list are used.
        mStoragePresenter = new StoragePresenter(this, this, mDevId);
        // Asks whether a card is present before anything is shown. The answer comes back later
        // through one of the show or dismiss callbacks below.
        mStoragePresenter.requestIsExistSDcard();
        // Keeps the list hidden until the presenter reports a usable card state.
        rv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, while the page is still a valid view
        // for it.
        mStoragePresenter.onDestroy();
        mDialog = null;
        super.onDestroy();
    }

    @Override
    public void confirmSDCardFormatDialog() {
        mDialog =  CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this
                , getString(R.string.thing_simple_confirm_title)
                , getResources().getString(R.string.ipc_sdcard_format) + "?"
                , getString(R.string.thing_confirm)
                , getString(R.string.thing_cancel)
                , false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        // Only confirm starts formatting. Cancel closes the dialog and the user
                        // stays on the page.
                        switch (click) {
                            case TYPE_CONFIRM:
                                mStoragePresenter.formatSDcard();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();
    }

    @Override
    public void showTimeOutDialog() {
        CameraDialogUtil.getInstance().getConfirmDialog(this
                , ""
                , getResources().getString(R.string.network_time_out)
                , getString(R.string.thing_confirm)
                , false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            // On the timeout notice, confirm closes the whole page because no card
                            // state could be loaded.
                            case TYPE_CONFIRM:
                                finish();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                })
                .show();
    }

    @Override
    public void showSDCardErrorDialog() {
        mDialog =  CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this
                , ""
                , getResources().getString(R.string.ipc_sdcard_state_abnormal_tip)
                , getString(R.string.thing_confirm)
                , getString(R.string.thing_cancel)
                , true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        // Confirm formats the card, and cancel leaves the page. A card in an
                        // abnormal state therefore offers no way to keep browsing the settings.
                        switch (click) {
                            case TYPE_CONFIRM:
                                mStoragePresenter.formatSDcard();
                                break;
                            case TYPE_CANCEL:
                                finish();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();

    }

    @Override
    public void showSDCardFormat() {
        mDialog =  CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this
                , ""
                , getResources().getString(R.string.ipc_status_sdcard_format)
                , getResources().getString(R.string.thing_confirm)
                , getResources().getString(R.string.thing_cancel)
                , true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        // Both buttons close the page, so the user can leave the format status
                        // prompt but cannot stay on the page.
                        switch (click) {
                            case TYPE_CONFIRM:
                                finish();
                                break;
                            case TYPE_CANCEL:
                                finish();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();
    }

    @Override
    public void showSDCardMerroylessDialog() {
        // This is an information-only dialog with no click handler. Unlike the other card
        // warnings, it also reveals the list, so settings stay usable when capacity is low.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(this
                , ""
                , getResources().getString(R.string.ipc_sdcard_state_capacity_insufficient_tip)
                , getString(R.string.thing_confirm)
                , false, false, null
        );
        mDialog.show();
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSDCardNoneDialog() {
        mDialog =  CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this
                , ""
                , getResources().getString(R.string.pps_no_sdcard)
                , getResources().getString(R.string.thing_confirm)
                , getResources().getString(R.string.thing_cancel)
                , false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        // Both buttons fall through to finish: without a card, the page has
                        // nothing to show.
                        switch (click) {
                            case TYPE_CONFIRM:
                            case TYPE_CANCEL:
                                finish();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

        mDialog.show();
    }

    @Override
    public void showRecycleView() {
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissSDCardNoneDialog() {
        if(mDialog!=null) {
            mDialog.cancel();
            mDialog = null;
        }
        rv.setVisibility(View.VISIBLE);
    }
}
