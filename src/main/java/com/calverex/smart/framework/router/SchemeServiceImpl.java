/*
 * The scheme service of the module table: a route's ModuleApp class is its "route" row's.
 */
package com.calverex.smart.framework.router;

import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.framework.config.ModuleConfig;

public class SchemeServiceImpl extends SchemeService {
    @Override
    public Class<?> getModuleClassByTarget(String target) {
        String name = ModuleConfig.getInstance().find(ModuleConfig.ROUTE, target);
        try {
            return name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
