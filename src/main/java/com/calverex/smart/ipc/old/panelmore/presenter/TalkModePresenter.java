/*
 * The presenter of the legacy talk mode page: the camera's talk modes (talk_mode, the camera data
 * point standard's code: "0" hold to talk, "1" two-way talk) as check rows (ids: "talk_mode_" and
 * the value) with the current one checked; the mode checked is sent to the camera and the rows are
 * shown again once the camera answers.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalkModePresenter extends DetectionPresenter {
    static final String DP_TALK_MODE = "talk_mode";
    private final IBaseListView mView;

    public TalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_TALK_MODE, context.getString(R.string.ipc_basic_talkmode),
                DP_TALK_MODE, context.getString(R.string.ipc_basic_talkmode));
        mView = view;
        levels.put("0", context.getString(R.string.ipc_basic_hold_to_talk));
        levels.put("1", context.getString(R.string.ipc_basic_two_way_talk));
        updateList();
    }

    @Override
    protected void updateList() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (getCamera().querySupportByDPCode(DP_TALK_MODE)) {
            String current = getCamera().queryValueByDPCode(DP_TALK_MODE, String.class);
            for (Map.Entry<String, String> mode : levels.entrySet()) {
                rows.add(new CheckItem(DP_TALK_MODE + "_" + mode.getKey(), mode.getValue(), NormaItem.LOCATE.MIDDLE, mode.getKey().equals(current)));
            }
        }
        mView.updateSettingList(rows);
    }
}
