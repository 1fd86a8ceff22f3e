/*
 * Reads a text file from the app's assets into one String. It returns null when the context is
 * null, the name is empty, or opening or reading fails.
 */
package com.raltedor.utils.file;

import android.content.Context;

import com.raltedor.utils.others.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <pre>
 *     desc   : 资产文件相关工具类
 * </pre>
 */
public class ResourceUtils {

    public static String readAssets(Context context,String fileName){
        // Guard: no asset lookup is attempted without a context and a non-empty file name.
        if(context==null|| StringUtils.isEmpty(fileName)){
            return null;
        }
        InputStreamReader is = null;
        StringBuilder sb = new StringBuilder("");
        try {
            is = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader br = new BufferedReader(is);
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips line terminators and nothing is added back, so a file of "a\nb"
                // returns "ab". An empty file returns "".
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            // A missing asset or read error is only printed. The method then falls through to
            // return null.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
