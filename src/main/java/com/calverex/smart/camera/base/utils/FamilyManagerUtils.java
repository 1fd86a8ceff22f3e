/* The home the user is in, as the family service knows it (0 when none). */
package com.calverex.smart.camera.base.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

public final class FamilyManagerUtils {
    private FamilyManagerUtils() {
    }

    public static long getCurrentHomeId() {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? 0 : service.getCurrentHomeId();
    }
}
