/*
 * Helpers for the camera settings panel: they build a two-choice alarm data-point bean, convert a
 * motion region between two coordinate scales, and open the alarm screen through the newAlarm
 * route the class declares.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.LogIntentBundleBuilders;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

@ThingRequireRoute(value = "newAlarm")
public final class PanelMoreUtils {
    private PanelMoreUtils() {
    }

    /**
     * The range keys true and false (JSON text, as the timer page reads them) line up with desc1
     * and desc2 by position; selected is passed to the bean unchanged.
     */
    public static AlarmDpBean alarmParam(String dpId, String dpName, String desc1, String desc2, int selected) {
        AlarmDpBean bean = new AlarmDpBean();
        bean.setDpId(dpId);
        bean.setDpName(dpName);
        ArrayList<String> rangeKeys = new ArrayList<>();
        rangeKeys.add("true");
        rangeKeys.add("false");
        bean.setRangeKeys(rangeKeys);

        List<String> mStringList = new ArrayList<>();
        mStringList.add(desc1);
        mStringList.add(desc2);
        bean.setSelected(selected);
        bean.setRangeValues(mStringList);

        return bean;
    }

    //another screen ratio(native : screen)
    public static CameraMotionDesignatedScreenBean.Region nativeToRegion(int x, int y, int xlen, int ylen, float w, float h, float vw, float vh){
        CameraMotionDesignatedScreenBean.Region mPoint = new CameraMotionDesignatedScreenBean.Region();
        //According to the ratio of the screen / current resolution / native width /viewWidth
        int left = Math.round(x * w/ vw);
        int top = Math.round(y * h/ vh);
        int width = Math.round((xlen - x) * w/ vw);
        int height = Math.round((ylen - y)* h/ vh) ;
        //The left and top margins are added to the width and height, and obtain the value,must <= 100%
        int lenPercent = width + left >= 100 ? 100 - left : width;
        int heightPercent = top + height >= 100 ? 100 - top : height;
        mPoint.setX(left);
        mPoint.setY(top);
        mPoint.setXlen(lenPercent);
        mPoint.setYlen(heightPercent);
        return mPoint;
    }

    //x: left y:top x1:right y1:bottom
    public static int[] regionToNative(CameraMotionDesignatedScreenBean.Region region, float w, float h, float vw, float vh) {
        int[] array = new int[4];
        // Scales back the other way and truncates instead of rounding. For example, x=13, xlen=50,
        // w=100, vw=400 gives left 52 and right (13+50)*4=252, so a round trip can shift a few
        // units.
        array[0] = (int) (region.getX() * vw  / w);
        array[1] = (int) (region.getY() * vh  / h);
        array[2] = (int) ((region.getX() + region.getXlen()) * vw  / w);
        array[3] = (int) ((region.getY() + region.getYlen()) * vh  / h);
        return array;
    }

    public static void startAlarmActivity(Context context, String devId, String dp, String name) {
        // The device id is sent under both extra_gwid and extra_devid.
        Bundle bundle = LogIntentBundleBuilders.bundleOf("extra_gwid", devId, "extra_devid", devId);
        bundle.putString("extra_dp", dp);
        bundle.putString("extra_task_name", name);
        bundle.putInt("extra_repeat_mode", 0);
        bundle.putInt("extra_title_background_color", 0);
        // Opens the newAlarm route named in the class annotation, with repeat mode and title
        // background colour both set to 0.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "newAlarm", bundle));
    }
}
