/*
 * Builds the ReactPackage list for a React Native host. The standard main package comes first,
 * then a fresh instance of every panel package class registered with the platform plugin manager.
 * The two map packages are added last, and only under their conditions. Constructors of the
 * registered classes are found once and cached in a static set, so later calls only create
 * instances.
 */
package com.calverex.smart.reactnative.util;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.xplatform.PlatformPluginManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThingReactPackageUtils {

    /**
     * Shared by all calls and never cleared. Because it is a HashSet, the non-map packages follow
     * the set's iteration order rather than their registration order.
     */
    private static final Set<Constructor<ReactPackage>> sConstructorSet = new HashSet();

    public static List<ReactPackage> getPackages(final Application application) {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        // The lookup runs only while the cache is empty. If no class yields a constructor, every
        // later call tries again.
        if (sConstructorSet.size() == 0) {
            Set<Class> microServiceMaps = PlatformPluginManager
                    .instance(application)
                    .getRctPackageByBizType("panel");
            if (microServiceMaps != null && microServiceMaps.size() > 0) {
                for (Class map : microServiceMaps) {
                    try {
                        // getConstructor finds only a public no-argument constructor. A class
                        // without one is logged and skipped.
                        Constructor<ReactPackage> constructor = map.getConstructor();
                        sConstructorSet.add(constructor);
                    } catch (NoSuchMethodException e) {
                        L.e("getPackages", e.getMessage());
                    }
                }
            }
        }

        // Map packages are held back and appended after the others
        ReactPackage aMapPackage = null;
        ReactPackage systemMapPackage = null;
        if (sConstructorSet.size() > 0) {
            for (Constructor<ReactPackage> constructor : sConstructorSet) {
                try {
                    // A new instance is made on every call, so each list gets its own package
                    // objects.
                    ReactPackage instance = constructor.newInstance();
                    // Matching is by simple class name only, so a class with that name in any
                    // package is treated as a map package.
                    if ("TYRCTAMapPackage".equals(instance.getClass().getSimpleName())) {
                        aMapPackage = instance;
                    } else if ("ThingRCTSystemMapPackage".equals(instance.getClass().getSimpleName())) {
                        systemMapPackage = instance;
                    } else {
                        packages.add(instance);
                    }
                } catch (InstantiationException e) {
                    L.e("getPackages", e.getMessage());
                } catch (IllegalAccessException e) {
                    L.e("getPackages", e.getMessage());
                } catch (InvocationTargetException e) {
                    L.e("getPackages", e.getMessage());
                }
            }
        }

        // The AMap package is added whenever it was found, always after every non-map package.
        if (aMapPackage != null) {
            packages.add(aMapPackage);
        }

        // The system map package goes in only for a non-foreign account when no AbsAmapService is
        // registered with the service manager. Otherwise it is dropped even though it was built.
        // The cast only serves the null comparison.
        if (!ThingBaseSdk.isForeignAccount()
                && (AbsAmapService) MicroContext.getServiceManager().findServiceByInterface(AbsAmapService.class.getName()) == null
                && systemMapPackage != null) {
            packages.add(systemMapPackage);
        }

        return packages;
    }
}
