/*
 * The cloud storage page's day switcher (DayChangeAssistBase in the page's root view, in the
 * device's time zone): the day the presenter selects is shown, and a day is found among the
 * cloud's days by its date.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;

import java.util.List;

public class CloudDayChangeAssist extends DayChangeAssistBase {

    public CloudDayChangeAssist(Activity activity, View containerView, String devId) {
        super(activity, containerView, devId, "Cloud");
    }

    /** Shows the cloud day (its upload day, yyyyMMdd or yyyy-MM-dd) as the selected day. */
    public void setCurrentCloudBean(CloudDayBean dayBean) {
        if (dayBean != null && dayBean.getUploadDay() != null) {
            String day = dayBean.getUploadDay().replace("-", "");
            if (day.length() == 8) {
                setSelectDay(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6));
            }
        }
    }

    /** The index of the cloud day of the date given (yyyyMMdd or yyyy-MM-dd), -1 when none is. */
    public static int getChoosePosition(List<CloudDayBean> cloudDays, String day) {
        if (cloudDays == null || day == null) {
            return -1;
        }
        String wanted = day.replace("-", "");
        for (int i = 0; i < cloudDays.size(); i++) {
            String uploadDay = cloudDays.get(i).getUploadDay();
            if (uploadDay != null && wanted.equals(uploadDay.replace("-", ""))) {
                return i;
            }
        }
        return -1;
    }
}
