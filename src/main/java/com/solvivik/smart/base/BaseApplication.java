/*
 * Abstract application base that, in onCreate, registers itself as the shared instance, sets up
 * routing, preferences, toasts, logging and the database manager, then runs initLibraries one
 * second later. Other code reaches the application through getInstance, which returns null until
 * onCreate has assigned it. The video proxy cache server is built lazily from that instance.
 * Resources always pass through the language manager, so the chosen locale applies across the app.
 */
package com.solvivik.smart.base;

import android.content.res.Resources;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.raltedor.utils.UtilsManager;
import com.danikula.videocache.HttpProxyCacheServer;
import com.solvivik.smart.manager.ChangeLanguageManager;
import com.solvivik.smart.manager.DaoManager;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.GlobalAdapter;

public abstract class BaseApplication extends MultiDexApplication {

    public static BaseApplication instance;
    public boolean debugMode;
    public static HttpProxyCacheServer proxyCacheServer;
    public String language = "";
    public boolean initialized = false;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The first call builds the server and later calls return the same object. onCreate must have
     * run first, because the builder is given getInstance().
     */
    public static HttpProxyCacheServer getProxyCacheServer() {
        if (proxyCacheServer == null) {
            proxyCacheServer = newProxyCacheServer();
        }
        return proxyCacheServer;
    }

    public static HttpProxyCacheServer newProxyCacheServer() {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(getInstance());
        // 1024 * 1024 * 1024 = 1,073,741,824, passed as a long.
        builder.maxCacheSize(1024L * 1024 * 1024);
        builder.fileNameGenerator(new MyFileNameGenerator());
        return builder.build();
    }

    // initLibraries
    public final void initLibraries() {
        // Runs from the Handler post in onCreate, about one second after start. It reads
        // isDebugMode through getInstance, so instance must already be set.
        UtilsManager.Opration.setPackageName(getPackageName());
        Gloading.debug(getInstance().isDebugMode());
        Gloading.initDefault(new GlobalAdapter());
        AppUtil.getInstance().init(this);
    }

    public String getLanguage() {
        return language;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public Resources getResources() {
        // Preferences are initialized here as well as in onCreate, so they are ready even if
        // resources are requested before onCreate runs.
        SharedPreferenceUtil.getInstance().init(this);
        return ChangeLanguageManager.getInstance().wrapResources(super.getResources());
    }

    @Override
    public void onCreate() {

        super.onCreate();
        LgUtil.logDebug("onCreate isInit>>>"+initialized);
        // ARouter debug options, only in debug mode
        if (debugMode) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        // Set before the init calls below, because each of them passes getInstance() and would
        // otherwise get null.
        instance = this;

        DpUtils.init(getInstance());
        SharedPreferenceUtil.getInstance().init(this);

        ToastUtil.initConfig(getInstance());
        LgUtil.initLogger(getInstance(), debugMode);

        DaoManager.getInstance().setApplication(this);

        // initialized becomes true straight away, before the delayed initLibraries has run.
        new Handler().postDelayed(this::initLibraries, 1000);
        initialized = true;
    }

    public abstract void initConfig();
    public abstract void initModules();
}
