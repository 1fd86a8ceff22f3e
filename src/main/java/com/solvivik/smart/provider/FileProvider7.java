/*
 * Builds a Uri for a local file that another app can open: from Android N (API 24) up it is a
 * FileProvider content Uri, below that a plain file Uri. setIntentDataAndType puts that Uri and a
 * MIME type on an Intent and, on N and up, adds a temporary read grant, plus write when writeAble
 * is true.
 */
package com.solvivik.smart.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProvider7 {

    public static Uri getUri(Context context, File file){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getProviderUri(context,file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static  Uri getProviderUri(Context context, File file){

       // The authority is the package name, so a FileProvider must be declared in the manifest
       // under that same authority.
       return FileProvider.getUriForFile(context, context.getPackageName(), file);

    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            intent.setDataAndType(getUri(context, file), type);

            //添加临时授权的标识位
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //给目标应用一个临时授权，如果该目标应用想要这个权限，可能需要授权这个权限
            if (writeAble)intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }

    }
}
