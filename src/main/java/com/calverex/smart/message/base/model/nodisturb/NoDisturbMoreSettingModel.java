/*
 * The more-notification-settings rows: the marketing push switch (TAG_OTHER), read from and set in
 * the user's push switches; 100 when they change, -100 with the cloud's error.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor asks the cloud for the marketing switch right away. Until that answer comes,
 * marketingOpen is false and the row reads off, so the page rebuilds the rows from
 * getNoDisturbMoreSettingList on each WHAT_UPDATE.
 */
public class NoDisturbMoreSettingModel extends BaseModel implements INoDisturbMoreSettingModel {
    public static final int WHAT_UPDATE = 100;
    public static final int WHAT_ERROR = -100;

    /**
     * The last known state of the marketing push. Only a successful read, or a set of the
     * marketing type that the cloud confirms as true, changes it.
     */
    private boolean marketingOpen;

    public NoDisturbMoreSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
        ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_MARKETING, callback());
    }

    private IThingDataCallback<Boolean> callback() {
        return new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean open) {
                // Boolean.TRUE.equals treats a null answer as off, instead of failing on unboxing.
                marketingOpen = Boolean.TRUE.equals(open);
                resultSuccess(WHAT_UPDATE, marketingOpen);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        };
    }

    @Override
    public List<MenuBean> getNoDisturbMoreSettingList() {
        List<MenuBean> list = new ArrayList<>();
        MenuBean marketing = new MenuBean();
        marketing.setTag("TAG_OTHER");
        marketing.setTitle(mContext.getString(R.string.thing_message_marketing_push));
        marketing.setSwitchMode(2);
        // The third argument carries the switch as "1" for on and "0" for off. It is taken from
        // marketingOpen at build time, so a later change shows only in a rebuilt list.
        marketing.setData(new IMenuBean(marketing.getTitle(), null, marketingOpen ? "1" : "0", "TAG_OTHER"));
        list.add(marketing);
        return list;
    }

    @Override
    public void switchPushStatusByType(PushType type, boolean open) {
        ThingHomeSdk.getPushInstance().setPushStatusByType(type, open, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                // The cached state moves only for the marketing type and only on a true answer.
                // WHAT_UPDATE is posted either way with the raw answer. For example, turning
                // marketing on with a false answer posts false and leaves the row off.
                if (type == PushType.PUSH_MARKETING && Boolean.TRUE.equals(done)) marketingOpen = open;
                resultSuccess(WHAT_UPDATE, done);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }
}
