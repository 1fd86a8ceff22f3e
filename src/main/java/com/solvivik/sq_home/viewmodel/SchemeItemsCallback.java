/*
 * Walks a JSON array of objects whose every value is an array of entries, each holding a
 * "schemeItems" array, and logs the category of the first scheme item of each entry. It changes no
 * state, and onError does nothing.
 */
package com.solvivik.sq_home.viewmodel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class SchemeItemsCallback implements ITuyaDataCallback<String> {
    @Override
    public void onSuccess(String str) {
        JSONArray jsonArray = JSON.parseArray(str);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            for (String key : jsonObject.keySet()) {
                // Each value must be a JSON array and each entry must hold "schemeItems", or the
                // cast and size call throw out of onSuccess.
                JSONArray v = (JSONArray) jsonObject.get(key);
                for (int j = 0; j < v.size(); j++) {
                    JSONArray t = (JSONArray) v.getJSONObject(j).get("schemeItems");
                    if (t.size() > 0) {
                        Log.e("tw33", "str==" + t.getJSONObject(0).getString("category"));
                    }
                }
            }
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {

    }
}
