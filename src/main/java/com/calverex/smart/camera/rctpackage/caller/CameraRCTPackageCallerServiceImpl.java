/*
 * Supplies the camera business's React Native packages and tells whether a device counts as a
 * camera. The first call looks up the classes registered for the "camera" biz type with
 * PlatformPluginManager and caches their no-argument constructors in a static set. Every call then
 * creates each package afresh and wraps them in one ReactPackage that merges their native modules
 * and view managers.
 */
package com.calverex.smart.camera.rctpackage.caller;

import deviceapi.DeviceApiHelper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.xplatform.PlatformPluginManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@ThingService("com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService")
public class CameraRCTPackageCallerServiceImpl extends CameraRCTPackageCallerService {

    /**
     * Shared by all instances and never cleared, so constructors found once serve every later
     * call.
     */
    private static Set<Constructor<ReactPackage>> sConstructorSet = new HashSet<Constructor<ReactPackage>>();

    @Override
    public ReactPackage createCameraRCTPackage() {

        // The lookup runs only while the set is empty; if no class yields a usable constructor, it
        // repeats on the next call.
        if (sConstructorSet.size() == 0) {
            Set<Class> rnPackages = PlatformPluginManager.instance(MicroContext.getApplication()).getRctPackageByBizType("camera");
            if (rnPackages != null && rnPackages.size() > 0) {
                for (Class aClass : rnPackages) {
                    try {
                        // Only public no-argument constructors qualify, and classes without one
                        // are skipped silently.
                        Constructor<ReactPackage> cons = aClass.getConstructor(new Class[]{});
                        sConstructorSet.add(cons);
                    } catch (NoSuchMethodException e) {

                    }
                }
            }
        }

        final ArrayList<ReactPackage> packages = new ArrayList<>();
        if (sConstructorSet.size() > 0) {
            Iterator<Constructor<ReactPackage>> ite = sConstructorSet.iterator();
            while (ite.hasNext()) {
                try {
                    // A package whose constructor throws is left out, so the result may hold fewer
                    // packages than the set.
                    ReactPackage instance = ite.next().newInstance(new Object[]{});
                    packages.add(instance);
                } catch (InstantiationException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
        }



        // Modules and managers are gathered in the set's iteration order, which a HashSet does not
        // define.
        return new ReactPackage() {

            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> moduleList = new ArrayList<>();
                for (ReactPackage p : packages) {
                    moduleList.addAll(p.createNativeModules(reactContext));
                }
                return moduleList;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                List<ViewManager> managers = new ArrayList<>();
                for (ReactPackage p : packages) {
                    managers.addAll(p.createViewManagers(reactContext));
                }
                return managers;
            }
        };
    }

    /**
     * 判断一个设备是否是IPC类型
     */
    @Override
    public boolean isIPCCategory(String deviceId) {
        DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(deviceId);
        if (deviceBean == null || deviceBean.getProductBean() == null
                || deviceBean.getProductBean().getCategory() == null) {
            return false;
        }
        // && binds tighter than ||, so a device with category "znmj" counts even when no camera
        // instance is available; for example, a null instance with "znmj" still gives true.
        if (ThingIPCSdk.getCameraInstance() != null
                && ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.getDevId())
                || deviceBean.getProductBean().getCategory().equals("znmj")) {
            return true;
        }
        return false;
    }
}
