/*
 * The notification settings page's rows. The push switches (alarms, home, notices) are the user's
 * push switches in the cloud (100 when read, 102 when one is set, with whether the home's
 * do-not-disturb text is to be redrawn); the alarm ways open the system alarm and the paid phone
 * and SMS alarm pages; the do-not-disturb row tells how many periods the user has (101); -100
 * carries the cloud's error.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.personal.message.core.api.IThingSmartMessageSettingCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The page calls init once. That starts three switch reads and the period count, and each answer
 * reaches the handler on its own, in no fixed order. The page therefore rebuilds its rows from the
 * getters after each what code.
 */
public class NodisturbSwitchModel extends BaseModel implements INodisturbSwitchModel {
    public static final int WHAT_SWITCHES = 100;
    public static final int WHAT_DND = 101;
    public static final int WHAT_SWITCH_SET = 102;
    public static final int WHAT_ERROR = -100;

    /**
     * Holds only the types the cloud has answered. A type with no entry reads as on in switchRow.
     */
    private final Map<PushType, Boolean> switches = new EnumMap<>(PushType.class);
    private final IThingSmartMessageSettingCore settingCore = PersonalMessageCore.newThingSmartMessageSettingCore();
    /**
     * -1 means the count has not loaded yet, and the do-not-disturb row then has no subtitle. Any
     * answer sets it to 0 or more.
     */
    private int dndCount = -1;

    public NodisturbSwitchModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void init() {
        // One request per type, all in flight at once, so up to three WHAT_SWITCHES messages
        // arrive. An error affects only its own type, which stays absent from the map and so shows
        // as on.
        for (PushType type : new PushType[]{PushType.PUSH_ALARM, PushType.PUSH_FAMILY, PushType.PUSH_NOTIFY}) {
            ThingHomeSdk.getPushInstance().getPushStatusByType(type, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean open) {
                    switches.put(type, Boolean.TRUE.equals(open));
                    // The message carries the raw answer, which may be null, not the value stored
                    // above.
                    resultSuccess(WHAT_SWITCHES, open);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(WHAT_ERROR, errorCode, errorMessage);
                }
            });
        }
        // The period count is fetched together with the switches, so the do-not-disturb row fills
        // in on its own WHAT_DND.
        getAllDNDList();
    }

    @Override
    public void getAllDNDList() {
        settingCore.getNodisturbList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> periods) {
                // A null list counts as zero periods, so the row shows a zero count instead of no
                // subtitle.
                dndCount = periods == null ? 0 : periods.size();
                resultSuccess(WHAT_DND, dndCount);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    /** The push switches, as the cloud last answered (on until it has). */
    @Override
    public List<MenuBean> getSystemSwitchList() {
        List<MenuBean> list = new ArrayList<>();
        list.add(switchRow("TAG_ALARM", R.string.thing_message_push_alarm, PushType.PUSH_ALARM));
        list.add(switchRow("TAG_FAMILY", R.string.thing_message_push_family, PushType.PUSH_FAMILY));
        list.add(switchRow("TAG_NOTIFY", R.string.thing_message_push_notify, PushType.PUSH_NOTIFY));
        return list;
    }

    /** The ways alarms reach the user besides the push: the system alarm and the paid phone and SMS alarms. */
    @Override
    public List<MenuBean> getNotifySwitchList() {
        List<MenuBean> list = new ArrayList<>();
        list.add(row("TAG_ALARM_SYSTEM", R.string.thing_message_alarm_system, null));
        list.add(row("TAG_ALARM_PHONE", R.string.thing_phone_remind, null));
        list.add(row("TAG_ALARM_MESSAGE", R.string.thing_sms_remind, null));
        return list;
    }

    @Override
    public List<MenuBean> getDndSwitchList() {
        List<MenuBean> list = new ArrayList<>();
        list.add(row("TAG_ALARM_DND", R.string.thing_message_alarm_dnd_title,
                dndCount < 0 ? null : mContext.getString(R.string.thing_message_dnd_count, dndCount)));
        list.add(row("TAG_MORE", R.string.thing_message_more_push_setting_title, null));
        return list;
    }

    @Override
    public void switchPushStatusByType(PushType type, boolean open) {
        ThingHomeSdk.getPushInstance().setPushStatusByType(type, open, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                // The switch is stored only when the cloud confirms true. A false answer keeps the
                // old state, so the row does not flip.
                if (Boolean.TRUE.equals(done)) switches.put(type, open);
                // Only a confirmed set of the alarm type posts true. For example, a confirmed
                // change to the home switch posts false.
                resultSuccess(WHAT_SWITCH_SET, type == PushType.PUSH_ALARM && Boolean.TRUE.equals(done));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        // settingCore is created with this model and is released here when the page ends.
        settingCore.onDestroy();
    }

    private MenuBean switchRow(String tag, int title, PushType type) {
        MenuBean row = row(tag, title, null);
        row.setSwitchMode(2);
        // Only a stored false gives "0". An absent entry or true gives "1", so a switch not yet
        // read shows on.
        row.setData(new IMenuBean(row.getTitle(), null, Boolean.FALSE.equals(switches.get(type)) ? "0" : "1", tag));
        return row;
    }

    /**
     * The shared row builder sets the tag, the localized title and an optional subtitle. The
     * subtitle is null for every row except the do-not-disturb count.
     */
    private MenuBean row(String tag, int title, String subTitle) {
        MenuBean row = new MenuBean();
        row.setTag(tag);
        row.setTitle(mContext.getString(title));
        row.setSubTitle(subTitle);
        return row;
    }
}
