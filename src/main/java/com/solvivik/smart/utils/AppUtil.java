/*
 * Collects app-wide helpers. It reads JSON assets into menu and country lists and maps the device
 * locale to phone codes, regions and language tags. It also reads saved user data from
 * SharedPreferenceUtil, caches family members per id and opens URLs. Every asset-backed lookup
 * goes through readAssetText, so each call rereads and reparses its file.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.solvivik.smart.bean.AppMenuBean;
import com.example.setting.bean.CountryBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppUtil {

    public static AppUtil instance;

    public void init(Context context) {

    }

    /**
     * Returns an empty list rather than null when parsing yields nothing.
     */
    public static List<AppMenuBean> getMenuModules(Context context) {
        List<AppMenuBean> moduleBeans = JSON.parseArray(readAssetText("menu_module.json", context), AppMenuBean.class);
        if (moduleBeans == null) {
            moduleBeans = new ArrayList<>();
        }
        return moduleBeans;
    }

    public String getDefaultLanguage() {
        return "zh_CN";
    }

    /**
     * Compares the locale's language code with each entry's country code and skips entries without
     * a region. The first match's phone code wins; otherwise the result is "1".
     */
    public static String getPhoneCode(Context context) {
        String country = context.getResources().getConfiguration().locale.getLanguage();
        List<CountryBean> countries = getCountryList(context);
        for (CountryBean bean : countries) {
            if (bean.getRegion() != null) {
                if (bean.getCountryCode().equals(country)) {
                    return bean.getPhoneCode();
                }
            }
        }
        return "1";
    }

    /**
     * Uses the locale's country, such as "US", and takes the region of the first entry with that
     * country code. No match or an empty region gives "AZ".
     */
    public static String getRegion(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        List<CountryBean> countries = getCountryList(context);
        String region = "AZ";
        for (CountryBean bean : countries) {
            if (bean.getRegion() != null) {
                if (bean.getCountryCode().equals(country)) {
                    region = bean.getRegion();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(region)) {
            region = "AZ";
        }
        return region;
    }

    /**
     * Any failure is printed and null is returned; getVersionName turns that null into "1.0.0".
     */
    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }


    /**
     * For example, "ab-cd-ef" becomes "cd-ef", while "ab-cd@ef" is returned whole.
     */
    public static String getDisplayUsername(User user) {
        String username = user.getUsername();
        // For non-email usernames, drop everything up to the first '-'
        if (!username.contains("@") && username.contains("-")) {
            int startIndex = username.indexOf("-");
            return username.substring(startIndex + 1);
        } else {
            return username;
        }
    }


    /**
     * A tag containing "hant" in any case gives "zh_TW", and any other zh locale gives "zh_CN".
     * Other languages return the bare code, such as "en". A null context gives "".
     */
    public static String getLanguageTag(Context context) {
        if (context == null) {
            return "";
        }
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.startsWith("zh")) {
            String language2 = locale.toLanguageTag();
            if (language2.toLowerCase().contains("hant")) {
                return "zh_TW";
            }
            return "zh_CN";
        }
        return language;
    }

    /**
     * Returns whatever JSON.parseArray yields; getPhoneCode and getRegion iterate the result
     * directly.
     */
    public static List<CountryBean> getCountryList(Context context) {
        String json = readAssetText("country.json", context);
        List<CountryBean> data = JSON.parseArray(json, CountryBean.class);
        return data;
    }

    /**
     * Static map shared by all callers, keyed by id; entries stay until replaced.
     */
    public static Map<Long, List<MemberBean>> familyMemberCache = new HashMap<>();

    /**
     * Stores the list under id, replacing any list already held for it.
     */
    public static void cacheFamilyMembers(long id, List<MemberBean> memberBean) {
        if (familyMemberCache.containsKey(id)) {
            familyMemberCache.remove(id);
        }
        familyMemberCache.put(id, memberBean);
    }

    /**
     * An IOException is printed, and the text read so far is returned, which is empty if the file
     * could not be opened.
     */
    public static String readAssetText(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Parses the JSON saved under Constant.userBeanKey, using an empty string when nothing is
     * saved.
     */
    public static UserBean getSavedUser() {
        return JSON.parseObject((String) SharedPreferenceUtil.getInstance().get(Constant.userBeanKey, ""), UserBean.class);
    }

    /**
     * Falls back to "US" when the register entry parses to nothing.
     */
    public static String getSavedCountryCode() {
        UserBean savedUser = JSON.parseObject((String) SharedPreferenceUtil.getInstance().get(Constant.registerUserBeanKey, ""), UserBean.class);
        String country = savedUser != null ? savedUser.getCountry() : "US";
        return country;
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        if (packageInfo == null) {
            return "1.0.0";
        }
        return packageInfo.versionName;
    }

    /**
     * The code saved under "CountryRegion" defaults to "US". A null or empty country list returns
     * the code itself, and a list with no matching entry returns "".
     */
    public static String getCountryName(Context context) {
        String selectedRegion = SharedPreferenceUtil.getInstance().get("CountryRegion", "");
        if (TextUtils.isEmpty(selectedRegion)) {
            selectedRegion = "US";
        }
        List<CountryBean> countryBeans = getCountryList(context);
        String countryName = "";
        if (countryBeans != null && !countryBeans.isEmpty()) {
            for (CountryBean countryBean : countryBeans) {
                if (TextUtils.equals(selectedRegion, countryBean.getCountryCode())) {
                    countryName = countryBean.getCountryName();
                    break;
                }
            }
        } else {
            countryName = selectedRegion;
        }
        return countryName;
    }

    public static String getCountry(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return country;
    }

    /**
     * Rechecks inside a lock on the SharedPreferenceUtil class, so concurrent first calls create
     * one instance.
     */
    public static AppUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new AppUtil();
                }
            }
        }
        return instance;
    }

    public static void openUrl(Context ctx, String url) {
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        Uri uri;
        uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, ctx.getPackageName());
        intent.putExtra("isBrowser", true);
        ctx.startActivity(intent);
    }
}
