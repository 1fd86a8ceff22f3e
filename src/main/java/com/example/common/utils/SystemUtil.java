package com.example.common.utils;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 系统工具类
 */
public class SystemUtil {

    public static String getOsName() {
        return isHarmonyOs() ? "Harmony" : "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();

            System.out.println("classLoader: " + classLoader);
            // 仅当 ClassLoader 没有父加载器时才读取系统品牌
            if (classLoader != null && classLoader.getParent() == null) {
                return "Harmony".toLowerCase(Locale.ROOT).equals(getOsBrand.invoke(buildExClass));
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
