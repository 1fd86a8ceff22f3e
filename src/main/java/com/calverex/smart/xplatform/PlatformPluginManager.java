/*
 * The cross-platform plug-ins' registry: the React Native packages of each business (bizType
 * "panel", "camera" ...), from the module table's "rnpackage <bizType> <ReactPackage class>" rows,
 * in the table's order. A class that is not there is logged and left out.
 */
package com.calverex.smart.xplatform;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.framework.config.ModuleConfig;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PlatformPluginManager {
    private static final String TAG = "PlatformPluginManager";
    private static volatile PlatformPluginManager instance;

    private PlatformPluginManager() {
    }

    public static PlatformPluginManager instance(Context context) {
        if (instance == null) {
            synchronized (PlatformPluginManager.class) {
                if (instance == null) instance = new PlatformPluginManager();
            }
        }
        return instance;
    }

    public Set<Class> getRctPackageByBizType(String bizType) {
        Set<Class> packages = new LinkedHashSet<>();
        for (String name : ModuleConfig.getInstance().all(ModuleConfig.RN_PACKAGE, bizType)) {
            try {
                packages.add(Class.forName(name));
            } catch (ClassNotFoundException e) {
                L.e(TAG, "no React Native package " + name);
            }
        }
        return packages;
    }
}
