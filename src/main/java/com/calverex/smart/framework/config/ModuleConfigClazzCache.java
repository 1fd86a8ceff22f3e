/*
 * Whether the pipelines come from a generated class cache. There is none: the module table is the
 * plain list ModuleConfig reads.
 */
package com.calverex.smart.framework.config;

public final class ModuleConfigClazzCache {
    private static final ModuleConfigClazzCache INSTANCE = new ModuleConfigClazzCache();

    public static ModuleConfigClazzCache getInstance() {
        return INSTANCE;
    }

    public boolean useClassCache() {
        return false;
    }
}
