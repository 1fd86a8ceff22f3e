/*
 * Keeps the process-wide registry of running mini apps, keyed by id plus extra id, and drives
 * their show, hide and unload calls as the current mini app, activities or the host app change.
 * The single instance is made lazily and registers itself for lifecycle events on the UI thread.
 * init then supplies the preload delegate and releases the latch that the argument-free
 * createMiniApp overloads block on, so those wait until init has run. Around the registry sit
 * parent/child links, a short-lived table of preparing timestamps, cached messages for child apps,
 * and listeners waiting for a mini app to be added.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evteria.smart.DeferredInitTask;
import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class GZLMiniAppManager implements IMiniAppPreload, GZLLifecycleListener.GZLLifecycleCallback {
    private final Loggable logger = new Tag("GZLMiniAppManager");
    public static final String MINI_APP_BUNDLE = "mini_app_bundle";
    /**
     * Double-checked locking in getInstance relies on volatile so that other threads never see a
     * partly built manager.
     */
    private static volatile GZLMiniAppManager instance;

    public static GZLMiniAppManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniAppManager.class) {
                if (instance == null) {
                    instance = new GZLMiniAppManager();
                }
            }
        }
        return instance;
    }

    public static void initCrossActivityCallbacks(GZLMiniAppManager helper) {
        helper.registerCrossActivityCallback();
    }

    public static void addLifecycleCallbackListener(GZLLifecycleListener.GZLLifecycleCallback lifecycleCallback) {
        registerLifecycleListener(lifecycleCallback);
    }

    /**
     * Wraps the callback in one GZLLifecycleListener and registers it twice: as a cross-activity
     * callback on the launcher agent and, when the agent exposes an Application, as an ordinary
     * activity lifecycle callback. With no agent, nothing is registered.
     */
    private static void registerLifecycleListener(final GZLLifecycleListener.GZLLifecycleCallback lifecycleCallback) {
        // 注册生命周期监听器
        LauncherApplicationAgent launcherApplicationAgent = MicroContext.getLauncherApplicationAgent();
        if (null == launcherApplicationAgent)
            return;
        GZLLifecycleListener gzlLifecycleListener = new GZLLifecycleListener();
        gzlLifecycleListener.setGZLLifecycleCallback(lifecycleCallback);
        launcherApplicationAgent.registerCrossActivityLifecycleCallback(gzlLifecycleListener);
        Application application = launcherApplicationAgent.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(gzlLifecycleListener);
        }
    }

    /**
     * Lets onStarted skip the first activity start, so the deferred init task is queued only on
     * later starts.
     */
    private boolean isFirstStart = true;

    private void registerCrossActivityCallback() {
        MicroContext.getLauncherApplicationAgent().registerCrossActivityLifecycleCallback(new LauncherApplicationAgent.CrossActivityLifecycleCallback() {
            @Override
            public void onCreated(Activity activity) {

            }

            @Override
            public void onStarted(Activity activity) {
                if (isFirstStart) {
                    isFirstStart = false;
                    return;
                }
                // Deferred task kind 1 is queued only while a user id is present.
                if (!TextUtils.isEmpty(GZLWrapper.INSTANCE.getUid())) {
                    ThreadPoolManager.execute(new DeferredInitTask(1));
                }
            }

            @Override
            public void onStopped(Activity activity) {

            }

            @Override
            public void onDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Links a newly launched mini app to the one that launched it, whose ids come from the nested
     * MINI_APP_BUNDLE bundle. The parent records the child, the child records the parent, and the
     * parent is hidden. If no running parent matches, no link is made.
     */
    public void parseRelationMiniApp(MiniApp theMiniApp, Bundle bundle) {
        if (null == theMiniApp) {
            return;
        }
        if (null == bundle) {
            return;
        }
        // 取出关联小程序id，父子小程序间建立关联关系
        if (bundle.containsKey(MINI_APP_BUNDLE) == false) {
            return;
        }
        BaseBundle miniAppBundle = bundle.getBundle(MINI_APP_BUNDLE);
        String parentId = "";
        if (miniAppBundle != null) {
            parentId = miniAppBundle.getString("miniAppId");
        }
        String parentExtrId = "";
        if (miniAppBundle != null) {
            parentExtrId = miniAppBundle.getString("extraId");
        }

        // Example: miniAppId "a" with extraId "x" looks up key "a_x"; a missing or empty miniAppId
        // finds no parent.
        MiniApp parentApp = getMiniApp(parentId, parentExtrId);
        if (parentApp != null) {
            parentApp.getRelationInfo().childMiniAppId = theMiniApp.getMiniAppId();
            parentApp.getRelationInfo().childExtraId = theMiniApp.getExtraId();

            theMiniApp.getRelationInfo().parentMiniAppId = parentId;
            theMiniApp.getRelationInfo().parentExtraId = parentExtrId;
            parentApp.appOnHide();
        }
        // The nested bundle is removed even when no parent was found, so parsing the same bundle
        // again does nothing.
        bundle.remove(MINI_APP_BUNDLE);
    }

    /**
     * Guards both sign-verify flags; isDeleted limits the package and framework deletion to at
     * most one run per process.
     */
    private static final byte[] lock = new byte[0];
    private static boolean isCloseVerifySign = true;
    private static boolean isDeleted = false;

    /**
     * Input 1 means verification is closed. The stored previous status drives cleanup: a stored 1
     * with a new value other than 1 deletes product packages and the framework once, and the store
     * is rewritten only when the value differs. Example: stored 1, isClose 0 deletes and stores 0;
     * a second call with 0 neither deletes nor stores.
     */
    public static void setCloseVerifySign(int isClose) {
        synchronized (lock) {
            isCloseVerifySign = isClose == 1;
            int lastSign = GZLStorageManager.getSignVerifyStatus();
            if (!isDeleted) {
                if (lastSign == 1 && isClose != 1) {
                    //从开到关
                    GZLMiniAppUtil.deleteProductMiniAppPackages();
                    GZLMiniAppUtil.deleteMiniAppFramework();
                    isDeleted = true;
                }
            }

            if (lastSign != isClose) {
                //保存关闭开关
                GZLStorageManager.setSignVerifyStatus(isClose);
            }
        }
    }

    public static boolean isIsCloseVerifySign() {
        synchronized (lock) {
            return isCloseVerifySign;
        }
    }


    private MiniApp curMiniApp;

    @Nullable
    public MiniApp getCurMiniApp() {
        return curMiniApp;
    }

    /**
     * Switching apps hides the old one before showing the new one. Passing the same instance does
     * nothing; passing null only hides the current one.
     */
    public void setCurMiniApp(MiniApp miniApp) {
        if (curMiniApp != miniApp) {
            if (curMiniApp != null) {
                curMiniApp.appOnHide();
            }
            curMiniApp = miniApp;
            if (curMiniApp != null) {
                curMiniApp.appOnShow(null);
            }
        }
    }

    @Override
    public void onActivityChanged(Activity activity) {
        if (null == curMiniApp) {
            return;
        }
        // A positive fragment type means this activity hosts the current mini app. Type 1 uses the
        // window env unless on a pad or split screen; any other positive type forces the window
        // env and makes this activity the app's current one. Zero or a negative type hides the
        // app.
        int miniAppFragmentType = GZLMiniAppUtil.getMiniAppFragmentType(activity, curMiniApp.getMiniAppId());
        if (miniAppFragmentType > 0) {
            curMiniApp.appOnShow(null);
            if (miniAppFragmentType == 1) {
                curMiniApp.setWindowEnv(!GZLPadUtil.isPadOrSplit());
            } else {
                curMiniApp.setWindowEnv(true);
                curMiniApp.setCurrentActivity(activity);
            }
        } else {
            curMiniApp.appOnHide();
        }
    }

    /**
     * Returns a copy, so callers can iterate while apps are added or removed.
     */
    public List<MiniApp> getAllRunningMiniApps() {
        return new ArrayList<>(mapMiniApps.values());
    }

    /**
     * Matches the code against each running app's extra id only, returning the first hit in map
     * iteration order.
     */
    public MiniApp getMiniappByUniqueCode(String uniqueCode) {
        if (TextUtils.isEmpty(uniqueCode)) {
            return null;
        }
        List<MiniApp> miniAppList = getAllRunningMiniApps();
        if (miniAppList == null || miniAppList.isEmpty()) {
            return null;
        }
        for (MiniApp miniApp : miniAppList) {
            if (miniApp == null) {
                continue;
            }
            if (TextUtils.equals(miniApp.getExtraId(), uniqueCode)) {
                return miniApp;
            }
        }
        return null;
    }

    @Nullable
    public MiniApp getChildMiniApp(MiniApp miniApp) {
        if (null != miniApp) {
            // Follows the child link set by parseRelationMiniApp; gives null once that link was
            // cleared or the child is no longer registered.
            return getMiniApp(miniApp.getRelationInfo().childMiniAppId, miniApp.getRelationInfo().childExtraId);
        }
        return null;
    }

    @Nullable
    public MiniApp getParentMiniApp(MiniApp miniApp) {
        if (null != miniApp) {
            // Follows the parent link, which gives null if the parent is no longer in the
            // registry.
            return getMiniApp(miniApp.getRelationInfo().parentMiniAppId, miniApp.getRelationInfo().parentExtraId);
        }
        return null;
    }

    @Nullable
    public MiniApp getMiniApp(String miniAppId, String extraId) {
        // Exact lookup by the combined key; an empty miniAppId yields null even when an extra id
        // is given.
        if (TextUtils.isEmpty(miniAppId) == false) {
            String mainKey = getMainKey(miniAppId, extraId);
            if (mapMiniApps.containsKey(mainKey)) {
                return mapMiniApps.get(mainKey);
            }
        }
        return null;
    }

    // MARK: 通过miniAppId获取多个MiniApp中对应的第一个
    @Nullable
    public MiniApp getMiniApp(String miniAppId) {
        // When several instances share the id under different extra ids, which one is found
        // depends on ConcurrentHashMap iteration order.
        if (!TextUtils.isEmpty(miniAppId)) {
            for (MiniApp miniApp : mapMiniApps.values()) {
                if (miniApp != null) {
                    if (Objects.equals(miniApp.getMiniAppId(), miniAppId)) {
                        return miniApp;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Registers the app under its combined key, replacing any app already stored there. It then
     * hands the app once to each create listener waiting under its extra id, or under its id when
     * the extra id is empty. The listener list is removed before the listeners run, and they run
     * on the caller's thread.
     */
    public void addMiniApp(String miniAppId, String extraId, MiniApp miniApp) {
        if (miniApp == null || TextUtils.isEmpty(miniAppId)) {
            return;
        }
        String mainKey = getMainKey(miniAppId, extraId);
        this.mapMiniApps.put(mainKey, miniApp);
        logger.logI("+++ Add miniApp: " + mainKey +
                ", total: " + mapMiniApps.size());
        java.util.List<kotlin.jvm.functions.Function1<? super MiniApp, kotlin.Unit>> waiting =
                createListeners.remove(TextUtils.isEmpty(extraId) ? miniAppId : extraId);
        if (waiting != null) {
            for (kotlin.jvm.functions.Function1<? super MiniApp, kotlin.Unit> listener : waiting) {
                listener.invoke(miniApp);
            }
        }
    }

    /**
     * Counter behind the page ids that openMiniAppPage hands out, so each page opened in this
     * process gets "page_" plus a fresh number.
     */
    private final java.util.concurrent.atomic.AtomicInteger openedPages = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * Opens a launched mini app's first page (its entry page when no path is given): the container
     * page when the mini app uses the new container, else the legacy tab page when the path is one
     * of its tab bar's, else the legacy page; each in its pad form on a pad. A page that the loading
     * page led to opens without the open animation.
     */
    public void openMiniAppPage(String miniAppId, String extraId, String pagePath, boolean hasPreLoadingShowed) {
        MiniApp miniApp = getMiniApp(miniAppId, extraId);
        if (miniApp == null) {
            logger.logE("openMiniAppPage: no mini app " + getMainKey(miniAppId, extraId));
            return;
        }
        Activity from = miniApp.getCurrentActivity();
        android.content.Context context = from != null ? from : GZLMiniAppUtil.getAppContext();
        String path = pagePath;
        // The entry page is used only when no path is given and a config exists; a still-null path
        // is treated by isTabPage as not a tab page.
        if (TextUtils.isEmpty(path) && miniApp.getConfig() != null) {
            path = miniApp.getConfig().getEntryPagePath();
        }
        // The first page carries the launch's extras (its device type, animation, entry code ...),
        // which the pages read from their intent, under its own page keys.
        Bundle bundle = miniApp.getExtraBundle() == null ? new Bundle() : new Bundle(miniApp.getExtraBundle());
        // The page keys are put after the launch extras, so they override any launch extra with
        // the same name.
        bundle.putAll(com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp.getBundle(
                miniAppId, extraId, "page_" + openedPages.incrementAndGet(), path));
        bundle.putString("pageType", "full");
        bundle.putBoolean("isFirstIn", true);
        bundle.putString("pageAnim", hasPreLoadingShowed
                ? com.zenlanex.smart.gzlminiapp.core.view.AnimType.none.getKey()
                : com.zenlanex.smart.gzlminiapp.core.view.AnimType.openMiniApp.getKey());
        boolean pad = GZLPadUtil.showAsNormalPad();
        if (isTabPage(miniApp, path)) {
            // A tab page opens its tab bar's pages, one page id each.
            ArrayList<String> pageIds = new ArrayList<>();
            // Example: if the first page took page_5, a tab bar of three items adds page_6, page_7
            // and page_8.
            for (Object ignored : miniApp.getConfig().getTabBar().getList()) {
                pageIds.add("page_" + openedPages.incrementAndGet());
            }
            bundle.putStringArrayList("pageIds", pageIds);
        }
        android.content.Intent intent;
        if (miniApp.isUseNewContainer()) {
            // The container page takes its first page from the mini app once it is bound to it.
            miniApp.setInitCacheBundle(bundle);
            intent = new android.content.Intent(context, pad
                    ? com.zenlanex.smart.gzlminiapp.core.view.render.ui.GZLContainerHDActivity.class
                    : com.zenlanex.smart.gzlminiapp.core.view.render.ui.GZLContainerActivity.class);
        } else if (isTabPage(miniApp, path)) {
            intent = new android.content.Intent(context, pad
                    ? com.zenlanex.smart.gzlminiapp.core.view.GZLTabHDActivity.class
                    : com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity.class);
        } else {
            intent = com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp.createActivityIntent(context, "full");
        }
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The mini app whose page opens is the one shown now (its logic layer hears App.onShow).
        setCurMiniApp(miniApp);
        context.startActivity(intent);
    }

    /**
     * Compares the path after getRealPagePath with each tab item's page path. A missing path,
     * config, tab bar or item list counts as not a tab page.
     */
    private static boolean isTabPage(MiniApp miniApp, String path) {
        if (path == null || miniApp.getConfig() == null || miniApp.getConfig().getTabBar() == null
                || miniApp.getConfig().getTabBar().getList() == null) {
            return false;
        }
        String realPath = GZLMiniAppUtil.getRealPagePath(path);
        for (com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarItem item : miniApp.getConfig().getTabBar().getList()) {
            if (item != null && TextUtils.equals(item.getPagePath(), realPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keyed by extra id, else id: the same key that addMiniApp removes and runs.
     */
    private final java.util.Map<String, java.util.List<kotlin.jvm.functions.Function1<? super MiniApp, kotlin.Unit>>> createListeners =
            new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A page that opened before its mini app was made waits for it: the listener hears the mini
     * app added under the key (its extra id, else its id), once.
     */
    public void addMiniAppCreateListener(String key, kotlin.jvm.functions.Function1<? super MiniApp, kotlin.Unit> listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        // Several listeners can wait on one key; an empty key or a null listener is ignored.
        createListeners.computeIfAbsent(key, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(listener);
    }

    /**
     * Drops every listener waiting on the key without calling them.
     */
    public void removeMiniAppCreateListener(String key) {
        if (key != null) {
            createListeners.remove(key);
        }
    }

    public void removeMiniApp(String miniAppId, String extraId) {
        removeMiniApp(miniAppId, extraId, null);
    }

    /**
     * The app is unloaded only after removeMiniAppNotRelease has hidden it and shown its parent
     * again.
     */
    public void removeMiniApp(String miniAppId, String extraId, @Nullable Map<String, Object> extraData) {
        MiniApp miniApp = removeMiniAppNotRelease(miniAppId, extraId, extraData);
        if (miniApp != null) {
            miniApp.appOnUnload();
        }
    }

    /**
     * Removes an app without unloading it. The app is hidden and marked not opened; its parent, if
     * still registered, is shown with extraData and loses its child link; the app's relation info
     * is set to null. Either id may be empty, but the key from getMainKey must match: an empty
     * miniAppId with extraId "x" looks up "_x".
     */
    public MiniApp removeMiniAppNotRelease(String miniAppId, String extraId, @Nullable Map<String, Object> extraData) {
        if (TextUtils.isEmpty(miniAppId) == false || TextUtils.isEmpty(extraId) == false) {
            String mainKey = getMainKey(miniAppId, extraId);
            if (mapMiniApps.containsKey(mainKey)) {
                MiniApp miniApp = mapMiniApps.remove(mainKey);
                logger.logI("--- Remove miniApp: " + mainKey +
                        ", total: " + mapMiniApps.size());
                if (miniApp != null) {
                    miniApp.appOnHide();
                    miniApp.setOpened(false);
                    // 将父子小程序关系数据清除
                    MiniApp parentMiniApp = getParentMiniApp(miniApp);
                    if (parentMiniApp != null) {
                        parentMiniApp.appOnShow(extraData);
                        parentMiniApp.getRelationInfo().childMiniAppId = null;
                        parentMiniApp.getRelationInfo().childExtraId = null;
                    }
                    miniApp.setRelationInfo(null);
                }
                return miniApp;
            } else {
                logger.logE("Cant find miniApp to remove, miniAppId=" + miniAppId + ", extraId=" + extraId);
            }
        } else {
            logger.logE("Cant remove miniApp, miniAppId=" + miniAppId + ", extraId=" + extraId);
        }
        return null;
    }

    /**
     * Running mini apps by getMainKey; a concurrent map, so reads from other threads need no lock.
     */
    @NonNull
    private final Map<String, MiniApp> mapMiniApps = new ConcurrentHashMap<>();
    /**
     * Start times from uptimeMillis, keyed by unique code or combined key; an entry counts as
     * preparing for 10 seconds only.
     */
    @NonNull
    private final Map<String, Long> preparingMiniApps = new ConcurrentHashMap<>();

    /**
     * Returns the live map, so changes made through it change the registry.
     */
    public Map<String, MiniApp> getAllMiniApp() {
        return mapMiniApps;
    }

    public boolean contains(MiniApp theMiniApp) {
        return mapMiniApps.containsValue(theMiniApp);
    }

    /**
     * Example: ("a", "x") gives "a_x"; ("a", null) or ("a", "") gives "a".
     */
    public static String getMainKey(String miniAppId, String extraId) {
        return TextUtils.isEmpty(extraId) ? miniAppId : (miniAppId + "_" + extraId);
    }

    /**
     * Messages for child apps, keyed by their parent's combined key and held until
     * sendCachedDataToSelf delivers them; made on first use.
     */
    private Map<String, List<String>> mapCachedToChildData;

    /**
     * Appends data under the key of the given ids; sendCachedDataToSelf later matches that key
     * against a child's parent ids, keeping the order of calls.
     */
    public void cacheToChildData(String miniAppId, String extraId, String data) {
        if (mapCachedToChildData == null) {
            mapCachedToChildData = new HashMap<>();
        }
        String key = getMainKey(miniAppId, extraId);
        List<String> list = mapCachedToChildData.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(data);
        mapCachedToChildData.put(key, list);
    }

    public void sendCachedDataToSelf(MiniApp child) {
        if (child == null) {
            return;
        }
        if (mapCachedToChildData == null) {
            return;
        }

        RelationInfo relationInfo = child.getRelationInfo();
        String key = getMainKey(relationInfo.parentMiniAppId, relationInfo.parentExtraId);
        List<String> list = mapCachedToChildData.get(key);
        if (list == null || list.isEmpty()) {
            return;
        }

        // Delivers each cached message in order, then drops the list so the messages are delivered
        // only once.
        for (String data : list) {
            child.appChannelMessageCallback(data);
        }
        mapCachedToChildData.remove(key);
    }

    /**
     * Unloads every app before clearing, but does none of the hiding or parent handling that
     * removeMiniApp does.
     */
    public void clearAll() {
        for (MiniApp item : mapMiniApps.values()) {
            item.appOnUnload();
        }
        mapMiniApps.clear();
    }

    /**
     * A unique code takes precedence over the ids. Otherwise the combined key is used, and the
     * call logs a failure only when both the id and the extra id are empty.
     */
    public void setMiniAppPreparing(@Nullable String miniAppId, @Nullable String extraId, @Nullable String uniqueCode) {
        if (!TextUtils.isEmpty(uniqueCode)) {
            logger.logI("Start preparing MiniApp: " + uniqueCode);
            preparingMiniApps.put(uniqueCode, SystemClock.uptimeMillis());
            return;
        }
        String mainKey = GZLMiniAppManager.getMainKey(miniAppId, extraId);
        if (!TextUtils.isEmpty(mainKey)) {
            logger.logI("Start preparing MiniApp: " + mainKey);
            preparingMiniApps.put(mainKey, SystemClock.uptimeMillis());
            return;
        }
        logger.logE("Start preparing MiniApp failed, miniAppId=" + miniAppId + ", extraId=" + extraId + ", uniqueCode=" + uniqueCode);
    }

    /**
     * Needs the same choice of key as setMiniAppPreparing, or the entry stays in the map and stops
     * counting only after 10 seconds.
     */
    public void setMiniAppPrepared(@Nullable String miniAppId, @Nullable String extraId, @Nullable String uniqueCode) {
        if (!TextUtils.isEmpty(uniqueCode)) {
            logger.logI("Finish preparing MiniApp: " + uniqueCode);
            preparingMiniApps.remove(uniqueCode);
            return;
        }
        String mainKey = GZLMiniAppManager.getMainKey(miniAppId, extraId);
        if (!TextUtils.isEmpty(mainKey)) {
            logger.logI("Finish preparing MiniApp: " + mainKey);
            preparingMiniApps.remove(mainKey);
            return;
        }
        logger.logE("Finish preparing MiniApp failed, miniAppId=" + miniAppId + ", extraId=" + extraId + ", uniqueCode=" + uniqueCode);
    }

    public boolean isMiniAppPreparing(@Nullable String miniAppId, @Nullable String extraId, @Nullable String uniqueCode) {
        if (!TextUtils.isEmpty(uniqueCode)) {
            Long timeBegin = preparingMiniApps.get(uniqueCode);
            // Example: a start at 1000 ms uptime checked at 9000 gives 8000 < 10000, so preparing;
            // checked at 12000, it is not.
            return timeBegin != null && SystemClock.uptimeMillis() - timeBegin < 10L * 1000L;
        }
        String mainKey = GZLMiniAppManager.getMainKey(miniAppId, extraId);
        if (!TextUtils.isEmpty(mainKey)) {
            Long timeBegin = preparingMiniApps.get(mainKey);
            return timeBegin != null && SystemClock.uptimeMillis() - timeBegin < 10L * 1000L;
        }
        return false;
    }

    /**
     * 判断小程序是否正在准备中或已存在运行实例
     */
    public boolean isMiniAppRunning(@Nullable String miniAppId, @Nullable String extraId, @Nullable String uniqueCode) {
        boolean result;
        // Preparing within the last 10 seconds counts as running with no registry lookup.
        // Otherwise the code tries an exact key lookup, then scans running apps, matching the
        // unique code against extra ids.
        if (isMiniAppPreparing(miniAppId, extraId, uniqueCode)) {
            result = true;
            logger.logI("Is MiniApp running (" +
                    miniAppId + ", " + extraId + ", " + uniqueCode +
                    ")? - Preparing");
        } else {
            MiniApp miniApp = getMiniApp(miniAppId, extraId);
            if (miniApp == null && !TextUtils.isEmpty(uniqueCode)) {
                // 当miniAppId、extraId未找到、uniqueCode填了则通过uniqueCode泛化查找
                List<MiniApp> miniAppList = getAllRunningMiniApps();
                if (miniAppList != null && !miniAppList.isEmpty()) {
                    for (MiniApp miniAppItem : miniAppList) {
                        if (miniAppItem == null) {
                            continue;
                        }
                        if (TextUtils.equals(miniAppItem.getExtraId(), uniqueCode)) {
                            miniApp = miniAppItem;
                            break;
                        }
                    }
                }
            }
            result = miniApp != null;
            logger.logI("Is MiniApp running (" +
                    miniAppId + ", " + extraId + ", " + uniqueCode +
                    ")? - " + result);
        }
        return result;
    }

    @Override
    public void onHostAppShow() {
        // Only the current mini app follows the host app showing or hiding.
        if (curMiniApp != null) {
            curMiniApp.appOnShow(null);
        }
    }

    @Override
    public void onHostAppHide() {
        if (curMiniApp != null) {
            curMiniApp.appOnHide();
        }
    }

    //region min app preload proxy
    private IMiniAppPreload miniAppPreload;

    /**
     * Runs once, through getInstance, and posts lifecycle registration to the UI thread, so the
     * listeners are not live right after construction.
     */
    private GZLMiniAppManager() {
        registerLifecycleCallbacks(this);
    }

    public void registerLifecycleCallbacks(GZLLifecycleListener.GZLLifecycleCallback callback) {
        try {
            ThreadEnv.ui().execute(() -> addLifecycleCallbackListener(callback));
        } catch (Exception e) {
            logger.logE(e, "registerLifecycleCallbacks failed");
        }
    }

    /**
     * The latch has count 1, so the first call releases every blocked createMiniApp and later
     * calls leave it open. Each call posts another cross-activity registration.
     */
    public void init(IMiniAppPreload miniAppPreload) {
        this.miniAppPreload = miniAppPreload;
        countDownLatch.countDown();
        try {
            ThreadEnv.ui().execute(() -> initCrossActivityCallbacks(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void preloadMiniApp(@NonNull MiniApp miniApp, @Nullable OnPreloadListener listener) {
        // Calls made before init are dropped.
        if (miniAppPreload != null) {
            miniAppPreload.preloadMiniApp(miniApp, listener);
        }
    }

    @Override
    public void addPreloadListener(OnPreloadListener listener) {
        if (miniAppPreload != null) {
            miniAppPreload.addPreloadListener(listener);
        }
    }

    @Override
    public void clearListener() {
        if (miniAppPreload != null) {
            miniAppPreload.clearListener();
        }
    }

    /**
     * Released by init; the two blocking createMiniApp overloads wait on it.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);

    @Override
    public void preCreateMiniApp() {
        if (miniAppPreload != null) {
            miniAppPreload.preCreateMiniApp();
        }
    }

    @Override
    public MiniApp createMiniApp(String miniAppId, String extraId, boolean isUseRnFirst, int size, String otherType_1) {
        // Unlike the argument-free overloads, this one does not wait for init and returns null
        // before it.
        if (miniAppPreload == null) {
            return null;
        }
        return miniAppPreload.createMiniApp(miniAppId, extraId, isUseRnFirst, size, otherType_1);
    }

    @Override
    public MiniApp createMiniApp() {
        try {
            // Blocks the calling thread until init has run; an interrupt is rethrown unchecked.
            countDownLatch.await();
            if (miniAppPreload == null) {
                return null;
            }
            return miniAppPreload.createMiniApp();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public MiniApp createMiniApp(boolean flag) {
        try {
            countDownLatch.await();
            if (miniAppPreload == null) {
                return null;
            }
            return miniAppPreload.createMiniApp(flag);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
    //endregion

    private List<IGZLResultHandleCallback<TUNIContext, Boolean>> sPopWidgetExitCbList;

    /**
     * Callbacks accumulate in call order on a list made on first use; null is ignored, and nothing
     * here removes them.
     */
    public void addPopWidgetExitCallback(IGZLResultHandleCallback<TUNIContext, Boolean> resultHandleCallback) {
        if (resultHandleCallback == null) {
            return;
        }
        if (sPopWidgetExitCbList == null) {
            sPopWidgetExitCbList = new ArrayList<>();
        }
        sPopWidgetExitCbList.add(resultHandleCallback);
    }

    @Nullable
    public List<IGZLResultHandleCallback<TUNIContext, Boolean>> getPopWidgetExitCbList() {
        // Returns the live list, or null if no callback was ever added.
        return sPopWidgetExitCbList;
    }
}
