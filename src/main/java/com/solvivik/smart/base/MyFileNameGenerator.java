/*
 * Names a cached video by the MD5 of its URL, keeping the URL's file extension.
 */
package com.solvivik.smart.base;

import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;
import com.example.common.cryption.MD5Utils;

public class MyFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return MD5Utils.md5(url) + (dot < 0 ? "" : path.substring(dot));
    }
}
