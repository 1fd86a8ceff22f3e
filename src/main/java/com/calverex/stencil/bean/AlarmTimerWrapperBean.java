/*
 * What the timer list hands the timer setting screen (under "GWTIMER"): the timer (a new one in
 * mode 0, one to edit in mode 1), its device, gateway and group, and the data points it may set.
 * Parcelled as JSON.
 */
package com.calverex.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

public class AlarmTimerWrapperBean implements Parcelable {
    private int mode;
    private AlarmTimerBean alarmTimerBean;
    private String gwId;
    private String devId;
    private long groupId;
    private List<AlarmDpBean> alarmDpBeanList;

    public AlarmTimerWrapperBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, JSON string, two
     * strings, long, JSON string), so a change to the order in one method must be matched in the
     * other.
     */
    protected AlarmTimerWrapperBean(Parcel in) {
        mode = in.readInt();
        // The timer travels as a JSON string and is rebuilt as a new AlarmTimerBean, so the
        // receiving screen gets a copy rather than the sender's object.
        alarmTimerBean = JSON.parseObject(in.readString(), AlarmTimerBean.class);
        gwId = in.readString();
        devId = in.readString();
        groupId = in.readLong();
        // The data point list is rebuilt from its JSON, each AlarmDpBean coming back through its
        // setters, so its id, name, keys, labels, selected and realSelected all reach the
        // receiving screen.
        alarmDpBeanList = JSON.parseArray(in.readString(), AlarmDpBean.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        // Written with fastjson, the same library the parcel constructor reads back with.
        dest.writeString(JSON.toJSONString(alarmTimerBean));
        dest.writeString(gwId);
        dest.writeString(devId);
        dest.writeLong(groupId);
        dest.writeString(JSON.toJSONString(alarmDpBeanList));
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the bean from a parcel, as an
     * Intent extra or in a Bundle.
     */
    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            return new AlarmTimerWrapperBean(in);
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }

    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public List<AlarmDpBean> getAlarmDpBeanList() {
        return alarmDpBeanList;
    }

    public void setAlarmDpBeanList(List<AlarmDpBean> alarmDpBeanList) {
        this.alarmDpBeanList = alarmDpBeanList;
    }
}
