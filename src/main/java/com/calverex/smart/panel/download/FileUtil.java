/*
 * Reads a text file as UTF-8 and checks whether a JSON language file holds an entry for a given
 * region key. isLangJsonRegionExists relies on readStringFromFile for the content and reports
 * false for an empty argument, an unreadable or empty file, or unparsable JSON.
 */
package com.calverex.smart.panel.download;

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


    public static boolean isLangJsonRegionExists(String path, String region) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(region)) {
            String fileJson = readStringFromFile(path);
            if (!TextUtils.isEmpty(fileJson)) {
                try {
                    JSONObject json = JSON.parseObject(fileJson);
                    // True needs a top-level key equal to region whose value serialises to a
                    // non-empty string; for example {"en":{}} with region "en" passes, since {}
                    // serialises to two characters.
                    if (json != null && json.containsKey(region) && !TextUtils.isEmpty(json.getJSONObject(region).toJSONString())) {
                        return true;
                    }
                } catch (JSONException e) {
                    // malformed content counts as missing
                }
            }
        }
        return false;
    }


    public static String readStringFromFile(String filePath) {
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fis = new FileInputStream(filePath);
            InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(isr);
            String str;
            // Lines are appended without their line breaks, so the result joins all lines; JSON
            // parsing is unaffected, but the text is not a byte-exact copy of the file.
            while ((str = bufferedReader.readLine()) != null) {
                sb.append(str);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
