/* The home the user is in, as the family service knows it (0 when none), and the user's role in it. */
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

    /** The user's role in the current home, as the family's role manager answers it (-1 without the family service). */
    public static int getCurrentHomeRole() {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? -1 : service.getRoleManager().getRole();
    }

    /** Whether the user manages the current home (its admin or owner); false without the family service. */
    public static boolean isCurrentHomeManageRole() {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return service != null && service.getRoleManager().isAtLeastAdmin();
    }
}
