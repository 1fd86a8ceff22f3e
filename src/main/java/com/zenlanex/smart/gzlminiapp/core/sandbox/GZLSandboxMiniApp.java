/*
 * Builds the on-disk directory tree for mini apps, widgets, framework bundles and per-user
 * storage, all under one base directory. A lazily created singleton fixes that base path once,
 * using a gray-release rule that picks a new or legacy cache location. Each getter then appends
 * folder names, MD5 hashes of app, program or user ids, a version-type folder and a version or
 * package folder. Most per-app getters create the directory before returning and only log a
 * failure, so callers get the path even when creation failed.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.TYPathUtils;

import helpers.StringUtils2;

import java.io.File;

import unnamed.MessageBuilder;

public class GZLSandboxMiniApp {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile GZLSandboxMiniApp instance = null;
    private final String TAG = "GZLSandboxMiniApp";
    /**
     * In the legacy layout this always ends with a separator, and in the new layout it does so
     * whenever the cache directory exists. That is why getters join folder names onto it with no
     * separator.
     */
    private final String baseDirPath;

    private GZLSandboxMiniApp() {
        // Computed once, so a later change to the gray rule does not move the base directory of
        // the existing singleton.
        this.baseDirPath = getGZLRootDirPathByRule();
        StringUtils2.logJoined("--mini app root path: ", baseDirPath, "launch step");
    }

    /**
     * Type 2 gives Preview, 1 Develop and 100 IDE. Any other value, including 0 or a negative,
     * falls to Resources.
     */
    private String getDirNameByType(int versionType) {
        if (versionType == 2) {
            return "Preview";
        }
        if (versionType == 1) {
            return "Develop";
        }
        if (versionType == 100) {
            return "IDE";
        }
        return "Resources";
    }

    private String getGZLRootDirPath() {
        // New layout: a cache directory named after the root folder. If it is null the path stays
        // empty, so every path derived from it becomes relative.
        File directory = TYPathUtils.getCacheDirectory(GZLMiniAppUtil.getApplication(), FileConstants.MINI_APP_ROOT_DIR);
        String path = "";
        if (directory != null) {
            path = directory.getAbsolutePath();
            // Adds the trailing separator that the getters rely on when they append names directly
            // to the base path.
            if (!path.endsWith(File.separator)) {
                path = StringUtils2.concatTwo(path, File.separator);
            }
        }
        return path;
    }

    private String getGZLRootDirPathByRule() {
        return GZLMiniAppGrayRule.INSTANCE.getUseNewStoreDir() ? getGZLRootDirPath() : getLegacyGZLRootDirPath();
    }

    public static GZLSandboxMiniApp getInstance() {
        if (instance == null) {
            synchronized (GZLSandboxMiniApp.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new GZLSandboxMiniApp();
                }
            }
        }
        return instance;
    }

    private String getLegacyGZLRootDirPath() {
        // Legacy layout: the root folder sits inside the general cache directory, giving
        // <cache>/Godzilla/. If the cache directory is null, the path starts at the separator.
        File directory = TYPathUtils.getCacheDirectory(GZLMiniAppUtil.getApplication(), null);
        String absolutePath = "";
        if (directory != null) {
            absolutePath = directory.getAbsolutePath();
        }
        StringBuilder builder = StringUtils2.newBuilder(absolutePath);
        return MessageBuilder.appendThree(builder, File.separator, FileConstants.MINI_APP_ROOT_DIR, File.separator);
    }

    /**
     * Version code 1.0.2 with random number 7f gives 1.0.2_7f; a null or empty random number gives
     * just 1.0.2. The check info is dereferenced with no null check.
     */
    public static String getMiniAppPackageDirName(MiniAppInfo miniAppInfo) {
        String containersName = miniAppInfo.getVersionCode();
        String randomNumber = miniAppInfo.getCheckInfoVO().getRandomNumber();
        return TextUtils.isEmpty(randomNumber) ? containersName : StringUtils2.concatThree(containersName, "_", randomNumber);
    }

    /**
     * Follows the same naming rule, but takes the random number from the widget info. When that
     * info is absent or its number is empty, only the version code is used.
     */
    public static String getSyneRelPackageDirName(MiniAppInfo miniAppInfo) {
        String versionCode = miniAppInfo.getVersionCode();
        String randomNumber = "";
        String widgetRandomNumber = randomNumber;
        if (miniAppInfo.getWidgetInfoVO() != null) {
            widgetRandomNumber = miniAppInfo.getWidgetInfoVO().getRandomNumber();
        }
        if (!TextUtils.isEmpty(widgetRandomNumber)) {
            randomNumber = widgetRandomNumber;
        }
        return TextUtils.isEmpty(randomNumber) ? versionCode : StringUtils2.concatThree(versionCode, "_", randomNumber);
    }

    public static String getPkgDirName(String versionCode, String randomNumber) {
        return TextUtils.isEmpty(randomNumber) ? versionCode : StringUtils2.concatThree(versionCode, "_", randomNumber);
    }

    /**
     * Places dirName under the mini app's version-type folder. For example, type 2 with Temp gives
     * <base>MiniApp/<md5 of id>/Preview/Temp. The folder is created and a failure is only logged.
     */
    private String getResourceDirWithName(@NonNull String miniAppId, int versionType, @NonNull String dirName) {
        String path = MessageBuilder.appendTwo(new StringBuilder().append(getMiniAppResourceDir(miniAppId, versionType)), File.separator, dirName);
        if (!GZLFileUtils.createFileDirs(path)) {
            StringUtils2.logJoined("create dirs fail at path: ", path, this.TAG);
        }
        return path;
    }

    public String getCommonDir(@NonNull String miniAppId) {
        // Common sits beside the version-type folders, so it is shared across Preview, Develop,
        // IDE and Resources builds of the same app.
        String path = MessageBuilder.appendTwo(new StringBuilder().append(getMiniAppIdRootDir(miniAppId)), File.separator, "Common");
        if (!GZLFileUtils.createFileDirs(path)) {
            StringUtils2.logJoined("create dirs fail at path: ", path, this.TAG);
        }
        return path;
    }

    public String getCommonImageDir(@NonNull String miniAppId) {
        String path = MessageBuilder.appendTwo(new StringBuilder().append(getCommonDir(miniAppId)), File.separator, "Image");
        if (!GZLFileUtils.createFileDirs(path)) {
            StringUtils2.logJoined("create dirs fail at path: ", path, this.TAG);
        }
        return path;
    }

    public String getFrameworkDirWithVersion(@NonNull String version) {
        String path = MessageBuilder.appendTwo(new StringBuilder().append(getMiniAppFrameworkRootDir()), File.separator, version);
        if (!GZLFileUtils.createFileDirs(path)) {
            StringUtils2.logJoined("create dirs fail at path: ", path, this.TAG);
        }
        return path;
    }

    public String getFrameworkTempPath() {
        String path = MessageBuilder.appendTwo(new StringBuilder().append(getMiniAppFrameworkRootDir()), File.separator, "Temp");
        if (!GZLFileUtils.createFileDirs(path)) {
            StringUtils2.logJoined("create dirs fail at path: ", path, this.TAG);
        }
        return path;
    }

    public String getI18nDir(@NonNull String miniAppId) {
        String path = MessageBuilder.appendTwo(new StringBuilder().append(getCommonDir(miniAppId)), File.separator, "I18N");
        if (!GZLFileUtils.createFileDirs(path)) {
            StringUtils2.logJoined("create dirs fail at path: ", path, this.TAG);
        }
        return path;
    }

    /**
     * Returns the path fixed at construction and creates nothing.
     */
    public final String getMiniAppBaseDir() {
        return this.baseDirPath;
    }

    /**
     * Unlike the per-app getters, this one and the other root getters below ignore the result of
     * createFileDirs and log nothing.
     */
    public final String getMiniAppCloudConfigDir() {
        String path = this.baseDirPath + FileConstants.MINI_APP_CLOUD_CONFIG_ROOT_DIR;
        GZLFileUtils.createFileDirs(path);
        return path;
    }

    /** The folder remote scripts of a mini app's board are downloaded to. */
    public final String getExternalScriptRootDir() {
        String path = this.baseDirPath + "ExternalScript";
        GZLFileUtils.createFileDirs(path);
        return path;
    }

    public final String getMiniAppFrameworkRootDir() {
        String path = this.baseDirPath + FileConstants.MINI_APP_FRAMEWORK_ROOT_DIR;
        GZLFileUtils.createFileDirs(path);
        return path;
    }

    public String getMiniAppIdRootDir(@NonNull String miniAppId) {
        // Hashing turns any id text into a usable folder name. This call creates the MiniApp root
        // but not the per-id folder, which the callers create.
        return getMiniAppPacRootDir() + File.separator + EncryptUtil.toMd5(miniAppId);
    }

    public final String getMiniAppPacRootDir() {
        String path = this.baseDirPath + FileConstants.MINI_APP_PACKAGE_ROOT_DIR;
        GZLFileUtils.createFileDirs(path);
        return path;
    }

    public String getMiniAppResourceDir(@NonNull String miniAppId, int versionType) {
        // For example, type 1 gives <base>MiniApp/<md5 of id>/Develop.
        String path = getMiniAppIdRootDir(miniAppId) + File.separator + getDirNameByType(versionType);
        if (!GZLFileUtils.createFileDirs(path)) {
            StringUtils2.logJoined("create dirs fail at path: ", path, this.TAG);
        }
        return path;
    }

    public final String getMiniFunctionalPacRootDir() {
        String path = this.baseDirPath + FileConstants.MINI_APP_FUNCTIONAL_PKG_ROOT_DIR;
        GZLFileUtils.createFileDirs(path);
        return path;
    }

    public String getSyneRelImageCacheDir() {
        String path = MessageBuilder.appendTwo(new StringBuilder().append(getSyneRelRootDir()), File.separator, "Cache");
        if (!GZLFileUtils.createFileDirs(path)) {
            GZLLog.e(this.TAG, "mini wisget path is create fail.");
        }
        return path;
    }

    public String getSyneRelResourceDir(@NonNull MiniAppInfo miniAppInfo) {
        // The result has the form <base>SyneRel/<md5 of program id>/<type
        // folder>/<version>_<widget random>, and the last part drops its suffix when there is no
        // widget random number.
        String syneRelPackageDirName = getSyneRelPackageDirName(miniAppInfo);
        String path = MessageBuilder.appendTwo(new StringBuilder().append(getSyneRelResourceRootDir(miniAppInfo)), File.separator, syneRelPackageDirName);
        if (!GZLFileUtils.createFileDirs(path)) {
            GZLLog.e(this.TAG, "mini widget path is null,create fail.");
        }
        return path;
    }

    public String getSyneRelResourceRootDir(@NonNull MiniAppInfo miniAppInfo) {
        // The version type is derived from the info object rather than passed in.
        return getSyneRelResourceRootDir(miniAppInfo.getMiniProgramId(), GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo));
    }

    public String getSyneRelRootDir() {
        String path = this.baseDirPath + FileConstants.MINI_WIDGET_ROOT_DIR;
        GZLFileUtils.createFileDirs(path);
        return path;
    }

    public final IGZLOfflineSandboxManager getOfflineSandboxManager() {
        // Hands over the same base path, so offline packages live under the same root as
        // everything else.
        return GZLOfflineSandboxUtils.instance(this.baseDirPath);
    }

    public final String getPacRootDirByType(ResourceDownloadType resourceDownloadType) {
        // Unlike getPkgRootDirByPkgType, an empty folder name is not rejected here, so the base
        // directory itself would be created and returned.
        String path = this.baseDirPath + resourceDownloadType.getDirName();
        GZLFileUtils.createFileDirs(path);
        return path;
    }

    @NonNull
    public String getPkgRootDirByPkgType(ResourceDownloadType resourceDownloadType, MiniAppInfo miniAppInfo) {
        String dirName = resourceDownloadType.getDirName();
        // An empty folder name would put packages straight under the base path, so it is rejected
        // with an unchecked exception.
        if (TextUtils.isEmpty(dirName)) {
            throw new RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: " + resourceDownloadType);
        }
        // Reads the base path through getInstance, which is the same object as this, and creates
        // no folder. For example, an ordinary version type gives <base><dirName>/<md5 of program
        // id>/Resources.
        return getInstance().baseDirPath + dirName + File.separator + EncryptUtil.toMd5(miniAppInfo.getMiniProgramId()) + File.separator + getDirNameByType(GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo));
    }

    public String getResourceDirByPkgType(ResourceDownloadType resourceDownloadType, @NonNull MiniAppInfo miniAppInfo, String randomNumber) {
        // The random number comes from the caller rather than the info object, so one version code
        // can map to different package folders.
        String pkgDirName = getPkgDirName(miniAppInfo.getVersionCode(), randomNumber);
        String path = MessageBuilder.appendTwo(new StringBuilder().append(getPkgRootDirByPkgType(resourceDownloadType, miniAppInfo)), File.separator, pkgDirName);
        if (!GZLFileUtils.createFileDirs(path)) {
            GZLLog.e(this.TAG, "mini widget path is null,create fail.");
        }
        return path;
    }

    public String getResourceI18nStringJson(@NonNull String miniAppId, int versionType, String version) {
        // Returns <version dir>/i18n/strings.json. Only the version directory is created, not the
        // i18n folder or the file.
        return MessageBuilder.appendTwo(new StringBuilder(), getResourceDirWithName(miniAppId, versionType, version), "/i18n/strings.json");
    }

    public String getResourceTempDir(@NonNull String miniAppId, int versionType) {
        return getResourceDirWithName(miniAppId, versionType, "Temp");
    }

    public String getResourceVersionDir(@NonNull String miniAppId, int versionType, String version) {
        return getResourceDirWithName(miniAppId, versionType, version);
    }

    @NonNull
    public String getUserCachePath(@NonNull String miniAppId) {
        // Joins Cache onto the user root without creating that folder; the Data and Temp variants
        // below behave the same way.
        return getUserCachePathRelative(getUserPathRoot(miniAppId));
    }

    @NonNull
    public String getUserCachePathRelative(@NonNull String rootPath) {
        return MessageBuilder.appendTwo(StringUtils2.newBuilder(rootPath), File.separator, "Cache");
    }

    @NonNull
    public String getUserDataPath(@NonNull String miniAppId) {
        return getUserDataPathRelative(getUserPathRoot(miniAppId));
    }

    @NonNull
    public String getUserDataPathRelative(@NonNull String rootPath) {
        return MessageBuilder.appendTwo(StringUtils2.newBuilder(rootPath), File.separator, "Data");
    }

    @NonNull
    public String getUserPathRoot(@NonNull String miniAppId) {
        return getUserPathRoot(GZLMiniAppUtil.getUid(), miniAppId);
    }

    @NonNull
    public String getUserTempPath(@NonNull String miniAppId) {
        return getUserTempPathRelative(getUserPathRoot(miniAppId));
    }

    @NonNull
    public String getUserTempPathRelative(@NonNull String rootPath) {
        return MessageBuilder.appendTwo(StringUtils2.newBuilder(rootPath), File.separator, "Temp");
    }

    @NonNull
    public String getUserPathRoot(@NonNull String uid, @NonNull String miniAppId) {
        // With an empty uid, or if the user folder cannot be created, this returns the placeholder
        // uid_not. The Cache, Data and Temp helpers then build relative paths under that
        // placeholder.
        if (!TextUtils.isEmpty(uid)) {
            String miniAppIdRootDir = getMiniAppIdRootDir(miniAppId);
            // The layout is <base>MiniApp/<md5 of app id>/Users/<md5 of uid>, so each signed-in
            // user gets separate storage per app.
            String userPath = miniAppIdRootDir + File.separator + "Users" + File.separator + EncryptUtil.toMd5(uid);
            if (GZLFileUtils.createFileDirs(userPath)) {
                return userPath;
            }
        }
        return "uid_not";
    }

    public String getSyneRelResourceRootDir(@NonNull String miniProgramId, int versionType) {
        // Only the SyneRel root is created here; the per-program and type folders are left for
        // getSyneRelResourceDir to create.
        return getSyneRelRootDir() + File.separator + EncryptUtil.toMd5(miniProgramId) + File.separator + getDirNameByType(versionType);
    }

    @NonNull
    public String getPkgRootDirByPkgType(ResourceDownloadType resourceDownloadType, String miniProgramId, int versionType) {
        String dirName = resourceDownloadType.getDirName();
        if (TextUtils.isEmpty(dirName)) {
            throw new RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: " + resourceDownloadType);
        }
        return getInstance().baseDirPath + dirName + File.separator + EncryptUtil.toMd5(miniProgramId) + File.separator + getDirNameByType(versionType);
    }

    public String getI18nDir(ResourceDownloadType resourceDownloadType, @NonNull String miniAppId) {
        // Mirrors getI18nDir(String), but under the package-type root instead of MiniApp, giving
        // <base><dirName>/<md5 of id>/Common/I18N.
        String path = StringUtils2.concatThree(getPacRootDirByType(resourceDownloadType) + File.separator + EncryptUtil.toMd5(miniAppId) + File.separator + "Common", File.separator, "I18N");
        if (!GZLFileUtils.createFileDirs(path)) {
            StringUtils2.logJoined("create dirs fail at path: ", path, this.TAG);
        }
        return path;
    }
}
