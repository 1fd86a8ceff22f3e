/*
 * Builds share links for topics and recipes and passes them to the share sheet through the Share2
 * builder, and also sends a video through a direct send intent. Both link methods add language and
 * id query parameters to a base URL from InterfaceRequestManager. They then run the same builder
 * chain with the text/plain type and request code 100.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvivik.smart.common.Constants;
import com.solvivik.smart.manager.InterfaceRequestManager;

import gdut.bsx.share2.Share2;

@SuppressLint("Range")
public class ShareUtil {

    /**
     * 分享首页帖子
     */
    public static void shareTopic(Activity activity, String topicId) {
        // Topic links use the app's default language as it is, while shareMenu maps the activity's
        // locale tag.
        String lang = AppUtil.getInstance().getDefaultLanguage();
        // With base URL B, language en and id 7, the shared text is B?lang=en&id=7; topicId is
        // appended without URL encoding.
        String shareUrl = InterfaceRequestManager.getInstance().getTopicsShareUrl() +
                "?lang=" + lang +
                "&id=" + topicId;
        // 通过Share2.Builder来进行参数设置。
        Share2.Builder builder = new Share2.Builder(activity);
        builder.setContentType("text/plain");
        //设置分享额外数据
        builder.setTextContent(shareUrl);
        //设置分享标题时显示的文字
        builder.setTitle("Share");
        //设置requestCode，这样可以通过onActivityResult回调中，根据requestCode区分应用内唤醒分享还是应用外调起分享
        builder.setOnActivityResult(100);
        // 通过Builder对象创建出唯一的Share2对象。
        Share2 share2 = builder.build();
        share2.shareBySystem();
    }

    /**
     * 分享菜谱
     */

    public static void shareMenu(Activity activity, String menuId) {
        String lang = AppUtil.getLanguageTag(activity);
        // Empty and zh tags become zh_CN, and en, fr and de become en_US, fr_FR and de_DE; any
        // other tag, such as es-ES, is passed through unchanged.
        if (TextUtils.isEmpty(lang) || lang.startsWith("zh")) {
            lang = "zh_CN";
        } else if (lang.startsWith("en")) {
            lang = "en_US";
        } else if (lang.startsWith("fr")) {
            lang = "fr_FR";
        } else if (lang.startsWith("de")) {
            lang = "de_DE";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(InterfaceRequestManager.getInstance().getBarbecueUrl());
        // appid is always the first query parameter, taken from Constants.appKey.
        stringBuilder.append("?" + "appid" + "=" + Constants.appKey);
        stringBuilder.append("&" + "lang" + "=" + lang);
        // lang cannot be empty at this point, because the empty case was replaced with zh_CN
        // above, so menuId is always appended.
        if (!TextUtils.isEmpty(lang)) {
            stringBuilder.append("&" + "menuId" + "=" + menuId);
        }
        String barbecueUrl = stringBuilder.toString();
        // 通过Share2.Builder来进行参数设置。
        Share2.Builder builder = new Share2.Builder(activity);
        builder.setContentType("text/plain");
        builder.setTextContent(barbecueUrl);
        builder.setTitle("Share");
        builder.setOnActivityResult(100);
        // 通过Builder对象创建出唯一的Share2对象。
        Share2 share2 = builder.build();
        share2.shareBySystem();
    }

    public static void shareToTiktok(String media, Context context) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(media));
            shareIntent.setType("video/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.zhiliaoapp.musically");
            try {
                context.startActivity(shareIntent);
            } catch (ActivityNotFoundException notFound) {
                shareIntent.setPackage("com.ss.android.ugc.trill");
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            ToastUtil.showMessageToast(context, "Tiktok未安装!");
        }
    }

}
