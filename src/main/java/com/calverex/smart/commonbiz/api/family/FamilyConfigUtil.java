package com.calverex.smart.commonbiz.api.family;

/**
 * The family features this app has.
 */
public final class FamilyConfigUtil {
    private FamilyConfigUtil() {
    }

    /** Families are managed in the app (the family_manage route), so screens name the family. */
    public static boolean isSupportHomeManager() {
        return true;
    }
}
