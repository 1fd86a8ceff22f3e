/*
 * The countries a panel lets the user choose from (the app's country list, CountryUtils): each with
 * its dial code, name and two-letter code.
 */
package com.calverex.smart.rnplugin.trctcountryselectmanager;

import com.calverex.smart.country.select.api.bean.CountryBean;
import com.calverex.stencil.utils.CountryUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

public class TRCTCountrySelectManager extends ReactContextBaseJavaModule {

    public TRCTCountrySelectManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTCountrySelectManager";
    }

    @ReactMethod
    public void getCountryList(Promise promise) {
        // The list is read with the React application context. Only a null result is rejected; an
        // empty list resolves as an empty array.
        List<CountryBean> countries = CountryUtils.getCountriesData(getReactApplicationContext());
        if (countries == null) {
            // "-1" is the rejection code a JavaScript caller sees, paired with the message "No
            // country list".
            promise.reject("-1", "No country list");
            return;
        }
        WritableArray list = Arguments.createArray();
        // Each CountryBean becomes one map with the keys code, name and abbr. The name comes from
        // getEnglish(), so one country yields, for example, {code, name, abbr} in the list's
        // order.
        for (CountryBean country : countries) {
            WritableMap item = Arguments.createMap();
            item.putString("code", country.getCode());
            item.putString("name", country.getEnglish());
            item.putString("abbr", country.getAbbr());
            list.pushMap(item);
        }
        // The promise resolves once, with the whole array, after every country has been converted.
        promise.resolve(list);
    }
}
