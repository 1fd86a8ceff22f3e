/*
 * The presenter of the legacy SD card page, on the camera's SD card data points (the camera data
 * point standard's codes): its state (sd_status: 1 normal, 2 abnormal, 3 full, 4 formatting, 5 no
 * card) is told by the page, its space (sd_storge, "total|used|free" in KB) shown in GB with the
 * recording switch (record_switch) and the format button, whose confirmed question sends sd_format
 * to the camera; the page then tells that the card is being formatted.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SwitchItem;
import com.calverex.smart.ipc.old.panelmore.view.IStorageCardView;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StoragePresenter extends BasePresenter {
    static final String DP_STATUS = "sd_status";
    static final String DP_STORAGE = "sd_storge";
    static final String DP_FORMAT = "sd_format";
    static final String DP_RECORD = "record_switch";
    /**
     * Sent only by a successful format. It is kept apart from 1203 and 1116 so that handleMessage
     * shows the formatting state instead of rebuilding the list.
     */
    private static final int MSG_FORMAT_SENT = 1;

    private final Context mContext;
    private final IStorageCardView mView;
    private final FuncListModel mModel;

    public StoragePresenter(Context context, IStorageCardView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        // Only the space, record and format rows are built here; the card state reaches the page
        // through requestIsExistSDcard.
        updateList();
    }

    /** Asks the card's state; the page hears it once the current step is done, as an answer. */
    public void requestIsExistSDcard() {
        mHandler.post(this::tellState);
    }

    private void tellState() {
        Integer status = mModel.getCamera().queryValueByDPCode(DP_STATUS, Integer.class);
        // A missing status counts as 5, no card.
        int state = status == null ? 5 : status;
        // Status 1, and any value outside 2 to 5, falls to the last branch and shows the list.
        if (state == 5) mView.showSDCardNoneDialog();
        else if (state == 2) mView.showSDCardErrorDialog();
        else if (state == 3) mView.showSDCardMerroylessDialog();
        else if (state == 4) mView.showSDCardFormat();
        else mView.showRecycleView();
    }

    private String gb(String[] parts, int index) {
        // A missing part counts as 0 KB, so "1024|512" shows free as 0.0 GB. The list's regex has
        // already ensured each part is digits only.
        long kb = parts.length > index ? Long.parseLong(parts[index].trim()) : 0;
        // Converts KB to GB by dividing twice by 1024, with one decimal; Locale.US keeps the
        // decimal point. For example, 31457280 KB gives "30.0 GB".
        return String.format(Locale.US, "%.1f GB", kb / 1024f / 1024f);
    }

    private void updateList() {
        List<IDisplayableItem> rows = new ArrayList<>();
        String storage = mModel.getCamera().queryValueByDPCode(DP_STORAGE, String.class);
        // Anything other than digits split by "|" gives no capacity rows, so an empty or malformed
        // value leaves only the switch and the button.
        if (storage != null && storage.matches("\\d+(\\|\\d+)*")) {
            String[] parts = storage.split("\\|");
            // The three capacity rows are not clickable.
            rows.add(new CheckClickItem("total", mContext.getString(R.string.ipc_sdcard_capacity_total), NormaItem.LOCATE.START, gb(parts, 0), CheckClickItem.CHECK_STATUS.NONE, false));
            rows.add(new CheckClickItem("used", mContext.getString(R.string.ipc_sdcard_capacity_used), NormaItem.LOCATE.MIDDLE, gb(parts, 1), CheckClickItem.CHECK_STATUS.NONE, false));
            rows.add(new CheckClickItem("free", mContext.getString(R.string.ipc_sdcard_capacity_residue), NormaItem.LOCATE.END, gb(parts, 2), CheckClickItem.CHECK_STATUS.NONE, false));
        }
        // The switch row shows only when the camera supports record_switch; a missing value shows
        // as off.
        if (mModel.getCamera().querySupportByDPCode(DP_RECORD)) {
            rows.add(new SwitchItem(DP_RECORD, mContext.getString(R.string.ipc_sdcard_record_switch), NormaItem.LOCATE.SINGLE,
                    Boolean.TRUE.equals(mModel.getCamera().queryValueByDPCode(DP_RECORD, Boolean.class))));
        }
        if (mModel.getCamera().querySupportByDPCode(DP_FORMAT)) {
            rows.add(new ButtonItem(DP_FORMAT, mContext.getString(R.string.ipc_sdcard_format)));
        }
        mView.updateSettingList(rows);
    }

    public void onClick(String id) {
        // The format button only asks for confirmation; formatSDcard is what sends sd_format.
        if (DP_FORMAT.equals(id)) mView.confirmSDCardFormatDialog();
    }

    /**
     * No check on this page is acted on.
     */
    public void onChecked(String id, boolean checked) {
    }

    public void onSwitch(String id, boolean on) {
        // A success answers 1203, which rebuilds the list with the camera's record state.
        if (DP_RECORD.equals(id)) send(DP_RECORD, on, 1203);
    }

    public void formatSDcard() {
        // Sends true; a success leads to showSDCardFormat and a failure to a rebuild.
        send(DP_FORMAT, true, MSG_FORMAT_SENT);
    }

    private void send(String code, Object value, int done) {
        mModel.getCamera().publishDP(code, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // The success code is the caller's, so format and record reach different branches
                // of handleMessage.
                mHandler.sendEmptyMessage(done);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                // A failure of either send answers 1116 and rebuilds the list.
                mHandler.sendEmptyMessage(1116);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The format branch does not rebuild the list.
        if (msg.what == MSG_FORMAT_SENT) mView.showSDCardFormat();
        else if (msg.what == 1203 || msg.what == 1116) updateList();
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
