/*
 * Supplies time zone choices and saves the chosen one. fetchTimeZoneByLocation asks the server for
 * zones near the default location. When the response, its result string or the parsed list is null
 * or empty, it falls back to loadTimeZones, which parses the bundled timezones XML. Both paths
 * publish through timeZonesLiveData, so one observer serves either source. updateTimeZone2 sends
 * the chosen id to the Tuya user instance and reports the outcome through updateResult.
 */
package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.utils.LocationUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneViewModel extends BaseViewModel {
    /**
     * Returned by getTimeZones but never filled in this class. loadTimeZones builds its own local
     * list with the same name instead.
     */
    public ArrayList<TimeZoneBean> timeZones = new ArrayList<>();
    public MutableLiveData<List<TimeZoneBean>> timeZonesLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    /**
     * One request helper per view model, used only for the location-based lookup.
     */
    public SocketBusiness socketBusiness = new SocketBusiness();

    public TimeZoneViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<TimeZoneBean>> getTimeZonesLiveData() {
        return timeZonesLiveData;
    }

    public final void loadTimeZones() {
        try {
            List<TimeZoneBean> timeZones = new ArrayList<>();
            Resources resources = getApplication().getResources();
            // Pull-parses the compiled XML resource, walking through its events one by one from
            // the start of the document.
            XmlResourceParser parser = resources.getXml(R.xml.timezones);

            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    // 获取Timezone标签
                    if (parser.getName().equals("timezone")) {
                        // Attributes are read by position, not by name: index 1 is taken as the
                        // country code and index 0 as the city name. Reordering attributes in the
                        // XML swaps these values.
                        String countryCode = parser.getAttributeValue(1);
                        String cityName = parser.getAttributeValue(0);
                        // 创建Timezone对象并添加到列表中
                        timeZones.add(new TimeZoneBean(countryCode, cityName));
                    }
                }
                // Advances on every event, not only on start tags, so text and end tags are
                // skipped. The loop stops at END_DOCUMENT.
                parser.next();
            }
            parser.close();
            // Publishes only after the whole document has parsed. If any exception occurs, the
            // partial list is dropped and the LiveData keeps its old value.
            timeZonesLiveData.setValue(timeZones);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<TimeZoneBean> getTimeZones() {
        return timeZones;
    }

    public MutableLiveData<Boolean> getUpdateResult() {
        return updateResult;
    }

    public void fetchTimeZoneByLocation() {
        showLoading();
        Location location = LocationUtil.getInstance().getDefaultLocation();
        // Longitude is passed before latitude.
        socketBusiness.getTimezoneList(location.getLongitude(), location.getLatitude(), new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                // A failed request hides the loader and falls back to the local list.
                hideLoading();
                loadTimeZones();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                hideLoading();
                if (businessResponse!=null){
                    String result = businessResponse.getResult();
                    if (result!=null){
                        // fastjson maps the JSON array in the result to TimeZoneBean objects. A
                        // non-empty list replaces the LiveData value directly.
                        List<TimeZoneBean> timeZoneBeans = JSON.parseArray(result,TimeZoneBean.class);
                        if (timeZoneBeans!=null&&timeZoneBeans.size()>0){
                            timeZonesLiveData.setValue(timeZoneBeans);
                        }else {
                            loadTimeZones();
                        }
                    }else {
                        loadTimeZones();
                    }
                }else {
                    loadTimeZones();
                }
            }
        });
    }

    public void updateTimeZone2(String timeZoneId) {
        TuyaHomeSdk.getUserInstance().updateTimeZone(timeZoneId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On error it publishes false and toasts the error text; on success it publishes
                // only true, with no toast.
                updateResult.setValue(false);
                showToast(error);
            }

            @Override
            public void onSuccess() {
                updateResult.setValue(true);
            }
        });
    }
}
