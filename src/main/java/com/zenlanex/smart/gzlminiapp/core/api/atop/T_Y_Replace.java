package com.zenlanex.smart.gzlminiapp.core.api.atop;

/**
 * The platform's name as the kits and API names carry it (in no file; written from the kit cache
 * and the IDE checks): "Thing" in a kit's class-style name ("ThingKit"), "thing" in its package
 * name ("thing-kit"), as the tree names its platform everywhere else (thingSmart://, ThingLiveBus).
 */
public final class T_Y_Replace {
    private T_Y_Replace() {
    }

    public static String T_Y() {
        return "Thing";
    }

    public static String t_y() {
        return "thing";
    }
}
