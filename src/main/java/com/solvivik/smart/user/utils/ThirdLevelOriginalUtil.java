/*
 * Reads a bundled JSON asset into a string, and parseThirdLevelOriginal turns that string into a
 * bean with Gson.
 */
package com.solvivik.smart.user.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.solvivik.smart.user.bean.workorder.ThirdLevelOriginalBaidu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ThirdLevelOriginalUtil {

    /**
     * Lines are joined without separators, which drops line breaks but keeps the JSON parseable.
     * An IOException is printed, and the text read so far, possibly empty, is returned.
     */
    public String readJsonFromAssets(Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        StringBuilder json = new StringBuilder();

        try {
            inputStream = assetManager.open("third_level_original_baidu.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    json.append(line);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * A new Gson is built on each call, and malformed JSON makes fromJson throw.
     */
    public ThirdLevelOriginalBaidu parseThirdLevelOriginal(String json) {
        Gson gson = new Gson();
        ThirdLevelOriginalBaidu thirdLevelOriginalBaidu = gson.fromJson(json, ThirdLevelOriginalBaidu.class);
        return thirdLevelOriginalBaidu;
    }
}
