/*
 * Reads a UTF-8 text file into one string and checks whether its JSON has a given top-level key.
 * readStringFromFile feeds isLangJsonRegionExists, and both turn failures into an empty string or
 * false instead of throwing.
 */
package com.calverex.smart.panelcaller.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    public static boolean isLangJsonRegionExists(String fileUrl, String regionKey) {
        boolean ret = false;
        // Null or empty arguments give false, and so does a file that cannot be read or is empty.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(regionKey)) return false;
        String fileContent = readStringFromFile(fileUrl);
        if (TextUtils.isEmpty(fileContent)) return false;
        try {
            JSONObject jsonObject = JSON.parseObject(fileContent);
            if (jsonObject != null) {
                // True only when regionKey is a top-level key and its value, read as a JSON
                // object, serialises to a non-empty string. A parse failure is caught below and
                // leaves ret false.
                if (jsonObject.containsKey(regionKey) && !TextUtils.isEmpty(jsonObject.getJSONObject(regionKey).toJSONString())) {
                    ret = true;
                }
            }
        } catch (JSONException e) {

        }
        return ret;
    }

    public static String readStringFromFile(String filePath) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);
            String readStr;
            // readLine strips line terminators, so the lines are joined with no separator between
            // them.
            while ((readStr = reader.readLine()) != null) {
                stringBuilder.append(readStr);
            } // 关闭Reader
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return stringBuilder.toString();
    }
}
