/*
 * Abstract service behind the ui-biz components: subclasses supply the template config, the
 * feature beans, the component registration and the special native rules, and isSpecialNativeRule
 * checks a component against those rules.
 */
package com.calverex.smart.uibizcomponents.external;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

import java.util.List;
import java.util.Map;

/** The ui-biz components service: template or native components, and their feature beans. */
public abstract class AbsUiBizCmpService extends MicroService {

    public abstract Map<String, String> getAllTemplateCustomConfig(Map<String, String> customConfig);

    public abstract <T extends FeatureBaseBean> T getFeatureBean(Context context, String componentName, Class<T> featureClz);

    public abstract List<SpecialNativeRule> getSpecialNativeRules();

    /**
     * Returns true at the first rule that claims the component, checking in list order; an empty
     * list gives false. A null list throws NullPointerException in the loop.
     */
    public boolean isSpecialNativeRule(String componentName, Integer templateNo) {
        for (SpecialNativeRule rule : getSpecialNativeRules()) {
            if (rule.isSpecialNativeRule(componentName, templateNo)) {
                return true;
            }
        }
        return false;
    }

    public abstract boolean isTemplateImpl(Context context, String componentName);

    public abstract <T> T newUiBizComponent(Context context, String componentName, Class<T> interfaceClz);

    public abstract void registerUiBizComponent(String componentN, String componentClz);

    /**
     * Registers by Class object, where the other overload takes a class name.
     */
    public abstract void registerUiBizComponent(String componentN, Class<?> componentClz);
}
