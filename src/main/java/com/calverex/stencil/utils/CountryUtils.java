/*
 * The countries bundled with the app (assets/country.json: name "n", dial code "c", two-letter
 * code "a"; the list holds one name, used in both languages); null when the list can't be read.
 */
package com.calverex.stencil.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.country.select.api.bean.CountryBean;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class CountryUtils {
    private CountryUtils() {
    }

    public static List<CountryBean> getCountriesData(Context context) {
        try (InputStream in = context.getAssets().open("country.json")) {
            JSONArray array = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<CountryBean> countries = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject country = array.getJSONObject(i);
                String name = country.getString("n");
                countries.add(new CountryBean(country.getString("c"), name, name, country.getString("a")));
            }
            return countries;
        } catch (Exception e) {
            return null;
        }
    }
}
