/*
 * Holds the folder names that GZLSandboxMiniApp joins onto its base directory, plus URI-style file
 * prefixes and host strings. The DIR_ and ROOT_DIR values are single path segments without
 * separators, so callers add File.separator themselves.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox;

public class FileConstants {
    public static final String APP_FILE_FLAG = "thingotherfile://";
    public static final String DIR_CACHE = "Cache";
    public static final String DIR_COMMON = "Common";
    public static final String DIR_DATA = "Data";
    public static final String DIR_DEVELOP_RESOURCE = "Develop";
    public static final String DIR_I18N = "I18N";
    public static final String DIR_IDE_RESOURCE = "IDE";
    public static final String DIR_IMAGE = "Image";
    public static final String DIR_PREVIEW_RESOURCE = "Preview";
    public static final String DIR_RESOURCE = "Resources";
    public static final String DIR_TEMP = "Temp";
    public static final String DIR_USERS = "Users";
    /**
     * The store, tmp and usr variants below extend this prefix with one segment. The drawable
     * variant also ends with a slash, so a resource name can be appended directly.
     */
    public static final String GZL_FILE_FLAG = "thingfile://";
    public static final String GZL_FILE_FLAG_CACHE = "thingfile://store";
    public static final String GZL_FILE_FLAG_DRAWABLE = "thingfile://res/drawable/";
    public static final String GZL_FILE_FLAG_TEMP = "thingfile://tmp";
    public static final String GZL_FILE_FLAG_USER = "thingfile://usr";
    public static final String MINI_APP_CLOUD_CONFIG_ROOT_DIR = "CodeConfig";
    public static final String MINI_APP_FRAMEWORK_ROOT_DIR = "JSSdk";
    public static final String MINI_APP_FUNCTIONAL_PKG_ROOT_DIR = "MiniFunctional";
    public static final String MINI_APP_HOST = "host.example";
    public static final String MINI_APP_OFFLINE_ROOT_DIR = "MiniOffline";
    public static final String MINI_APP_PACKAGE_ROOT_DIR = "MiniApp";
    /**
     * GZLSandboxMiniApp joins this name onto a cache directory to form the base path that every
     * other folder hangs under.
     */
    public static final String MINI_APP_ROOT_DIR = "Godzilla";
    /**
     * This is the only field that is not final, so its value can be replaced at run time.
     */
    public static String MINI_APP_SCHEME_HOST = "https://host.example";
    public static final String MINI_WIDGET_ROOT_DIR = "SyneRel";
}
