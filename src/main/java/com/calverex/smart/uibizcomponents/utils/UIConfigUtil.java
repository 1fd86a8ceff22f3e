/*
 * Reads per-component UI configuration from the map held by ComponentConfigLoader, keyed by
 * component name. getComponentConfigBean returns null when the name is absent, and the typed
 * getters pass that null through. Otherwise they convert the container or feature section of the
 * entry into the requested class with fastjson.
 */
package com.calverex.smart.uibizcomponents.utils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.uibizcomponents.ComponentConfigLoader;
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/**
 * UI config util
 */
public class UIConfigUtil {

    public static ComponentsConfigBean getComponentConfigBean(String name) {
        if (ComponentConfigLoader.getComponentsConfigMap().isEmpty() ||
                !ComponentConfigLoader.getComponentsConfigMap().containsKey(name)) {
            return null;
        }
        return (ComponentsConfigBean) ComponentConfigLoader.getComponentsConfigMap().get(name);
    }

    public static <T> T getContainerBean(String name, Class<T> clz) {
        ComponentsConfigBean componentsConfigBean = getComponentConfigBean(name);
        if (componentsConfigBean != null) {
            return JSON.toJavaObject(componentsConfigBean.getContainer(), clz);
        }
        return null;
    }

    public static <T extends FeatureBaseBean> T getFeatureBean(String name, Class<T> clz) {
        ComponentsConfigBean componentsConfigBean = getComponentConfigBean(name);
        if (componentsConfigBean != null) {
            return JSON.toJavaObject(componentsConfigBean.getFeature(), clz);
        }
        return null;
    }

    /**
     * Theme IDs are assembled by BaseUiComponentExtraUtils from the name and style; the config map
     * is not consulted.
     */
    public static String getThemeId(String name, String style) {
        return BaseUiComponentExtraUtils.getAssemableThemeId(name, style);
    }

    /**
     * whether the comp doesn't have a specific style to set
     */
    public static boolean isUnSpecifiedStyleComp(String name) {
        // Returns false when the loader's list is empty or lacks the name, and true only when the
        // name is listed.
        return !ComponentConfigLoader.getUnSpecifiedStyleComponents().isEmpty() &&
                ComponentConfigLoader.getUnSpecifiedStyleComponents().contains(name);
    }

}
